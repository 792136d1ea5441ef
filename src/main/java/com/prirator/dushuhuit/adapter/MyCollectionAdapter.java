/*
 * Lists the user's saved items in a RecyclerView, with the same single-footer scheme as the
 * account list. A tap opens ActivityReadBookMedia with the item's activity id, title and image. A
 * long press asks for confirmation, then sends an async GET to deleteFav with that activity id. On
 * a non-null response the adapter doesn't remove the row itself; it calls onRefreshData on the
 * owning MyCollectionActivity. A null response or a failed request shows a toast. The constructor
 * sets the activity on the shared OkHttpUtil instance that these delete requests use.
 */
package com.prirator.dushuhuit.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.book.ReadBookMediaLikeBean;
import com.prirator.dushuhuit.bean.home.FragmentMyCollectionBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookMedia;
import com.prirator.dushuhuit.ui.personcenter.MyCollectionActivity;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;

import java.util.List;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.ViewHolder> {
    private Activity activity;
    private List<FragmentMyCollectionBean.DataBeanX.DataBean> fragmentMyCollection;
    private Context context;
    private OkHttpUtil okHttpUtil;

    /**
     * The same activity is kept both as a plain Activity, for intents and dialogs, and as a
     * MyCollectionActivity, for the refresh callback.
     */
    public MyCollectionAdapter(List<FragmentMyCollectionBean.DataBeanX.DataBean> fragmentMyCollection, Context context, MyCollectionActivity myCollectionActivity) {
        this.fragmentMyCollection = fragmentMyCollection;
        this.context = context;
        this.myCollectionActivity = myCollectionActivity;
        this.activity = myCollectionActivity;
        okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(myCollectionActivity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Returns a holder around the single footer view set through setFooterView instead of
        // inflating a row.
        if (viewType == ITEM_TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_my_colleciton, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With a footer, index fragmentMyCollection.size() is the footer and has no list entry.
        if (isHasFooter) {
            //最后一个item设置为footerView
            if (position == fragmentMyCollection.size()) {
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

    @Override
    public int getItemCount() {
        // A null or empty list reports 0 rows, so a set footer is not shown without data.
        if (fragmentMyCollection != null && fragmentMyCollection.size() > 0) {
            if (isHasFooter) {
                return fragmentMyCollection.size() + 1;
            } else {
                return fragmentMyCollection.size();
            }
        } else {
            return 0;
        }
    }


    /**
     * 绑定数据
     */
    private void bindData(ViewHolder holder, int position) {
        // Loads the local "load" drawable when the item has no usable image URL.
        if (CheckUtils.checkNullAndEmpty(fragmentMyCollection.get(position).getImageUrl())) {
            new GlideImageLoader().displayImage(context, fragmentMyCollection.get(position).getImageUrl(), holder.iv_my_collection_information);
        } else {
            new GlideImageLoader().displayImage(context, R.drawable.load, holder.iv_my_collection_information);
        }
        holder.tv_my_collection_name.setText(CheckUtils.checkNullAndEmpty(fragmentMyCollection.get(position).getTitle()) ? fragmentMyCollection.get(position).getTitle() : "暂无");
        holder.tv_my_collection_time.setText(CheckUtils.checkNullAndEmpty(fragmentMyCollection.get(position).getUpdateTime()) ? fragmentMyCollection.get(position).getUpdateTime() : "暂无");
        holder.tv_my_collection_number.setText(CheckUtils.checkNullAndEmpty(fragmentMyCollection.get(position).getPlayNum()) ? fragmentMyCollection.get(position).getPlayNum() : "暂无");
        holder.tv_my_collection_introduce.setText(CheckUtils.checkNullAndEmpty(fragmentMyCollection.get(position).getDesc()) ? fragmentMyCollection.get(position).getDesc() : "暂无");
        holder.tv_time.setText(fragmentMyCollection.get(position).getUpdateTime());
        holder.shouCang_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityReadBookMedia.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A missing activity id is sent as "0", and a missing title as "暂无". The image URL
                // is passed through unchecked.
                intent.putExtra("activityId", CheckUtils.checkNullAndEmpty(fragmentMyCollection.get(position).getActivityId()) ? fragmentMyCollection.get(position).getActivityId() : "0");
                intent.putExtra("name", CheckUtils.checkNullAndEmpty(fragmentMyCollection.get(position).getTitle()) ? fragmentMyCollection.get(position).getTitle() : "暂无");
                intent.putExtra("img", fragmentMyCollection.get(position).getImageUrl());
                context.startActivity(intent);

            }
        });
        holder.shouCang_layout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long press, so the row's click listener doesn't also
                // open the item.
                showDialog("确定要删除此收藏吗?", fragmentMyCollection.get(position).getActivityId());

                return true;
            }
        });
    }

    /**
     * Uses the custom common_reset_login layout. "No" only dismisses. "OK" starts the delete
     * request and dismisses at once, without waiting for the response.
     */
    private void showDialog(String msg, String activityId) {
        View view = LayoutInflater.from(activity).inflate(R.layout.common_reset_login, null);
        view.setBackgroundColor(Color.TRANSPARENT);
        TextView readBook_tiShi = view.findViewById(R.id.readBook_tiShi);
        readBook_tiShi.setText(msg);
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // show() must come first: AlertDialog installs its own layout when first shown, so the
        // content view is replaced afterwards and the buttons are then looked up on the window.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().findViewById(R.id.read_book_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.read_book_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLikeAndHouse(activityId);
                dialog.dismiss();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout shouCang_layout;
        private ImageView iv_my_collection_information;
        private TextView tv_my_collection_name, tv_my_collection_introduce, tv_my_collection_time, tv_my_collection_number, tv_time;

        public ViewHolder(View view) {
            super(view);
            shouCang_layout = view.findViewById(R.id.shouCang_layout);
            tv_my_collection_name = view.findViewById(R.id.tv_my_collection_name);
            tv_my_collection_introduce = view.findViewById(R.id.tv_my_collection_introduce);
            tv_my_collection_time = view.findViewById(R.id.tv_my_collection_number);
            tv_my_collection_number = view.findViewById(R.id.tv_my_collection_number);
            iv_my_collection_information = (ImageView) view.findViewById(R.id.iv_my_collection_information);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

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
    /**
     * Needed after a successful delete to call onRefreshData and reload the list.
     */
    private MyCollectionActivity myCollectionActivity;

    @Override
    public int getItemViewType(int position) {
        // The footer sits one index past the last data item.
        if (isHasFooter && position == fragmentMyCollection.size()) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    /**
     * 设置页脚布局
     */
    public void setFooterView(View footerView) {
        // The footer stays on once set. notifyDataSetChanged makes the list pick up the extra row.
        mFooterView = footerView;
        isHasFooter = true;
        notifyDataSetChanged();
    }

    /**
     * The response is parsed into ReadBookMediaLikeBean. Only its being non-null is checked before
     * the reload, and onCompleted does nothing.
     */
    private void requestLikeAndHouse(String activityId) {
        okHttpUtil.requestAsyncGetEnqueue("http://www.mall-host.example/mall/my/deleteFav", new ITRequestResult<ReadBookMediaLikeBean>() {
            @Override
            public void onSuccessful(ReadBookMediaLikeBean readBookMediaLikeBean) {
                if (readBookMediaLikeBean != null) {
                    myCollectionActivity.onRefreshData();
                } else {
                    Toast.makeText(context, "操作失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(context, "操作失败,服务器异常!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCompleted() {

            }
        }, ReadBookMediaLikeBean.class, new Param("activityId", activityId));
    }
}
