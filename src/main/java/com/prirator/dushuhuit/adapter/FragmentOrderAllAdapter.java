/*
 * Adapter for a list of orders whose row count follows the order list, with an optional footer row
 * after the last order. Rows are inflated from the order item layout and their child views looked
 * up in ViewHolder, while binding reads the product entry at the same position from a separate
 * product list. Footer handling mirrors the other adapters: isHasFooter, set by setFooterView,
 * makes position fragmentOrderAllBean.size() the footer in getItemCount, getItemViewType and
 * onBindViewHolder.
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

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.home.FragmentOrderAllBean;

import java.util.List;

public class FragmentOrderAllAdapter extends RecyclerView.Adapter<FragmentOrderAllAdapter.ViewHolder> {
    public static final int ITEM_TYPE_NORMAL = 0x1111;
    public static final int ITEM_TYPE_FOOTER = 0x1113;

    /**
     * Indexed by adapter position in bindData, so it needs at least as many entries as
     * fragmentOrderAllBean has orders, otherwise get throws IndexOutOfBoundsException.
     */
    private List<FragmentOrderAllBean.DataBean.OrderProductListBean> orderProductListBean;
    /**
     * Its size alone decides how many normal rows the list shows.
     */
    private List<FragmentOrderAllBean.DataBean> fragmentOrderAllBean;
    private Context context;
    private boolean isHasFooter = false;

    public FragmentOrderAllAdapter(List<FragmentOrderAllBean.DataBean.OrderProductListBean> orderProductListBean, List<FragmentOrderAllBean.DataBean> fragmentOrderAllBean, Context context) {
        this.orderProductListBean = orderProductListBean;
        this.fragmentOrderAllBean = fragmentOrderAllBean;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_FOOTER) {
            // Footer holders wrap the view passed to setFooterView, the only call that enables the
            // footer type.
            return new ViewHolder(mFooterView);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_fragment_order_all, parent, false);
            ViewHolder holder = new ViewHolder(v);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentOrderAllAdapter.ViewHolder holder, int position) {
        if (isHasFooter) {
            // Binding is skipped for the footer position; e.g. with 2 orders and a footer,
            // positions 0 and 1 bind and position 2 is the footer.
            if (position == fragmentOrderAllBean.size()) return;
            bindData(holder, position);
        }
        if (!isHasFooter) {
            bindData(holder, position);
        }
    }

    private void bindData(ViewHolder holder, int position) {
        final FragmentOrderAllBean.DataBean.OrderProductListBean item = orderProductListBean.get(position);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer; e.g. 4 orders give 5 rows.
        return isHasFooter ? fragmentOrderAllBean.size() + 1 : fragmentOrderAllBean.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_order_icon;
        private TextView tv_shuming;
        private TextView tv_zuozhe;
        private TextView v_delete;
        private TextView tv_jiaqian;

        public ViewHolder(final View view) {
            super(view);
            iv_order_icon = view.findViewById(R.id.iv_order_icon);
            tv_shuming = view.findViewById(R.id.tv_shuming);
            tv_zuozhe = view.findViewById(R.id.tv_zuozhe);
            v_delete = view.findViewById(R.id.v_delete);
            tv_jiaqian = view.findViewById(R.id.tv_jiaqian);
        }
    }

    private View mFooterView;

    /**
     * Turns footer mode on for good and refreshes the whole list so the extra row appears.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        isHasFooter = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHasFooter && position == fragmentOrderAllBean.size()) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }
}
