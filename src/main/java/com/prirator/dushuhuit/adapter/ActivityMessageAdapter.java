/*
 * Shows a list of activity messages in a RecyclerView, optionally followed by one footer row
 * supplied through setFooterView. getItemCount adds one slot for the footer, getItemViewType marks
 * the slot at index dataBeans.size() as the footer, and onCreateViewHolder gives that slot the
 * supplied footer view instead of inflating a row. Each normal row shows the activity's seal
 * image, the time, the title and the message text. Tapping a row sends the message id in a GET
 * request, then opens one of two activity screens depending on whether the activity is finished.
 */
package com.prirator.dushuhuit.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.my.ActivityMessageBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookInfo;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookMedia;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

public class ActivityMessageAdapter extends RecyclerView.Adapter<ActivityMessageAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; a null list gives 0 rows in getItemCount, so the other
     * methods are not reached with it.
     */
    private List<ActivityMessageBean.DataBean.ListBean> dataBeans;
    private Context context;
    private Activity activity;
    /**
     * Set only by setFooterView and never cleared; while true, the row count is one more than the
     * list size.
     */
    private boolean isHasFooter = false;
    private View mFooterView;
    public static final int ITEM_TYPE_NORMAL = 0x1111;
    public static final int ITEM_TYPE_FOOTER = 0x1113;
    private SimpleDateFormat simpleDateFormat;

    /**
     * context is used for inflation, image loading and starting screens; activity is passed only
     * to the HTTP helper.
     */
    public ActivityMessageAdapter(List<ActivityMessageBean.DataBean.ListBean> dataBeans, Context context,Activity activity) {
        this.dataBeans = dataBeans;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // The footer type is only reported after setFooterView has stored mFooterView, so this
        // wraps that view.
        if (viewType == ITEM_TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_message_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Fills one normal row from dataBeans at the same index; does nothing when the list is null.
     * Each item is expected to have activity info, since getActivityInfo() is dereferenced
     * directly here and in the click handler.
     */
    private void bindData(ViewHolder holder, int position){
        if (dataBeans != null){
            final ActivityMessageBean.DataBean.ListBean data = dataBeans.get(position);
            // Uses the seal image URL when CheckUtils.checkNullAndEmpty accepts it, else the
            // bundled load drawable.
            if (CheckUtils.checkNullAndEmpty(data.getActivityInfo().getSealImageUrl())) {
                new GlideImageLoader().displayImage(context, data.getActivityInfo().getSealImageUrl(), holder.msg_img);
            } else {
                new GlideImageLoader().displayImage(context, R.drawable.load, holder.msg_img);
            }
            // The title view always gets the same fixed label; the item's own title goes into
            // msg_content instead.
            holder.msg_title.setText("活动推荐");
            // Each text falls back to the same placeholder string when its field fails the check.
            holder.msg_time.setText(CheckUtils.checkNullAndEmpty(data.getDateTime()) ? data.getDateTime() : "暂无");
            holder.msg_content.setText(CheckUtils.checkNullAndEmpty(data.getTitle()) ? data.getTitle() : "暂无");
            // msg_date_or_author receives the message content from getSmgContent.
            holder.msg_date_or_author.setText(CheckUtils.checkNullAndEmpty(data.getSmgContent()) ? data.getSmgContent() : "暂无");
            // A new listener is set on every bind, replacing the one left from an earlier item
            // when a holder is recycled; data is final so the anonymous class can capture it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request goes out first, but its callbacks are empty, so opening the
                    // screen does not depend on its outcome.
                    requestHttpInterface(data.getSmgId());
                    Intent intent = new Intent();
                    // Finished activities open the media screen, others the info screen; both get
                    // the same two extras.
                    if (data.getActivityInfo().isFinished()){
                        intent.setClass(context, ActivityReadBookMedia.class);
                    }else {
                        intent.setClass(context, ActivityReadBookInfo.class);
                    }
                    // NEW_TASK lets startActivity work when context is not an Activity, such as an
                    // application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("activityId", data.getActivityInfo().getActivityId());
                    intent.putExtra("name", data.getActivityInfo().getActivityName());
                    context.startActivity(intent);
                }
            });
        }
    }

    public void setFooterView(View footView) {
        this.mFooterView = footView;
        isHasFooter = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With n items and a footer, positions 0 to n-1 are normal and n is the footer; e.g. 5
        // items put the footer at 5.
        if (isHasFooter && position == dataBeans.size()) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The two checks exclude each other; the footer position is skipped because its view is
        // ready-made, and every other position binds from the list at the same index.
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

    @Override
    public int getItemCount() {
        // An empty or null list gives 0 even with a footer set, so the footer appears only beside
        // at least one item; e.g. 3 items plus footer give 4.
        if(dataBeans!=null
                && dataBeans.size()>0){
            int count = dataBeans.size();
            return isHasFooter ? count + 1 : count;
        }
        return 0;
    }

    /**
     * Holds the five views of a message row; for the footer holder the same lookups run on the
     * footer view, but its fields are never read.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView msg_title;
        private TextView msg_time;
        private TextView msg_content;
        private TextView msg_date_or_author;
        private ImageView msg_img;

        public ViewHolder(View itemView) {
            super(itemView);
            msg_title = itemView.findViewById(R.id.msg_title);
            msg_time = itemView.findViewById(R.id.msg_time);
            msg_content = itemView.findViewById(R.id.msg_content);
            msg_date_or_author = itemView.findViewById(R.id.msg_date_or_author);
            msg_img = itemView.findViewById(R.id.msg_img);
        }
    }

    /**
     * Sends smgId as the instatId parameter and parses any reply as ActivityMessageBean; all three
     * callbacks are empty, so the reply changes nothing here.
     */
    private void requestHttpInterface(String smgId){
        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(activity);
        okHttpUtil.requestAsyncGetEnqueue("http://www.shop.example/mall/instationMsg/addInstationUser", new ITRequestResult<ActivityMessageBean>() {

            @Override
            public void onSuccessful(ActivityMessageBean result) {

            }

            @Override
            public void onFailure(String resultMsg) {
            }

            @Override
            public void onCompleted() {
            }
        }, ActivityMessageBean.class, new Param("instatId",smgId));
    }

}
