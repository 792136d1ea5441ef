/*
 * Shows limited-time offers in a RecyclerView, each with a cover, a name, a sale price, a
 * struck-through original price and a live countdown. Each ViewHolder owns at most one TimeCount.
 * Binding cancels the holder's old timer before it starts a new one, and onViewRecycled cancels
 * it, so a reused row never has two timers writing to its time view. The time left comes from
 * parsing the item's overTime as "yyyy-MM-dd HH:mm:ss" against the device clock. This is done once
 * to size the timer and again on every tick to build the text.
 */
package com.prirator.dushuhuit.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.home.XianshiBean;
import com.prirator.dushuhuit.ui.personcenter.ReadBookDetailsActivity;
import com.prirator.dushuhuit.util.GlideImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeXianshiAdapter extends RecyclerView.Adapter<HomeXianshiAdapter.ViewHolder> {
    private List<XianshiBean.DataBean.ListBean> list;
    private Context context;

    public HomeXianshiAdapter(List<XianshiBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_xianshi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        XianshiBean.DataBean.ListBean data = list.get(position);
        new GlideImageLoader().displayImage(context, data.getImageUrl(), holder.img_book);
        holder.tv_name.setText(data.getProductName());
        // The raw end time stays visible until the first tick replaces it. If the offer has
        // already ended or the time can't be parsed, miaoSha gives zero or less, CountDownTimer
        // finishes without ticking, and this text remains.
        holder.tv_time.setText(data.getOverTime());
        holder.tv_price.setText("￥" + data.getAndroidPrice());
        holder.tv_old_price.setText("价格 ￥ " + data.getProductPrice());
        holder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        String overTime = data.getOverTime();
        //复用的条目先停掉旧的倒计时
        if (holder.timeCount != null) {
            holder.timeCount.cancel();
        }
        // A 1000 ms interval refreshes the text about once per second until the end time.
        holder.timeCount = new TimeCount(miaoSha(overTime), 1000, holder.tv_time, overTime);
        holder.timeCount.start();
        //设置点击跳转
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                // The listener captures the item bound now, so after the row is rebound it gets a
                // new listener with the new item.
                intent.putExtra("bookId", data.getProductId());
                context.startActivity(intent);
            }
        });
    }

    //---拿到距结束时间的毫秒数
    private long miaoSha(String overTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            //拿到结束的时间
            Date overTimeDate = simpleDateFormat.parse(overTime);
            //拿到现在的时间
            Date currentTime = new Date(System.currentTimeMillis());
            //---得到两个时间相差的毫秒数
            long timeCha = overTimeDate.getTime() - currentTime.getTime();
            return timeCha;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Stops the timer of a row scrolled off screen, so it can't keep writing into a view that
        // is about to show another item.
        if (holder.timeCount != null) {
            holder.timeCount.cancel();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_book;
        private TextView tv_name, tv_old_price, tv_time, tv_price;
        private TimeCount timeCount;

        public ViewHolder(View view) {
            super(view);
            img_book = view.findViewById(R.id.img_book);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_price = view.findViewById(R.id.tv_price);
            tv_old_price = view.findViewById(R.id.tv_old_price);
        }
    }

    //---自定义一个内部类 倒计时
    class TimeCount extends CountDownTimer {
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        private Date overTimeDate, currentTime;
        private String overTime;
        private long timeCha;
        private TextView tv;

        /**
         * Called only through the four-argument constructor, which adds the target view and the
         * end time.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public TimeCount(long millisInFuture, long countDownInterval, TextView tv, String overTime) {
            this(millisInFuture, countDownInterval);
            this.overTime = overTime;
            this.tv = tv;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String daojishi = miaoSha();
            tv.setText("距结束：" + daojishi);
        }

        @Override
        public void onFinish() {

        }

        /**
         * Splits the remaining milliseconds into units. For example, 90061000 gives day 1, hour 25
         * % 24 = 1, minute 61000 / 60000 = 1 and second 1000 / 1000 = 1, which shows as
         * "1天1小时1分钟1秒". Returns null when parsing fails.
         */
        private String miaoSha() {
            try {
                overTimeDate = simpleDateFormat.parse(overTime);
                currentTime = new Date(System.currentTimeMillis());
                timeCha = overTimeDate.getTime() - currentTime.getTime();
                long day = timeCha / ((1000 * 60 * 60) * 24);
                long hour = timeCha / (1000 * 60 * 60) % 24;
                long minute = timeCha % (1000 * 60 * 60) / (1000 * 60);
                long second = timeCha % (1000 * 60) / 1000;
                return day + "天" + hour + "小时" + minute + "分钟" + second + "秒";
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
