/*
 * Shows book categories as RecyclerView rows with an icon, name and book count. Tapping a row
 * opens the category's book list screen, passing the category name as "type" and a catDetail path
 * built from the category id as "requestUrl". An optional footer view, set through setFooterView,
 * takes one extra position after the last category; getItemViewType, onCreateViewHolder and
 * onBindViewHolder recognise that position and leave it unbound.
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
import com.prirator.dushuhuit.bean.home.FragmentHomeMyMoreBean;
import com.prirator.dushuhuit.ui.personcenter.HomeMyHotActivity;
import com.prirator.dushuhuit.util.GlideImageLoader;

import java.util.List;

/**
 * <p> 分类更多的适配器</p>
 */

public class HomeMyMoreAdapter extends RecyclerView.Adapter<HomeMyMoreAdapter.ViewHolder> {
    public static final int ITEM_TYPE_NORMAL = 0x1111;  //显示普通配置
    public static final int ITEM_TYPE_FOOTER = 0x1113;  //显示底部配置

    private Context context; //上下文
    private List<FragmentHomeMyMoreBean.DataBean> fragmentHomeMyMore; //分类更多列表
    private boolean isHasFooter = false;     //是否拥有底部配置

    public HomeMyMoreAdapter(List<FragmentHomeMyMoreBean.DataBean> fragmentHomeMyMore, Context context) {
        this.fragmentHomeMyMore = fragmentHomeMyMore;
        this.context = context;
    }

    private View mFooterView;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer type reuses the single stored footer view instead of inflating a row layout.
        if (viewType == ITEM_TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }
        //初始化布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_my_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isHasFooter) {
            if (position == fragmentHomeMyMore.size()) {
                return;
            } else {
                bindData(holder, position);
            }
        }

        if (!isHasFooter) {
            bindData(holder, position);
        }

    }


    /**
     * position is captured final for the click listener, which reads the list again when tapped,
     * so the item must still be at that index then.
     */
    private void bindData(ViewHolder holder, final int position) {
        new GlideImageLoader().displayImage(context, fragmentHomeMyMore.get(position).getImageUrl(), holder.iv_icon);
        // For example, a product count of 12 shows "12本书".
        holder.tv_number.setText(fragmentHomeMyMore.get(position).getProductNum() + "本书");
        holder.tv_quality_classification_one.setText(fragmentHomeMyMore.get(position).getCatName());

        //打开该分类的书籍列表
        holder.rl_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeMyHotActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", fragmentHomeMyMore.get(position).getCatName());
                // For example, a category id of 7 yields the requestUrl
                // "/index/catDetail?catId=7".
                intent.putExtra("requestUrl", "/index/catDetail?catId=" + fragmentHomeMyMore.get(position).getCatId());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        if (!isHasFooter) {
            return ITEM_TYPE_NORMAL;
        }
        if (position == fragmentHomeMyMore.size()) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    /**
     * Marks the footer as present and redraws the list; nothing here removes the footer
     * afterwards.
     */
    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        isHasFooter = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here. With a footer set, an empty list still yields one
        // position holding only the footer, and 4 categories yield 5.
        return isHasFooter ? fragmentHomeMyMore.size() + 1 : fragmentHomeMyMore.size();
    }

    //缓存  分类图标、分类名、书籍数量
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_one;   //第一个标题
        private ImageView iv_icon;   //第一个标题图标

        private TextView tv_quality_classification_one; //第一个标题分类
        private TextView tv_number;  //书籍数量


        public ViewHolder(View convertView) {
            super(convertView);
            rl_one = (RelativeLayout) convertView.findViewById(R.id.rl_one);
            iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            tv_quality_classification_one = (TextView) convertView.findViewById(R.id.tv_quality_classification_one);
            tv_number = (TextView) convertView.findViewById(R.id.tv_number);
        }
    }
}
