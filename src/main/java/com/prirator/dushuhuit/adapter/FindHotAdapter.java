/*
 * Lists hot discovery entries as cards with a title, a read count and an image, with an optional
 * trailing footer row handled as in FindActivityAdapter. Binding fills each card from the bean at
 * its position; tapping a card first enqueues a request that raises that entry's read count on the
 * server, then opens ActivityFindInfo with the entry id. The Activity is used only by OkHttpUtil,
 * while context is used for inflating, image loading and starting screens.
 */
package com.prirator.dushuhuit.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.book.ReadBookMediaLikeBean;
import com.prirator.dushuhuit.bean.find.FindHotEntity;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.ui.personcenter.ActivityFindInfo;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;

import java.util.List;

public class FindHotAdapter extends RecyclerView.Adapter<FindHotAdapter.ViewHolder> {
    public static final int ITEM_TYPE_NORMAL = 0x1111;
    public static final int ITEM_TYPE_FOOTER = 0x1113;

    /**
     * Turned on only by setFooterView; getItemCount, getItemViewType and onBindViewHolder all rely
     * on it to treat position hotBeanList.size() as the footer.
     */
    private boolean isHasFooter = false;
    private List<FindHotEntity.DataBean> hotBeanList;
    private Context context;
    private Activity activity;

    public FindHotAdapter(Activity activity, List<FindHotEntity.DataBean> hotBeanList, Context context) {
        this.activity = activity;
        this.hotBeanList = hotBeanList;
        this.context = context;
    }

    @Override
    public FindHotAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.common_find_hot_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The position equal to the list size is the footer and has no bean to bind; e.g. with 5
        // beans, position 5 returns here.
        if (isHasFooter) {
            if (position == hotBeanList.size()) return;
            bindData(holder, position);
        }
        if (!isHasFooter) {
            bindData(holder, position);
        }

    }

    private void bindData(ViewHolder holder, int position) {

        final FindHotEntity.DataBean dataBean = hotBeanList.get(position);
        // A null bean leaves the recycled holder showing its previous texts, image and click
        // listener.
        if (dataBean != null) {
            holder.hot_name.setText(dataBean.getTitle());
            // When CheckUtils.checkNullAndEmpty returns true the discuss value is shown with the
            // reading suffix, otherwise 0 with the same suffix; e.g. a discuss of "12" yields "12"
            // followed by the suffix.
            holder.hot_person.setText( CheckUtils.checkNullAndEmpty(dataBean.getDiscuss()) ? dataBean.getDiscuss()+"次阅读" : "0"+"次阅读");
            new GlideImageLoader().displayImage(context, dataBean.getImageUrl(), holder.hot_img);

            holder.hot_layout_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count request is enqueued and not awaited, so the detail screen opens at
                    // once whether or not the increment succeeds.
                    requestAddReadNumber(dataBean.getId());
                    Intent intent = new Intent(context,ActivityFindInfo.class);
                    intent.putExtra("hotId", dataBean.getId());
                    // NEW_TASK lets startActivity run from a context that may not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * Sends a GET to the read-count endpoint with the entry id as parameter id; the result is only
     * logged, and completion and failure callbacks do nothing.
     */
    private void requestAddReadNumber(String hotId) {
        OkHttpUtil instance = OkHttpUtil.getInstance();
        instance.setActivity(activity);
        instance.requestAsyncGetEnqueue("http://www.bookmall.example/mall/discovery/addReadNum", new ITRequestResult<ReadBookMediaLikeBean>() {
            @Override
            public void onSuccessful(ReadBookMediaLikeBean response) {
                // Only a non-null response is logged; the new count it carries is not written back
                // into the list or the card.
                if (response != null){
                    Log.e("点击量", "增加成功"+response.getData().getCount());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onFailure(String error) {

            }
        }, ReadBookMediaLikeBean.class, new Param("id",hotId));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout hot_layout_box;
        private TextView hot_name, hot_person;
        private ImageView hot_hot, hot_img;

        public ViewHolder(View view) {
            super(view);
            hot_layout_box = (RelativeLayout) view.findViewById(R.id.hot_layout_box);
            hot_name = (TextView) view.findViewById(R.id.hot_name);
            hot_person = (TextView) view.findViewById(R.id.hot_person);
            hot_hot = (ImageView) view.findViewById(R.id.hot_hot);
            hot_img = (ImageView) view.findViewById(R.id.hot_img);
        }
    }


    private View mFooterView;

    /**
     * Footer mode cannot be turned off here; it adds one to getItemCount, and notifyDataSetChanged
     * makes the RecyclerView pick up the extra row.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        isHasFooter = true;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        if (isHasFooter && position == hotBeanList.size()) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        int count = hotBeanList.size();
        return isHasFooter ? count + 1 : count;
    }
}
