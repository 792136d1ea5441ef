/*
 * Binds ReadBookNicesBean.DataBean.ModelDataBean items into rows inflated from
 * common_readbook_item, and can add one footer view after them. Each item's own isIsFinished flag
 * decides whether its video marker shows and whether a click opens ActivityReadBookMedia or
 * ActivityReadBookInfo. Missing text fields fall back to a placeholder. A click sends the item's
 * id, name and icon as Intent extras. getItemCount returns 0 for a null or empty list, and that
 * also holds back the footer until at least one item exists.
 */
package com.prirator.dushuhuit.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.book.ReadBookNicesBean;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookInfo;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookMedia;
import com.prirator.dushuhuit.util.CheckUtils;

import java.util.List;

public class ReadBookNicesAdapter extends RecyclerView.Adapter<ReadBookNicesAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports 0, so no bind happens.
     */
    private List<ReadBookNicesBean.DataBean.ModelDataBean> dataBeans;
    private Context context;
    private ViewPager viewPager;
    private Activity activity;


    /**
     * Null until setFooterView supplies it, and it is handed out only for ITEM_TYPE_FOOTER.
     */
    private View mFooterView;

    /**
     * The two view-type ids only need to differ from each other.
     */
    public static final int ITEM_TYPE_NORMAL = 0x1111;
    public static final int ITEM_TYPE_FOOTER = 0x1113;
    private boolean isHasFooter = false;



    public ReadBookNicesAdapter(List<ReadBookNicesBean.DataBean.ModelDataBean> dataBeans, Context context,Activity activity) {
        this.dataBeans = dataBeans;
        this.context = context;
        this.activity=activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_FOOTER) {
            return new ReadBookNicesAdapter.ViewHolder(mFooterView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.common_readbook_item, parent, false);
        // Each time a normal row is created, the activity's readBook_Vp view is looked up again
        // and stored.
        viewPager=activity.findViewById(R.id.readBook_Vp);
        return new ViewHolder(view);
    }

    private void bindData(ViewHolder holder, int position) {
        if (dataBeans != null) {
            final ReadBookNicesBean.DataBean.ModelDataBean dataBean = dataBeans.get(position);
            // Visibility is set in both branches, so a recycled holder never keeps the previous
            // item's marker.
            if(dataBean.isIsFinished()){
                holder.iv_video.setVisibility(View.VISIBLE);
            }else {
                holder.iv_video.setVisibility(View.GONE);
            }
            // A null or empty icon URL loads R.drawable.load instead.
            if (dataBean.getBookIcon() != null && !"".equals(dataBean.getBookIcon())) {
                Glide.with(context).load(dataBean.getBookIcon()).into(holder.item_1_img_1);
            } else {
                Glide.with(context).load(R.drawable.load).into(holder.item_1_img_1);
            }
            // The date is shown without a label, while author and address keep their label prefix
            // even when the placeholder is used.
            holder.item_1_name_1.setText(CheckUtils.checkNullAndEmpty(dataBean.getBookName()) ? dataBean.getBookName() : "暂无");
            holder.item_1_author_1.setText(CheckUtils.checkNullAndEmpty(dataBean.getBookSpeaker()) ? "主讲人 : " + dataBean.getBookSpeaker() : "主讲人 : 暂无");
            holder.item_1_time_1.setText(CheckUtils.checkNullAndEmpty(dataBean.getBookDate()) ? dataBean.getBookDate() : "暂无");
            holder.item_1_address_1.setText(CheckUtils.checkNullAndEmpty(dataBean.getBookAddress()) ? "地址 : " + dataBean.getBookAddress() : "地址 : 暂无");

            // Unlike the other text fields, the description shows the placeholder instead of
            // hiding when empty.
            holder.item_1_desc_1.setText(CheckUtils.checkNullAndEmpty(dataBean.getBookDesc()) ? dataBean.getBookDesc() : "暂无");

            holder.model_readBook_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the target class depends on isIsFinished, and both screens receive the
                    // same three extras.
                    Intent intent=new Intent();
                    if(dataBean.isIsFinished()){
                        intent.setClass(context, ActivityReadBookMedia.class);
                    }else {
                        intent.setClass(context, ActivityReadBookInfo.class);
                    }
                    // If CheckUtils rejects the book id, "0" is sent, and a rejected name is sent
                    // as the placeholder.
                    intent.putExtra("activityId", CheckUtils.checkNullAndEmpty(dataBean.getBookId()) ? dataBean.getBookId() : "0");
                    intent.putExtra("name", CheckUtils.checkNullAndEmpty(dataBean.getBookName()) ? dataBean.getBookName() : "暂无");
                    intent.putExtra("img", dataBean.getBookIcon());
                    // This flag lets startActivity work even when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Stores the footer and refreshes the list, and the footer counts only while dataBeans holds
     * at least one item.
     */
    public void setFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
        isHasFooter = true;
        notifyDataSetChanged();
    }

    /**
     * Example: with 3 items and a footer, position 3 is the footer and positions 0 to 2 are normal
     * rows.
     */
    @Override
    public int getItemViewType(int position) {
        //在这里判断是否需要加尾部
        if (isHasFooter && position == dataBeans.size()) {
            //这里直接在最后加尾部
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }


    /**
     * The footer position is left unbound, and every other position goes through bindData exactly
     * once.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (isHasFooter) {
            if (position == dataBeans.size()) {
                return;
            }
            bindData(holder, position);
        }
        if (!isHasFooter) {
            bindData(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 items plus a footer give 4, and 0 items plus a footer give 0.
        if (dataBeans != null && dataBeans.size() > 0) {
            int count = dataBeans.size();
            if (isHasFooter) {
                count++;
            }
            return count;
        }

        return 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView item_1_img_1;
        private TextView item_1_name_1;
        private TextView item_1_author_1;
        private TextView item_1_time_1;
        private TextView item_1_address_1;
        private TextView item_1_desc_1;
        private RelativeLayout model_readBook_layout;
        private ImageView iv_video;

        public ViewHolder(View view) {
            super(view);
            item_1_img_1 = view.findViewById(R.id.item_1_img_1);
            item_1_name_1 = view.findViewById(R.id.item_1_name_1);
            item_1_author_1 = view.findViewById(R.id.item_1_author_1);
            item_1_time_1 = view.findViewById(R.id.item_1_time_1);
            item_1_address_1 = view.findViewById(R.id.item_1_address_1);
            item_1_desc_1 = view.findViewById(R.id.item_1_desc_1);
            model_readBook_layout = view.findViewById(R.id.model_readBook_layout);
            // The iv_video field is bound to the layout id im_video.
            iv_video = view.findViewById(R.id.im_video);

        }
    }
}
