/*
 * Shows a list of books as RecyclerView rows, each with a cover, title, author, category,
 * description and an optional discount or free badge. Tapping a row opens the book details screen
 * with the book's id. An optional footer view, set through setFooterView, adds one extra position
 * after the last book. getItemViewType marks that position as the footer type, onCreateViewHolder
 * wraps the stored footer view for it, and onBindViewHolder leaves it unbound.
 */
package com.prirator.dushuhuit.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.home.HomeHotAllBean;
import com.prirator.dushuhuit.ui.personcenter.ReadBookDetailsActivity;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.prirator.dushuhuit.util.StringUtils;

import java.util.List;

/**
 * 热门的适配器
 */

public class HomeMyHotAdapter extends RecyclerView.Adapter<HomeMyHotAdapter.ViewHolder> {
    public static final int ITEM_TYPE_NORMAL = 0x1111;  //显示普通配置
    public static final int ITEM_TYPE_FOOTER = 0x1113;  //显示底部配置

    private Context context; //上下文
    private List<HomeHotAllBean.DataBean> homeHotAllBean; //书籍列表
    private boolean isHasFooter = false;     //是否拥有底部配置
    /**
     * Fallback category label that bindData uses when a book has no category of its own. It is
     * null with the two-argument constructor, so "暂无" is shown instead.
     */
    private String type;

    public HomeMyHotAdapter(List<HomeHotAllBean.DataBean> homeHotAllBean, Context context) {
        this.homeHotAllBean = homeHotAllBean;
        this.context = context;
    }
    public HomeMyHotAdapter(List<HomeHotAllBean.DataBean> homeHotAllBean, Context context,String type) {
        this.homeHotAllBean = homeHotAllBean;
        this.context = context;
        this.type = type;
    }
    /**
     * Set only by setFooterView, and it must be non-null before the footer position is created,
     * because onCreateViewHolder wraps it directly.
     */
    private View mFooterView;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }
        //初始化布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_my_hot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // With a footer, position size() is the footer and gets no data; every other position
        // binds the book at that index.
        if (isHasFooter) {
            if (position == homeHotAllBean.size()) {
                return;
            } else {
                bindData(holder, position);
            }

        }

        if (!isHasFooter) {
            bindData(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 items, so the footer stays hidden until at least one book
        // exists. For example, 5 books with a footer give 6 positions.
        if(null!=homeHotAllBean&&homeHotAllBean.size()>0){
           int size =  homeHotAllBean.size();
           return isHasFooter?size+1:size;
        }else {
            return 0;
        }
    }

    private void bindData(ViewHolder holder, int position) {
        final HomeHotAllBean.DataBean dataBean = homeHotAllBean.get(position);
        // Without an image URL the local loading drawable is loaded, so the cover is always set
        // for every bound row.
        if (CheckUtils.checkNullAndEmpty(dataBean.getImageUrl())) {
            new GlideImageLoader().displayImage(context, dataBean.getImageUrl(), holder.iv_icon);
        } else {
            new GlideImageLoader().displayImage(context, R.drawable.load, holder.iv_icon);
        }
        holder.tv_book_name.setText(CheckUtils.checkNullAndEmpty(dataBean.getProductName()) ? dataBean.getProductName() : "暂无");
        holder.rl_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("bookId", dataBean.getProductId());
                context.startActivity(intent);
            }
        });
        holder.tv_writer_name.setText(CheckUtils.checkNullAndEmpty(dataBean.getAuthor()) ? dataBean.getAuthor() : "暂无");
        // Category falls back first to the adapter's type string and then to "暂无". The description
        // line below falls back from description to dscr, then to "暂无".
        holder.tv_fenlei.setText(CheckUtils.checkNullAndEmpty(dataBean.getProdCat())?dataBean.getProdCat():(CheckUtils.checkNullAndEmpty(type)?type : "暂无"));
        holder.tv_book_jieshao.setText(CheckUtils.checkNullAndEmpty(dataBean.getDescription())?dataBean.getDescription():(CheckUtils.checkNullAndEmpty(dataBean.getDscr())? dataBean.getDscr():"暂无"));
        // The badge is hidden first because holders are reused. It becomes visible again only if
        // one of the two branches below matches.
        holder.tv_book_type.setVisibility(View.GONE);
        double discount = 0.00;
        try{
            // A null or non-numeric discount, such as "免费", throws here and leaves discount at 0,
            // which sends the flow to the free check.
            discount = Double.parseDouble(dataBean.getAndroidDiscount());
        }catch (Exception e){

        }

        // For example, a discount of "8.5" parses to 8.5 and shows the red badge 限时8.5折. A
        // discount of 0 with a price formatted as "0.00" shows the free badge instead.
        if (discount > 0.00) {
            holder.tv_book_type.setVisibility(View.VISIBLE);
            holder.tv_book_type.setTextColor(context.getResources().getColor(R.color.red));
            holder.tv_book_type.setText("限时" + dataBean.getAndroidDiscount() + "折");
        } else if ("0.00".equals(StringUtils.doubleForm(dataBean.getProductPrice())) || "免费".equals(dataBean.getAndroidDiscount())) {
            holder.tv_book_type.setVisibility(View.VISIBLE);
            holder.tv_book_type.setTextColor(context.getResources().getColor(R.color.mianFei));
            holder.tv_book_type.setText("免费阅读");
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (!isHasFooter) {
            return ITEM_TYPE_NORMAL;
        }
        if (position == homeHotAllBean.size()) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        // The flag stays true from here on, and the full redraw makes the extra footer position
        // appear.
        isHasFooter = true;
        notifyDataSetChanged();
    }

    //缓存  书籍图标、书名、作者、书籍描述
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View bottom_line;
        private TextView tv_book_type;   //书籍类型名称

        private ImageView iv_icon;   //书籍图标
        private TextView tv_book_name;   //书籍名称

        private RelativeLayout rl_one;   //书籍名称按钮

        private TextView tv_writer_name; //书籍作者
        private TextView tv_fenlei; //书籍分类

        private TextView tv_book_jieshao; //书籍简介

        public ViewHolder(View convertView) {
            super(convertView);
            bottom_line = convertView.findViewById(R.id.bottom_line);
            tv_book_type = (TextView) convertView.findViewById(R.id.tv_book_type);
            iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            tv_book_name = (TextView) convertView.findViewById(R.id.tv_book_name);
            rl_one = (RelativeLayout) convertView.findViewById(R.id.rl_one);
            tv_writer_name = (TextView) convertView.findViewById(R.id.tv_writer_name);
            tv_fenlei = (TextView) convertView.findViewById(R.id.tv_fenlei);
            tv_book_jieshao = (TextView) convertView.findViewById(R.id.tv_book_jieshao);
        }
    }
}
