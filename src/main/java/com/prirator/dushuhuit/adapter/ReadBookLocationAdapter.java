/*
 * Shows a list of TestTuiJianBean entries as rows of the common_readbook_location_item layout,
 * without a footer or click handling. Each bound row copies the bean's name, author, address, two
 * date fields, description and icon into the row's views.
 */
package com.prirator.dushuhuit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.test.TestTuiJianBean;

import java.util.List;

public class ReadBookLocationAdapter extends RecyclerView.Adapter<ReadBookLocationAdapter.ViewHolder> {

    /**
     * Kept by reference, and getItemCount reads its size directly.
     */
    private List<TestTuiJianBean> tuiJianBeanList;
    private Context context;


    public ReadBookLocationAdapter(List<TestTuiJianBean> tuiJianBeanList, Context context) {
        this.tuiJianBeanList = tuiJianBeanList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_readbook_location_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding is skipped when the list is null.
        if(tuiJianBeanList!=null){
            holder.model_3_name_2.setText(tuiJianBeanList.get(position).getName());
            // Author and address get a fixed label prefix, while the two date fields are shown as
            // they come.
            holder.model_3_author_2.setText("主讲人："+tuiJianBeanList.get(position).getAuthor());
            holder.model_3_address_2.setText("地址："+tuiJianBeanList.get(position).getAddress());
            holder.model_3_time_2.setText(tuiJianBeanList.get(position).getDate());
            holder.model_3_date_2.setText(tuiJianBeanList.get(position).getDate2());
            holder.model_3_desc_2.setText(tuiJianBeanList.get(position).getDesc());
            // Glide loads the icon value straight into the image view, with no fallback drawable.
            Glide.with(context).load(tuiJianBeanList.get(position).getIcon()).into(holder.model_3_img_2);

        }
    }

    @Override
    public int getItemCount() {
        return tuiJianBeanList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView model_3_img_2;
        private TextView model_3_name_2;
        private TextView model_3_author_2;
        private TextView model_3_address_2;
        private TextView model_3_time_2;
        private TextView model_3_date_2;
        private TextView model_3_desc_2;

        /**
         * Only the text and image views are looked up, because this adapter sets neither a click
         * target nor a video marker.
         */
        public ViewHolder(View view) {
            super(view);
            model_3_name_2 = view.findViewById(R.id.model_3_name_2);
            model_3_author_2 = view.findViewById(R.id.model_3_author_2);
            model_3_address_2 = view.findViewById(R.id.model_3_address_2);
            model_3_time_2 = view.findViewById(R.id.model_3_time_2);
            model_3_date_2 = view.findViewById(R.id.model_3_date_2);
            model_3_desc_2 = view.findViewById(R.id.model_3_desc_2);
            model_3_img_2 = view.findViewById(R.id.model_3_img_2);
        }
    }
}
