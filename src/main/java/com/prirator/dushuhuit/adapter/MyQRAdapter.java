/*
 * Lists a user's sign-up records, with an optional footer view after the last record. Once
 * setFooterView has been called, getItemCount, getItemViewType and onCreateViewHolder reserve
 * index dataBeans.size() for the footer, and onBindViewHolder skips that index so only real
 * records reach bindData. Each record row shows a countdown number, title, speaker and time, and
 * greys out records whose isVaild is "0". A tap opens a detail screen, and a long press asks
 * whether to delete the record, passing the deletion to the hosting MySignUpActivity.
 */
package com.prirator.dushuhuit.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.my.MyQRBean;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookBaoMingSuccess;
import com.prirator.dushuhuit.ui.personcenter.MySignUpActivity;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.bumptech.glide.Glide;
import com.prirator.dushuhuit.util.KKDialog;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyQRAdapter extends RecyclerView.Adapter<MyQRAdapter.ViewHolder> {
    private List<MyQRBean.DataBeanX.DataBean> dataBeans;
    private Context context;
    private Activity activity;
    private Bitmap qrImage;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    //判断是否包含footerView
    private boolean isHasFooter = false;
    /**
     * The two view types only need to differ. RecyclerView then keeps footer holders and record
     * holders in separate pools and never hands the footer view to a record binding.
     */
    public static final int ITEM_TYPE_NORMAL = 0x1111;
    public static final int ITEM_TYPE_FOOTER = 0x1113;
    private View mFooterView;

    /**
     * activity builds the detail Intent and, on delete, is cast to MySignUpActivity, so long-press
     * deletion needs the host to be that activity.
     */
    public MyQRAdapter(List<MyQRBean.DataBeanX.DataBean> dataBeans, Context context, Activity activity) {
        this.dataBeans = dataBeans;
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyQRAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Footer slots reuse the one view given to setFooterView instead of inflating a layout.
        // The child fields of that holder are never touched, because onBindViewHolder returns
        // early for the footer index.
        if(viewType == ITEM_TYPE_FOOTER){
            return new MyQRAdapter.ViewHolder(mFooterView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_my_sign_up, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A record index always reaches bindData. Only the footer index, which exists only while
        // isHasFooter is true, returns without binding.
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

    private void bindData(@NonNull ViewHolder holder, int position) {
        // The status image is only set when isVaild is non-empty. "0" marks an invalid record: all
        // texts turn grey and the not_vaild image is shown. A recycled row first gets the layout's
        // colours and no image back.
        holder.tv_baomingren.setTextColor(context.getResources().getColor(R.color.gray));
        holder.tv_name.setTextColor(context.getResources().getColor(R.color.black));
        holder.tv_writer.setTextColor(context.getResources().getColor(R.color.gray));
        holder.tv_date.setTextColor(context.getResources().getColor(R.color.gray));
        holder.tv_dizhi.setTextColor(context.getResources().getColor(R.color.gray));
        // Cancels any Glide load still running for this ImageView from the record it showed
        // before, so that image cannot land on top of the one chosen below.
        Glide.clear(holder.my_sign_image);
        holder.my_sign_image.setImageDrawable(null);
        if (CheckUtils.checkNullAndEmpty(dataBeans.get(position).getIsVaild())) {
            if ("0".equals(dataBeans.get(position).getIsVaild())) {

                holder.tv_baomingren.setTextColor(context.getResources().getColor(R.color.buyNo));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.buyNo));
                holder.tv_writer.setTextColor(context.getResources().getColor(R.color.buyNo));
                holder.tv_date.setTextColor(context.getResources().getColor(R.color.buyNo));
                holder.tv_dizhi.setTextColor(context.getResources().getColor(R.color.buyNo));
                new GlideImageLoader().displayImage(context, R.drawable.not_vaild, holder.my_sign_image);
            } else if (CheckUtils.checkNullAndEmpty(dataBeans.get(position).getActivityId()) && CheckUtils.checkNullAndEmpty(dataBeans.get(position).getUserId())) {
                holder.my_sign_image.setImageResource(R.mipmap.image_04);
            } else {
                new GlideImageLoader().displayImage(context, R.drawable.load, holder.my_sign_image);
            }
        }

        // Numbers count down from the list size: with 5 records, position 0 shows "No.5" and
        // position 4 shows "No.1".
        holder.tv_baomingren.setText("No." + (dataBeans.size() - position));
        // A missing title, speaker or update time falls back to the same placeholder text. The
        // speaker gets its label prefix only when a speaker is present.
        holder.tv_name.setText(CheckUtils.checkNullAndEmpty(dataBeans.get(position).getTitle()) ? dataBeans.get(position).getTitle() : "暂无");
        holder.tv_writer.setText(CheckUtils.checkNullAndEmpty(dataBeans.get(position).getSpeaker()) ? "主讲人 : " + dataBeans.get(position).getSpeaker() : "暂无");
        holder.tv_date.setText(CheckUtils.checkNullAndEmpty(dataBeans.get(position).getUpdateTime()) ? dataBeans.get(position).getUpdateTime() : "暂无");
        holder.tv_dizhi.setText("");
        holder.my_sign_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on invalid records do nothing. Valid ones open the sign-up success screen
                // with the record's activity id, user id, title and read club id as extras, looked
                // up by the position this row was bound with.
                if ("0".equals(dataBeans.get(position).getIsVaild())) return;
                Intent intent = new Intent(activity, ActivityReadBookBaoMingSuccess.class);
                // FLAG_ACTIVITY_NEW_TASK lets context.startActivity launch the screen even when
                // context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("qr_code_id", dataBeans.get(position).getActivityId());
                intent.putExtra("qr_code_user", dataBeans.get(position).getUserId());
                intent.putExtra("activity_name", dataBeans.get(position).getTitle());
                intent.putExtra("readClubId", dataBeans.get(position).getReadClubId());
                context.startActivity(intent);
            }
        });
        holder.my_sign_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Deletion waits for the user to confirm in the dialog. On OK, deleteBaoming
                // receives the record's activity id and bound position, and the adapter itself
                // changes neither the list nor the display.
                new KKDialog(activity, "删除该报名?", false)
                        .showDialog(new KKDialog.OkListener() {
                            @Override
                            public void onOK() {
                                ((MySignUpActivity) activity).deleteBaoming(dataBeans.get(position).getActivityId(), position);
                            }
                        });
                // Returning true consumes the long press, so no click follows when the finger lifts.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 items, so the footer is hidden too. With 3 records and a
        // footer the count is 4, and the footer sits at index 3.
        if(dataBeans != null && dataBeans.size() >0){
            int count = dataBeans.size();
            return isHasFooter ? count + 1 : count;
        }else {
            return  0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(isHasFooter && position == dataBeans.size()){
            return ITEM_TYPE_FOOTER;
        }else {
            return ITEM_TYPE_NORMAL;
        }
    }

    /**
     * The view must be non-null before RecyclerView creates the footer holder, since a ViewHolder
     * rejects a null itemView. The full refresh makes the extra footer slot appear.
     */
    public void setFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
        this.isHasFooter = true;
        this.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_baomingren, tv_name, tv_writer, tv_date, tv_dizhi;
        private RelativeLayout my_sign_layout;
        private ImageView my_sign_image;

        public ViewHolder(View view) {
            super(view);
            my_sign_layout = (RelativeLayout) view.findViewById(R.id.my_sign_layout);
            tv_baomingren = (TextView) view.findViewById(R.id.tv_baomingren);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_writer = (TextView) view.findViewById(R.id.tv_writer);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_dizhi = (TextView) view.findViewById(R.id.tv_dizhi);
            my_sign_image = (ImageView) view.findViewById(R.id.my_sign_image);
        }
    }

}
