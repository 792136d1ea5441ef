/*
 * Lists search results of type SearchBean.List3Bean in rows inflated from head_act. The search key
 * given at construction goes to StringUtils.gaoliangText along with the title, author and
 * description text. Any empty field hides its view rather than showing a placeholder. Clicking a
 * row opens ActivityReadBookMedia when the item's isFinished value equals the string "1", and
 * ActivityReadBookInfo otherwise, passing the product id and name.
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
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookInfo;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookMedia;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.prirator.dushuhuit.util.StringUtils;

import java.util.List;

public class SearchActAdapter extends RecyclerView.Adapter<SearchActAdapter.ViewHolder> {

    /**
     * Kept by reference, and getItemCount and onBindViewHolder index it directly.
     */
    private List<SearchBean.List3Bean> list;
    private Context context;
    /**
     * Starts as an empty string, but the constructor always overwrites it with the given key.
     */
    private String key = "";

    public SearchActAdapter(List<SearchBean.List3Bean> list, Context context, String key) {
        this.list = list;
        this.context = context;
        this.key = key;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.head_act, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SearchBean.List3Bean bean = list.get(position);

        // The image is loaded for every row, with no empty check.
        new GlideImageLoader().displayImage(context, bean.getImgUrl(), holder.item_1_img_1);

        // Each field sets visibility in both branches, so a recycled row never keeps a view hidden
        // or shown from its previous item.
        if (TextUtils.isEmpty(bean.getProductName())) {
            holder.tv_title.setVisibility(View.GONE);
        } else {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(StringUtils.gaoliangText(context, key, bean.getProductName()));
        }

        if (TextUtils.isEmpty(bean.getAuthor())) {
            holder.model_2_author_1.setVisibility(View.GONE);
        } else {
            holder.model_2_author_1.setVisibility(View.VISIBLE);
            // The label prefix is joined in front of whatever gaoliangText returns for the author.
            holder.model_2_author_1.setText("主讲人：" + StringUtils.gaoliangText(context, key, bean.getAuthor()));

        }

        if (TextUtils.isEmpty(bean.getAddress())) {
            holder.model_2_address_1.setVisibility(View.GONE);
        } else {
            holder.model_2_address_1.setVisibility(View.VISIBLE);
            // Address and time are shown as plain labelled text and are not passed through
            // gaoliangText.
            holder.model_2_address_1.setText("地址：" + bean.getAddress());
        }

        if (TextUtils.isEmpty(bean.getDate())) {
            holder.model_2_time_1.setVisibility(View.GONE);
        } else {
            holder.model_2_time_1.setVisibility(View.VISIBLE);
            holder.model_2_time_1.setText("时间：" + bean.getDate());
        }

        if (TextUtils.isEmpty(bean.getDescription())) {
            holder.item_1_desc_1.setVisibility(View.GONE);
        } else {
            holder.item_1_desc_1.setVisibility(View.VISIBLE);

            holder.item_1_desc_1.setText(StringUtils.gaoliangText(context, key, bean.getDescription()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The flag is compared as a string, so any value other than "1", null included,
                // takes the info branch; iv_body_video1's visibility is set here, inside the click
                // handler, from the same flag.
                if ("1".equals(bean.getIsFinished())) {
                    holder.iv_body_video1.setVisibility(View.VISIBLE);
                    intent.setClass(context, ActivityReadBookMedia.class);
                } else {
                    holder.iv_body_video1.setVisibility(View.GONE);
                    intent.setClass(context, ActivityReadBookInfo.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Product id and name are passed as they are, with no fallback values.
                intent.putExtra("activityId", bean.getProductId());
                intent.putExtra("name", bean.getProductName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView item_1_img_1;
        public TextView item_1_desc_1;
        public TextView tv_title;
        public TextView model_2_author_1;
        public TextView model_2_address_1;
        public TextView model_2_time_1;
        public ImageView iv_body_video1;

        /**
         * The field names differ from the layout ids; item_1_img_1, for example, holds
         * model_2_img_1 and tv_title holds model_2_name_1.
         */
        public ViewHolder(View view) {
            super(view);

            item_1_img_1 = (ImageView) view.findViewById(R.id.model_2_img_1);
            iv_body_video1 = (ImageView) view.findViewById(R.id.iv_body_video1);
            item_1_desc_1 = (TextView) view.findViewById(R.id.model_2_desc_1);
            tv_title = (TextView) view.findViewById(R.id.model_2_name_1);
            model_2_author_1 = (TextView) view.findViewById(R.id.model_2_author_1);
            model_2_address_1 = (TextView) view.findViewById(R.id.model_2_address_1);
            model_2_time_1 = (TextView) view.findViewById(R.id.model_2_time_1);

        }
    }
}
