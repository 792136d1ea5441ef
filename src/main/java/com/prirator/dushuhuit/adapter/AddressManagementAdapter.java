/*
 * Lists saved addresses in a RecyclerView, one row per entry, each showing the address, real name
 * and phone. Clicks travel through MyItemClickListener: setItemClickListener stores the listener,
 * onCreateViewHolder passes it into each new ViewHolder, and the holder's onClick calls it with
 * the row position.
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
import com.prirator.dushuhuit.bean.home.FragmentMyAddressManagementBean;

import java.util.List;

public class AddressManagementAdapter extends RecyclerView.Adapter<AddressManagementAdapter.ViewHolder> {
    /**
     * Must be non-null, since getItemCount calls size() on it directly.
     */
    private List<FragmentMyAddressManagementBean.DataBean> fragmentMyAddressManagementBean;
    private Context context;
    /**
     * Copied into each holder when it is created, so setItemClickListener must run before rows are
     * made; holders built earlier keep the old value, which may be null.
     */
    private MyItemClickListener mItemClickListener;
    public AddressManagementAdapter(List<FragmentMyAddressManagementBean.DataBean> fragmentMyAddressManagementBean,Context context) {
        this.fragmentMyAddressManagementBean = fragmentMyAddressManagementBean;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_management,parent,false);
        ViewHolder mViewHolder = new ViewHolder(view,mItemClickListener);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Rows bind by index with no header or footer offset.
        holder.tv_address.setText(fragmentMyAddressManagementBean.get(position).getAddress());
        holder.tv_name.setText(fragmentMyAddressManagementBean.get(position).getRealName());
        holder.tv_phone.setText(fragmentMyAddressManagementBean.get(position).getPhone());
    }

    @Override
    public int getItemCount() {
        return fragmentMyAddressManagementBean.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_address;
        private MyItemClickListener mListener;
        public ViewHolder(View itemView,MyItemClickListener listener) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_address = itemView.findViewById(R.id.tv_address);
            this.mListener = listener;
            // The holder itself is the click listener and checks mListener on each click, so
            // clicks before a listener is set do nothing.
            itemView.setOnClickListener(this);
        }
        /**
         * 接口回调，实现RecyclerView条目点击
         * */
        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Reports the clicked row's layout position (getPosition), not its index in any
                // filtered view.
                mListener.onItemClick(view, getPosition());
            }
        }
    }
    /**
     * 设置Item点击监听
     * */
    public void setItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Row-click callback; receives the whole row view and its position.
     */
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }
}
