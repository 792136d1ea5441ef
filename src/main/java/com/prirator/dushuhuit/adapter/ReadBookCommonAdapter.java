/*
 * Shows books in a RecyclerView, each row with cover, name, speaker, date, address and
 * description, plus an optional footer after the last book. The footer works as in the other list
 * adapters: setFooterView enables it, getItemCount adds one slot at index dataBeans.size(), and
 * onBindViewHolder skips that slot. onCreateViewHolder looks up the host activity's ViewPager and
 * stores it in a field shared by every row's click listener. A listener reads the pager's current
 * page to decide which extras to pass when opening a book's detail screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.book.ReadBookThreesBean;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookInfo;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookMedia;
import com.prirator.dushuhuit.util.CheckUtils;

import java.util.List;

public class ReadBookCommonAdapter extends RecyclerView.Adapter<ReadBookCommonAdapter.ViewHolder> {
    private List<ReadBookThreesBean.DataBean.BookInfoListBean> dataBeans;
    private Context context;
    private Activity activity;
    /**
     * Set from activity each time a record row is created and read only when a row is tapped. The
     * host activity must contain a ViewPager with id readBook_Vp, or a tap dereferences null.
     */
    private ViewPager viewPager;

    //判断是否包含footerView
    private boolean isHasFooter = false;
    public static final int ITEM_TYPE_NORMAL = 0x1111;
    public static final int ITEM_TYPE_FOOTER = 0x1113;
    private View mFooterView;

    public ReadBookCommonAdapter(List<ReadBookThreesBean.DataBean.BookInfoListBean> dataBeans, Context context, Activity activity) {
        this.dataBeans = dataBeans;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer holder wraps the single view from setFooterView. Its child fields are never
        // bound.
        if(viewType == ITEM_TYPE_FOOTER){
            return new ViewHolder(mFooterView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.common_readbook_item, parent, false);
        viewPager=(ViewPager)activity.findViewById(R.id.readBook_Vp);
        return new ViewHolder(view);
    }

    private void bindData(ViewHolder holder, int position) {
        if (dataBeans != null) {
            // The first row gets a rounded top background, the last a rounded bottom, and the rest
            // plain white. With 3 books, positions 0, 2 and 1 get those in turn. A single book at
            // position 0 takes only the top style, because the first test wins. Every branch sets
            // a background, so a recycled row never keeps an old one.
            if (position==0) {
                holder.layout_root.setBackgroundResource(R.drawable.base_circle_back_top);
            } else if (position==dataBeans.size()-1) {
                holder.layout_root.setBackgroundResource(R.drawable.base_circle_back_bottom);
            } else {
                holder.layout_root.setBackgroundColor(context.getResources().getColor(R.color.white));

            }
            final ReadBookThreesBean.DataBean.BookInfoListBean bookInfoListBean = dataBeans.get(position);
           // The video marker shows only for finished books, and the same flag later picks the
           // media screen over the info screen.
           if(bookInfoListBean.isFinished()){
               holder.im_video.setVisibility(View.VISIBLE);
           }else {
               holder.im_video.setVisibility(View.GONE);
           }

            // A null or empty icon URL loads the local placeholder drawable. Either way, Glide
            // replaces the request previously attached to this ImageView.
            if (bookInfoListBean.getBookIcon() != null&& !bookInfoListBean.getBookIcon().isEmpty()) {
                Glide.with(context).load(bookInfoListBean.getBookIcon()).into(holder.item_1_img_1);
            } else {
                Glide.with(context).load(R.drawable.load).into(holder.item_1_img_1);
            }
            holder.item_1_name_1.setText(CheckUtils.checkNullAndEmpty(bookInfoListBean.getBookName()) ? bookInfoListBean.getBookName() : "暂无");
            holder.item_1_author_1.setText(CheckUtils.checkNullAndEmpty(bookInfoListBean.getBookSpeaker()) ? "主讲人 : " + bookInfoListBean.getBookSpeaker() : "主讲人 : 暂无");
            // Only the first 10 characters of the date are kept, so "yyyy-MM-dd HH:mm:ss" shows as
            // "yyyy-MM-dd". A non-empty date shorter than 10 characters throws
            // StringIndexOutOfBoundsException.
            holder.item_1_time_1.setText(CheckUtils.checkNullAndEmpty(bookInfoListBean.getBookDate()) ? "时间: " + bookInfoListBean.getBookDate().substring(0, 10) : "暂无");
            holder.item_1_address_1.setText(CheckUtils.checkNullAndEmpty(bookInfoListBean.getBookAddress()) ? "地址：" + bookInfoListBean.getBookAddress() : "地址 : 暂无");
            holder.item_1_desc_1.setText(CheckUtils.checkNullAndEmpty(bookInfoListBean.getBookDesc()) ? bookInfoListBean.getBookDesc() : "");
            // The listener keeps the final bookInfoListBean, so it opens the book that was bound
            // here, not whatever later sits at this position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // On page index 2 of the host pager, the chosen screen gets only the id and
                    // name. Any other page also passes the icon URL as "img". A missing book id is
                    // sent as "0".
                    if (viewPager.getCurrentItem()==2) {
                        Intent intent=new Intent();
                        if(bookInfoListBean.isFinished()){
                            intent.setClass(context, ActivityReadBookMedia.class);
                        }else{
                            intent.setClass(context, ActivityReadBookInfo.class);
                        }
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       intent.putExtra("activityId", CheckUtils.checkNullAndEmpty(bookInfoListBean.getBookId()) ? bookInfoListBean.getBookId() : "0");
                       intent.putExtra("name", CheckUtils.checkNullAndEmpty(bookInfoListBean.getBookName()) ? bookInfoListBean.getBookName() : "暂无");
                       context.startActivity(intent);
                    } else {
                        // setClass just below overwrites the class passed to this constructor, so
                        // only isFinished decides the target screen.
                        Intent intent=new Intent(context,ActivityReadBookMedia.class);
                        if(bookInfoListBean.isFinished()){
                            intent.setClass(context, ActivityReadBookMedia.class);
                        }else{
                            intent.setClass(context, ActivityReadBookInfo.class);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("activityId", CheckUtils.checkNullAndEmpty(bookInfoListBean.getBookId()) ? bookInfoListBean.getBookId() : "0");
                        intent.putExtra("name", CheckUtils.checkNullAndEmpty(bookInfoListBean.getBookName()) ? bookInfoListBean.getBookName() : "暂无");
                        intent.putExtra("img",bookInfoListBean.getBookIcon());
                        context.startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * Adds the footer slot and refreshes the whole list. The slot is shown only while dataBeans is
     * non-empty.
     */
    public void setFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
        this.isHasFooter = true;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if(isHasFooter && position == dataBeans.size()){
            return ITEM_TYPE_FOOTER;
        }else {
            return ITEM_TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(isHasFooter){
            //最后一个item设置为footerView
            if(position == dataBeans.size()){
                return;
            }
            bindData(holder,position);
        }
        if(!isHasFooter){
            bindData(holder,position);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0, hiding the footer too. Four books plus a footer give 5
        // items, with the footer at index 4.
        if(dataBeans != null && dataBeans.size() >0){
            int count = dataBeans.size();
            return isHasFooter ? count + 1 : count;
        }else {
            return  0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_1_img_1,im_video;
        private TextView item_1_name_1;
        private TextView item_1_author_1;
        private TextView item_1_time_1;
        private TextView item_1_address_1;
        private TextView item_1_desc_1;
        private LinearLayout layout_root;

        public ViewHolder(View view) {
            super(view);
            item_1_img_1 = (ImageView) view.findViewById(R.id.item_1_img_1);
            item_1_name_1 = (TextView) view.findViewById(R.id.item_1_name_1);
            item_1_author_1 = (TextView) view.findViewById(R.id.item_1_author_1);
            item_1_time_1 = (TextView) view.findViewById(R.id.item_1_time_1);
            item_1_address_1 = (TextView) view.findViewById(R.id.item_1_address_1);
            item_1_desc_1=(TextView)view.findViewById(R.id.item_1_desc_1);
            im_video=(ImageView)view.findViewById(R.id.im_video);
            layout_root=(LinearLayout)view.findViewById(R.id.layout_root);
        }
    }
}
