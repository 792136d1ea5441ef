/*
 * Shows product evaluations with the same footer scheme and row layout, activity_all_comment_item,
 * as AllCommentAdapter. It differs only in where the row fields come from: avatar and nickname are
 * read from each item's nested member user info, and the comment text from the item itself.
 * setFooterView adds one trailing footer slot, getItemViewType reports it at index
 * dataBeans.size(), and onBindViewHolder leaves it unbound while binding every other position at
 * the same list index.
 */
package com.prirator.dushuhuit.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.book.MediaPLBean;
import com.prirator.dushuhuit.util.ATCircleImageView;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;

import java.util.List;

public class AllMediaCommentAdapter extends RecyclerView.Adapter<AllMediaCommentAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; a null list gives 0 rows, so getItemViewType and
     * onBindViewHolder are not reached with it.
     */
    private List<MediaPLBean.DataBean.ProdEvaluationListBean> dataBeans;
    private Context context;
    private Activity activity;
    private boolean isHasFooter = false;
    private View mFooterView;
    public static final int ITEM_TYPE_NORMAL = 0x1111;
    public static final int ITEM_TYPE_FOOTER = 0x1113;

    public AllMediaCommentAdapter(List<MediaPLBean.DataBean.ProdEvaluationListBean> dataBeans, Context context, Activity activity) {
        this.dataBeans = dataBeans;
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The footer type only appears after setFooterView, so the stored footer view exists here.
        if (viewType == ITEM_TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.activity_all_comment_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setFooterView(View footView) {
        this.mFooterView = footView;
        isHasFooter = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With n items and a footer, positions 0 to n-1 are normal and n is the footer; e.g. 6
        // evaluations put it at 6.
        if (isHasFooter && position == dataBeans.size()) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only one of the two checks can hold; the footer position returns early so the list is
        // never read at index n.
        if (isHasFooter) {
            if(position == dataBeans.size()) {
                return;
            }
            bindData(holder,position);
        }
        if (!isHasFooter) {
            bindData(holder,position);
        }
    }

    /**
     * Each evaluation is expected to carry member user info, since getMemberUserInfo() is
     * dereferenced directly for the logo and the nickname.
     */
    private void bindData(ViewHolder holder, int i) {
        MediaPLBean.DataBean.ProdEvaluationListBean dataBean = dataBeans.get(i);
        // The avatar falls back to person_default when the logo URL fails
        // CheckUtils.checkNullAndEmpty; the texts fall back to a placeholder string.
        if (CheckUtils.checkNullAndEmpty(dataBean.getMemberUserInfo().getUserLogo())) {
            new GlideImageLoader().displayImage(context, dataBean.getMemberUserInfo().getUserLogo(), holder.circle_image_one);
        } else {
            new GlideImageLoader().displayImage(context, R.drawable.person_default, holder.circle_image_one);
        }
        holder.tv_name_one.setText(CheckUtils.checkNullAndEmpty(dataBean.getMemberUserInfo().getNickname()) ? dataBean.getMemberUserInfo().getNickname() : "暂无");
        holder.tv_content_one.setText(CheckUtils.checkNullAndEmpty(dataBean.getUserEvaluation()) ? dataBean.getUserEvaluation() : "暂无");
        // Recycled holders keep their earlier visibility, so both branches set it. E.g. with 2
        // items, index 1 hides view_two and index 0 shows it.
        if (i == dataBeans.size() - 1) {
            holder.view_two.setVisibility(View.GONE);
        } else {
            holder.view_two.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 even with a footer; e.g. 6 evaluations plus footer give 7.
        if (dataBeans != null
                && dataBeans.size() > 0) {
            int count = dataBeans.size();
            return isHasFooter ? count + 1 : count;
        }
        return 0;
    }

    /**
     * Same lookups as the comment rows; on the footer view they are run but the fields are never
     * read.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_under_debate_one;
        private ATCircleImageView circle_image_one;
        private TextView tv_name_one;
        private TextView tv_content_one;
        private View view_two;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_under_debate_one = itemView.findViewById(R.id.rl_under_debate_one);
            circle_image_one = itemView.findViewById(R.id.circle_image_one);
            tv_name_one = itemView.findViewById(R.id.tv_name_one);
            tv_content_one = itemView.findViewById(R.id.tv_content_one);
            view_two = itemView.findViewById(R.id.view_two);
        }

    }
}
