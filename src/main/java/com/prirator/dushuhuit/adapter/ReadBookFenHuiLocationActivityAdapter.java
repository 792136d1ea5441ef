/*
 * Binds a list of ReadBookFenHuiActivityBean.DataBean entries into RecyclerView rows inflated from
 * common_readbook_location_item, and can add one caller-supplied footer view after them. Once
 * setFooterView has run, getItemCount, getItemViewType and onBindViewHolder all treat position
 * dataBeans.size() as the footer slot, so positions 0 to size-1 still index straight into
 * dataBeans. The video_type passed to the constructor is the same for every row. It decides
 * whether each row shows its video marker and which screen a row click opens, and the clicked
 * row's book id travels as the "activityId" extra.
 */
package com.prirator.dushuhuit.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.book.ReadBookFenHuiActivityBean;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookInfo;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookMedia;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;

import java.util.List;

public class ReadBookFenHuiLocationActivityAdapter extends RecyclerView.Adapter<ReadBookFenHuiLocationActivityAdapter.ViewHolder> {

    /**
     * Kept by reference, and its size is read on every count and view-type query, so items the
     * caller adds show up only after a notify call.
     */
    private List<ReadBookFenHuiActivityBean.DataBean> dataBeans;
    private Context context;
    /**
     * Used as the source context of the click Intents, while context does inflation, image loading
     * and startActivity.
     */
    private Activity activity;

    /**
     * Null until setFooterView supplies it, and onCreateViewHolder returns it only for
     * ITEM_TYPE_FOOTER.
     */
    private View mFooterView;
    /**
     * A value of 2 shows iv_video and routes clicks to ActivityReadBookMedia; any other value
     * hides the marker and routes to ActivityReadBookInfo.
     */
    private int video_type;
    private String REQUEST_TYPE;


    /**
     * The two view-type ids only need to differ from each other.
     */
    public static final int ITEM_TYPE_NORMAL = 0x1111;
    public static final int ITEM_TYPE_FOOTER = 0x1113;
    /**
     * Only setFooterView sets this to true, and nothing in this class sets it back to false.
     */
    private boolean isHasFooter = false;

    public ReadBookFenHuiLocationActivityAdapter(Activity activity, List<ReadBookFenHuiActivityBean.DataBean> dataBeans, Context context, String type, int video_type) {
        this.activity = activity;
        this.dataBeans = dataBeans;
        this.context = context;
        this.video_type = video_type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer holder wraps the stored view instead of inflating a row layout.
        if (viewType == ITEM_TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.common_readbook_location_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Stores the footer and refreshes the whole list so the extra last position appears; a second
     * call swaps the view, but the count still grows by only one because the flag is a boolean.
     */
    public void setFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
        isHasFooter = true;
        notifyDataSetChanged();
    }

    /**
     * Example: with 5 beans and a footer, position 5 is the footer and positions 0 to 4 are normal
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
     * The footer position returns without binding, and every other position goes through bindData;
     * the two checks exclude each other, so each row is bound exactly once.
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

    private void bindData(ViewHolder holder, int position) {
        final ReadBookFenHuiActivityBean.DataBean dataBean = dataBeans.get(position);
        // Visibility is set in both branches, so a recycled holder never keeps the previous row's
        // marker state.
        if (2 == video_type) {
            holder.iv_video.setVisibility(View.VISIBLE);
        } else {
            holder.iv_video.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind, and it captures this row's final
        // dataBean.
        holder.model_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (2 == video_type) {
                    Intent intent = new Intent(activity, ActivityReadBookMedia.class);
                    // This flag lets startActivity work even when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If CheckUtils rejects the book id, "0" is sent instead.
                    intent.putExtra("activityId", CheckUtils.checkNullAndEmpty(dataBean.getBookId()) ? dataBean.getBookId() : "0");
                    intent.putExtra("name", dataBean.getBookName());
                    intent.putExtra("img", dataBean.getBookIcon());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, ActivityReadBookInfo.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("activityId", CheckUtils.checkNullAndEmpty(dataBean.getBookId()) ? dataBean.getBookId() : "0");
                    context.startActivity(intent);
                }
            }
        });

        // A null or empty icon URL shows the bundled R.drawable.load image instead.
        if (dataBean.getBookIcon() != null && !"".equals(dataBean.getBookIcon())) {
            new GlideImageLoader().displayImage(context, dataBean.getBookIcon(), holder.model_3_img_2);
        } else {
            new GlideImageLoader().displayImage(context, R.drawable.load, holder.model_3_img_2);
        }
        // Every text field falls back to a placeholder, and the labelled fields keep their label
        // prefix even in the fallback text.
        holder.model_3_name_2.setText(CheckUtils.checkNullAndEmpty(dataBean.getBookName()) ? dataBean.getBookName() : "暂无");
        holder.model_3_author_2.setText(CheckUtils.checkNullAndEmpty(dataBean.getBookSpeaker()) ? "主讲人 : " + dataBean.getBookSpeaker() : "主讲人 : 暂无");
        holder.model_3_address_2.setText(CheckUtils.checkNullAndEmpty(dataBean.getBookAddress()) ? "地址 : " + dataBean.getBookAddress() : "地址 : 暂无");
        holder.model_3_date_2.setText(CheckUtils.checkNullAndEmpty(dataBean.getBookDate()) ? "时间 : " + dataBean.getBookDate() : "时间 : 暂无");
        holder.model_3_time_2.setText(CheckUtils.checkNullAndEmpty(dataBean.getBookTime()) ? dataBean.getBookTime() : "暂无");
        // An empty description hides its view instead of showing a placeholder.
        if (TextUtils.isEmpty(dataBean.getBookDesc())) {
            holder.model_3_desc_2.setVisibility(View.GONE);
        } else {
            holder.model_3_desc_2.setVisibility(View.VISIBLE);
            holder.model_3_desc_2.setText(dataBean.getBookDesc());
        }

    }

    @Override
    public int getItemCount() {
        // Example: 5 beans plus a footer give 6, and 5 beans without a footer give 5.
        int count = dataBeans.size();
        if (isHasFooter) {
            count++;
        }
        return count;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView model_3_img_2;
        private TextView model_3_name_2;
        private TextView model_3_author_2;
        private TextView model_3_address_2;
        private TextView model_3_time_2;
        private TextView model_3_date_2;
        private TextView model_3_desc_2;
        private RelativeLayout model_location_layout;
        private ImageView iv_video;

        /**
         * Looks up the row's views once per holder, so binding only has to set values.
         */
        public ViewHolder(View view) {
            super(view);
            model_location_layout = view.findViewById(R.id.model_location_layout);
            model_3_img_2 = view.findViewById(R.id.model_3_img_2);
            model_3_name_2 = view.findViewById(R.id.model_3_name_2);
            model_3_author_2 = view.findViewById(R.id.model_3_author_2);
            model_3_address_2 = view.findViewById(R.id.model_3_address_2);
            model_3_time_2 = view.findViewById(R.id.model_3_time_2);
            model_3_date_2 = view.findViewById(R.id.model_3_date_2);
            model_3_desc_2 = view.findViewById(R.id.model_3_desc_2);
            iv_video = view.findViewById(R.id.iv_video);
        }
    }
}
