/*
 * Feeds a RecyclerView with one image card per FindActivityEntity.DataBean, optionally followed by
 * a single footer row. getItemCount, getItemViewType and onBindViewHolder all read the isHasFooter
 * flag and treat the position equal to the list size as the footer, so the three must stay in
 * step. Each card loads its image through Glide with rounded corners and, when tapped, opens
 * ActivityFindWebView on the bean's href. The constructor keeps the caller's list reference, so
 * callers that change the list must notify the adapter themselves.
 */
package com.prirator.dushuhuit.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.find.FindActivityEntity;
import com.prirator.dushuhuit.ui.personcenter.ActivityFindWebView;

import java.util.List;

public class FindActivityAdapter extends RecyclerView.Adapter<FindActivityAdapter.ViewHolder> {
    /**
     * The two view type values only need to differ from each other; getItemViewType returns the
     * footer value for the extra last row.
     */
    public static final int ITEM_TYPE_NORMAL = 0x1111;
    public static final int ITEM_TYPE_FOOTER = 0x1113;

    /**
     * Set only by setFooterView, together with mFooterView, so the footer type never appears
     * before a footer view has been given.
     */
    private boolean isHasFooter = false;
    private List<FindActivityEntity.DataBean> hotBeanList;
    private Context context;

    public FindActivityAdapter(List<FindActivityEntity.DataBean> hotBeanList, Context context) {
        this.hotBeanList = hotBeanList;
        this.context = context;
    }

    @Override
    public FindActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer rows reuse the single view passed to setFooterView rather than inflating a
        // layout.
        if (viewType == ITEM_TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.common_find_activity_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // With a footer, the last position (index hotBeanList.size()) has no bean and is skipped;
        // e.g. 3 beans bind positions 0 to 2 and leave position 3 as the footer.
        if (isHasFooter) {
            if (position == hotBeanList.size()) return;
            bindData(holder, position);
        }
        if (!isHasFooter) {
            bindData(holder, position);
        }

    }

    private void bindData(final ViewHolder holder, int position) {
        final FindActivityEntity.DataBean dataBean = hotBeanList.get(position);
        // Loads as a bitmap so the target receives a Bitmap that can be wrapped in a
        // RoundedBitmapDrawable.
        Glide.with(context).load(dataBean.getImageUrl()).asBitmap().into(new BitmapImageViewTarget(holder.act_img) {
            @Override
            protected void setResource(Bitmap resource) {
                // The superclass first shows the plain bitmap, and the rounded drawable below then
                // replaces it with a 25-pixel corner radius.
                super.setResource(resource);
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCornerRadius(25);
                holder.act_img.setImageDrawable(circularBitmapDrawable);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // On failure the bundled load drawable is shown with the same rounding, so a
                // failed card looks like its placeholder instead of staying blank.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.load);
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                circularBitmapDrawable.setCornerRadius(25);
                holder.act_img.setImageDrawable(circularBitmapDrawable);
            }



            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // The same rounded load drawable stands in while the request runs, replacing
                // whatever image a recycled holder still showed.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.load);
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(),bitmap);
                circularBitmapDrawable.setCornerRadius(25);
                holder.act_img.setImageDrawable(circularBitmapDrawable);
            }
        });
        // The listener is set again on every bind so a recycled holder opens the URL of its
        // current bean, captured as final above.
        holder.act_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityFindWebView.class);
                intent.putExtra("webUrl",dataBean.getHref());
                intent.putExtra("type","看看");
                // NEW_TASK lets startActivity run from a context that may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView act_img;
        public ViewHolder(final View view) {
            super(view);
            act_img = (ImageView) view.findViewById(R.id.act_img);

        }
    }


    private View mFooterView;

    /**
     * Turns footer mode on for good, since no call here clears it; notifyDataSetChanged makes the
     * list re-query getItemCount, which grows by one.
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
