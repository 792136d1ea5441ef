/*
 * Shows book search results as RecyclerView rows, each with a cover image, title, author and
 * description. Every text field is run through StringUtils.gaoliangText together with the search
 * key given to the constructor. A field with empty text hides its view. Tapping a row opens
 * ReadBookDetailsActivity and passes the product id under "bookId".
 */
package com.prirator.dushuhuit.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.SearchBean;
import com.prirator.dushuhuit.ui.personcenter.ReadBookDetailsActivity;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.prirator.dushuhuit.util.StringUtils;

import java.util.List;

public class SearchBookAdapter extends RecyclerView.Adapter<SearchBookAdapter.ViewHolder> {

    private Context context;
    private List<SearchBean.List1Bean> list;
    /**
     * The empty default only lasts until the constructor runs, which always overwrites it with the
     * caller's value.
     */
    private String key = "";

    /**
     * The caller's list is stored by reference, so later changes to it show up only after the
     * adapter is notified.
     */
    public SearchBookAdapter(List<SearchBean.List1Bean> list, Context context, String key) {
        this.list = list;
        this.context = context;
        this.key = key;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params but leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.common_readbook_search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bean is final so the anonymous click listener below can capture this row's item.
        final SearchBean.List1Bean bean = list.get(position);
        new GlideImageLoader().displayImage(context, bean.getImgUrl(), holder.item_1_img_1);
        // Both branches set visibility explicitly because holders are recycled, and a GONE left
        // over from an earlier row would otherwise stay.
        if (TextUtils.isEmpty(bean.getProductName())) {
            holder.tv_title.setVisibility(View.GONE);
        } else {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(StringUtils.gaoliangText(context, key, bean.getProductName()));
        }
        if (TextUtils.isEmpty(bean.getAuthor())) {
            holder.tv_zuozhe.setVisibility(View.GONE);
        } else {
            holder.tv_zuozhe.setVisibility(View.VISIBLE);
            holder.tv_zuozhe.setText(StringUtils.gaoliangText(context, key, bean.getAuthor()));
        }
        if (TextUtils.isEmpty(bean.getDescription())) {
            holder.item_1_desc_1.setVisibility(View.GONE);
        } else {
            holder.item_1_desc_1.setVisibility(View.VISIBLE);
            holder.item_1_desc_1.setText(StringUtils.gaoliangText(context, key, bean.getDescription()));
        }
        // A new listener is set on each bind so that it always refers to the bean currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                intent.putExtra("bookId", bean.getProductId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list must be non-null before RecyclerView asks for the
        // count.
        return list.size();
    }


    /**
     * Views are looked up once per inflated row and reused across binds. The tv_zuozhe field maps
     * to R.id.item_1_author_1.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView item_1_img_1;
        public TextView tv_title;
        public TextView item_1_desc_1;
        public TextView tv_zuozhe;

        public ViewHolder(View view) {
            super(view);
            item_1_img_1 = (ImageView) view.findViewById(R.id.item_1_img_1);
            tv_title = (TextView) view.findViewById(R.id.item_1_name_1);
            tv_zuozhe = (TextView) view.findViewById(R.id.item_1_author_1);
            item_1_desc_1 = (TextView) view.findViewById(R.id.item_1_desc_1);
        }
    }
}
