/*
 * Shows club search results (SearchBean.List2Bean) as RecyclerView rows built from the head_club
 * layout, with an image, a name and a description. The name and description go through
 * StringUtils.gaoliangText with the search key, and an empty field hides its view. Tapping a row
 * opens MyReadHuiActivity, passing the product id as "chapterId" and the integer 1 as "type".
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
import com.prirator.dushuhuit.ui.personcenter.MyReadHuiActivity;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.prirator.dushuhuit.util.StringUtils;

import java.util.List;

public class SearchClubAdapter extends RecyclerView.Adapter<SearchClubAdapter.ViewHolder> {

    private Context context;
    private List<SearchBean.List2Bean> list;
    /**
     * The constructor always replaces this default with the value the caller passes.
     */
    private String key = "";

    public SearchClubAdapter(List<SearchBean.List2Bean> list, Context context, String key) {
        this.list = list;
        this.context = context;
        this.key = key;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is head_club, and the holder's lookups must match the ids inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.head_club, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bean is final so the click listener created below captures this row's item.
        final SearchBean.List2Bean bean = list.get(position);
        new GlideImageLoader().displayImage(context, bean.getImgUrl(), holder.item_1_img_1);

        // Visibility is reset in both branches because a recycled holder may still be GONE from an
        // earlier row.
        if (TextUtils.isEmpty(bean.getProductName())) {
            holder.myReadHui_name.setVisibility(View.GONE);
        } else {
            holder.myReadHui_name.setVisibility(View.VISIBLE);
            holder.myReadHui_name.setText(bean.getProductName());
            holder.myReadHui_name.setText(StringUtils.gaoliangText(context, key, bean.getProductName()));
        }
        if (TextUtils.isEmpty(bean.getDescription())) {
            holder.item_1_desc_1.setVisibility(View.GONE);
        } else {
            holder.item_1_desc_1.setVisibility(View.VISIBLE);
            holder.item_1_desc_1.setText(bean.getDescription());
            holder.item_1_desc_1.setText(StringUtils.gaoliangText(context, key, bean.getDescription()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target class is set through setClass on an empty Intent. The extras travel
                // under the keys "chapterId" and "type", with type fixed at 1.
                Intent intent = new Intent();
                intent.setClass(context, MyReadHuiActivity.class);
                intent.putExtra("chapterId", bean.getProductId());
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size() is called directly.
        return list.size();
    }


    /**
     * The field names don't match the ids: item_1_img_1 is bound to R.id.myReadHui_img and
     * item_1_desc_1 to R.id.myReadHui_desc.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView item_1_img_1;
        public TextView myReadHui_name;
        public TextView item_1_desc_1;

        public ViewHolder(View view) {
            super(view);
            item_1_img_1 = (ImageView) view.findViewById(R.id.myReadHui_img);
            item_1_desc_1 = (TextView) view.findViewById(R.id.myReadHui_desc);
            myReadHui_name = (TextView) view.findViewById(R.id.myReadHui_name);
        }
    }
}
