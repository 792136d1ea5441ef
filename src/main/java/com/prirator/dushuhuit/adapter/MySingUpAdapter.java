/*
 * Lists sign-up entries, each row showing the sign-up count, title, speaker, update time and
 * address, with an optional footer after them. setFooterView turns the footer on and refreshes the
 * list. From then on getItemCount adds one slot, getItemViewType marks it as the footer,
 * onCreateViewHolder wraps the given view for it, and onBindViewHolder leaves it unbound.
 */
package com.prirator.dushuhuit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.home.FragmentMySignUpBean;

import java.util.List;

/**
 * Shows sign-up entries from fragmentMySignUp. The footer slot is index
 * fragmentMySignUp.size().
 */
public class MySingUpAdapter extends RecyclerView.Adapter<MySingUpAdapter.ViewHolder> {
    /**
     * Must be non-null, because getItemCount reads its size without a check. Once a footer is set,
     * an empty list still yields a count of 1 and shows the footer alone.
     */
    private List<FragmentMySignUpBean.DataBean> fragmentMySignUp;
    private Context context;
    //判断是否包含footerView
    private boolean isHasFooter = false;
    public static final int ITEM_TYPE_NORMAL = 0x1111;
    public static final int ITEM_TYPE_FOOTER = 0x1113;
    private View mFooterView;

    public MySingUpAdapter(List<FragmentMySignUpBean.DataBean> fragmentMySignUp, Context context) {
        this.fragmentMySignUp = fragmentMySignUp;
        this.context = context;
    }

    @NonNull
    @Override
    public MySingUpAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == ITEM_TYPE_FOOTER){
            // Every footer slot wraps the same view passed to setFooterView. The child lookups on
            // that holder are never used, since binding returns early for the footer.
            return new MySingUpAdapter.ViewHolder(mFooterView);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_home_my_sign_up, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MySingUpAdapter.ViewHolder holder, int position) {
        // With a footer, position fragmentMySignUp.size() is the footer and binds nothing.
        if(isHasFooter){
            //最后一个item设置为footerView
            if(position == fragmentMySignUp.size()){
                return;
            }
            bindData(holder,position);
        }
        if(!isHasFooter){
            bindData(holder,position);
        }


    }
    /**
     * Values go straight into the row with no placeholder text. Prefixing "" turns the sign-up
     * number into a String, whatever its type, so setText shows it rather than reading a number as
     * a string resource id.
     */
    private void bindData(@NonNull ViewHolder holder, int position) {
        holder.tv_baomingren.setText("" + fragmentMySignUp.get(position).getSignNum());
        holder.tv_name.setText(fragmentMySignUp.get(position).getTitle());
        holder.tv_writer.setText(fragmentMySignUp.get(position).getSpeaker());
        holder.tv_date.setText(fragmentMySignUp.get(position).getUpdateTime());
        holder.tv_dizhi.setText(fragmentMySignUp.get(position).getAddress());
    }



    @Override
    public int getItemViewType(int position) {
        if(isHasFooter && position == fragmentMySignUp.size()){
            return ITEM_TYPE_FOOTER;
        }else {
            return ITEM_TYPE_NORMAL;
        }
    }

    /**
     * Calling this again only swaps the view used for footer holders created later. The flag stays
     * on, and the refresh rebuilds every row.
     */
    public void setFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
        this.isHasFooter = true;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return isHasFooter ? fragmentMySignUp.size() + 1 : fragmentMySignUp.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_baomingren, tv_name, tv_writer, tv_date, tv_dizhi;

        public ViewHolder(View view) {
            super(view);
            tv_baomingren = (TextView) view.findViewById(R.id.tv_baomingren);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_writer = (TextView) view.findViewById(R.id.tv_writer);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_dizhi = (TextView) view.findViewById(R.id.tv_dizhi);
        }
    }
}
