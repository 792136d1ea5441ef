/*
 * Lists account purchase records in a RecyclerView and can add one footer row after the data.
 * setFooterView stores the footer view and turns the footer on. getItemCount then reports one
 * extra row, and getItemViewType marks the index equal to the list size as the footer.
 * onCreateViewHolder wraps the stored footer view instead of inflating a row, and onBindViewHolder
 * skips that index.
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
import com.prirator.dushuhuit.bean.my.MyAcctBean;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.StringUtils;

import java.util.List;

public class MyAcctAdapter extends RecyclerView.Adapter<MyAcctAdapter.ViewHolder> {
    private List<MyAcctBean.DataBeanX.DataBean> dataBeans;
    private Context context;
    /**
     * 显示是否有页脚
     */
    private boolean isHasFooter = false;
    /**
     * 普通的ViewType
     */
    public static final int ITEM_TYPE_NORMAL = 0x1111;
    /**
     * 页脚的ViewType
     */
    public static final int ITEM_TYPE_FOOTER = 0x1113;
    /**
     * 页脚布局
     */
    private View mFooterView;

    public MyAcctAdapter(List<MyAcctBean.DataBeanX.DataBean> dataBeans, Context context) {
        this.dataBeans = dataBeans;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // There is only one footer view, so this works for just a single footer row.
        if (viewType == ITEM_TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.common_acct_layout, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With a footer, index dataBeans.size() is the footer and has no list entry to bind.
        if (isHasFooter) {
            //最后一个item设置为footerView
            if (position == dataBeans.size()) {
                return;
            }
            /**
             * 绑定数据
             */
            bindData(holder, position);
        }
        if (!isHasFooter) {
            //如果没有页脚，就直接绑定
            /**
             * 绑定数据
             */
            bindData(holder, position);

        }
    }

    /**
     * 绑定数据
     */
    private void bindData(ViewHolder holder, int position) {
        // Each field shows "暂无" when CheckUtils.checkNullAndEmpty rejects its value. The name is
        // shown as "购买 《name》", and the price as "- " followed by StringUtils.doubleForm of the
        // value.
        holder.tv_account_name.setText(CheckUtils.checkNullAndEmpty(dataBeans.get(position).getProductName()) ? "购买 《" + dataBeans.get(position).getProductName() + "》" : "暂无");
        holder.tv_account_date.setText(CheckUtils.checkNullAndEmpty(dataBeans.get(position).getOrderTime()) ? dataBeans.get(position).getOrderTime() : "暂无");
        holder.tv_account_money.setText(CheckUtils.checkNullAndEmpty(dataBeans.get(position).getOrderPrce()) ? ("- " + StringUtils.doubleForm(dataBeans.get(position).getOrderPrce())) : "暂无");
    }

    /**
     * 设置页脚布局
     */
    public void setFooterView(View footerView) {
        // Nothing here turns the footer off again. notifyDataSetChanged makes the list re-read the
        // count and view types.
        mFooterView = footerView;
        isHasFooter = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 items and a footer, positions 0–2 are normal rows and position 3 is
        // the footer.
        if (isHasFooter && position == dataBeans.size()) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 even when a footer is set, so the footer never shows on its
        // own.
        if (dataBeans != null && dataBeans.size() > 0) {
            if (isHasFooter) {
                return dataBeans.size() + 1;
            } else {
                return dataBeans.size();
            }
        } else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_account_name, tv_account_date, tv_account_money;

        public ViewHolder(View view) {
            super(view);
            tv_account_name = view.findViewById(R.id.tv_account_name);
            tv_account_date = view.findViewById(R.id.tv_account_date);
            tv_account_money = view.findViewById(R.id.tv_account_money);
        }
    }
}
