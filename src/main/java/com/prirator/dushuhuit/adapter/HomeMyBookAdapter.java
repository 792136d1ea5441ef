/*
 * Shows the user's bookshelf as book cards with cover, name and reading progress, and supports an
 * edit mode driven by the shared flag GlobalFinalCode.MODIFY_FALG. Outside edit mode a tap opens
 * ReadBookDetailsActivity for books whose status is "1"; in edit mode a tap toggles the bean's
 * selected flag and rebinds that row. Selection lives on the beans themselves, so cancleSelect,
 * getSelectedCount and getBoolSelectId read and reset the same state the rows display. Rows only
 * reflect a change of MODIFY_FALG once they are bound again.
 */
package com.prirator.dushuhuit.adapter;

import android.app.Activity;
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
import com.prirator.dushuhuit.bean.my.MyBookShelfBean;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.personcenter.ReadBookDetailsActivity;
import com.prirator.dushuhuit.util.GlideImageLoader;

import java.util.List;

public class HomeMyBookAdapter extends RecyclerView.Adapter<HomeMyBookAdapter.ViewHolder> {

    private Context context;
    private List<MyBookShelfBean.DataBeanX.DataBean> dataBeans;
    private Activity activity;

    public HomeMyBookAdapter(List<MyBookShelfBean.DataBeanX.DataBean> dataBeans, Context context, Activity activity) {
        this.dataBeans = dataBeans;
        this.context = context;
        this.activity = activity;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_home_my_book, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final MyBookShelfBean.DataBeanX.DataBean data = dataBeans.get(position);
        new GlideImageLoader().displayImage(context, dataBeans.get(position).getImageUrl(), holder.iv_icon);
        holder.tv_name.setText(dataBeans.get(position).getProductName());

        // Every optional view is hidden first because holders are recycled; the branches below
        // then show only what this book needs.
        holder.view_shadow.setVisibility(View.GONE);
        holder.img_select_state.setVisibility(View.GONE);
        holder.tv_state.setVisibility(View.GONE);
        // The schedule text goes into tv_bring_to_font_one as received, with no formatting.
        holder.tv_bring_to_font_one.setText(dataBeans.get(position).getSchedule());

        // In edit mode the selection icon is always shown, and the shadow overlay marks selected
        // books.
        if (GlobalFinalCode.MODIFY_FALG) {
            holder.img_select_state.setVisibility(View.VISIBLE);
            if (data.isSelected()) {
                holder.view_shadow.setVisibility(View.VISIBLE);
                holder.img_select_state.setImageResource(R.drawable.icon_selected);
            } else {
                holder.view_shadow.setVisibility(View.GONE);
                holder.img_select_state.setImageResource(R.drawable.icon_unselect);
            }

        }

        // Any status other than "1", including null, shows the state label; such books also cannot
        // be opened by a tap below.
        if (! "1".equals(data.getStatus())) {
            holder.tv_state.setVisibility(View.VISIBLE);
        }

        holder.bookShelf_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time, not bind time, so a tap follows the current mode
                // even if the row has not been rebound.
                if (!GlobalFinalCode.MODIFY_FALG) {
                    // Outside edit mode, books without status "1" ignore taps.
                    if (!"1".equals(data.getStatus())) {
                        return;
                    }
                    //点击阅读
                    Intent intent = new Intent(activity, ReadBookDetailsActivity.class);
                    // NEW_TASK is set because the start goes through context, which may not be an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bookId", dataBeans.get(position).getProductId());
                    context.startActivity(intent);
                } else {
                    // Toggles the bean's flag, and notifyItemChanged rebinds just this row so its
                    // icon and shadow follow.
                    if (data.isSelected()) {
                        dataBeans.get(position).setSelected(false);
                    } else {
                        dataBeans.get(position).setSelected(true);
                    }
                    notifyItemChanged(position);
                }

            }
        });
    }



    /**
     * Clears the selected flag on every book and rebinds all rows so no shadow or selected icon
     * remains.
     */
    public void cancleSelect() {
        for (int i = 0; i < dataBeans.size(); i++) {
            dataBeans.get(i).setSelected(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Counts beans whose selected flag is set, giving 0 for an empty shelf.
     */
    public int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < dataBeans.size(); i++) {
            if (dataBeans.get(i).isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Joins the product ids of selected books with commas in list order; e.g. selected ids 7 and 9
     * build "7,9," and the trailing comma is cut to give "7,9".
     */
    public String getBoolSelectId() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < dataBeans.size(); i++) {
            if (dataBeans.get(i).isSelected()) {
                buffer.append(dataBeans.get(i).getProductId());
                buffer.append(",");
            }
        }
        // With nothing selected the buffer is empty and substring(0, -1) would throw, so an empty
        // string is returned instead.
        if (buffer.length() == 0) {
            return "";
        }
        return buffer.substring(0, buffer.length() - 1);
    }


    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout bookShelf_layout;
        private ImageView iv_icon, img_select_state;
        private TextView tv_name;
        private TextView tv_state, tv_bring_to_font_one;

        private View view_shadow;

        public ViewHolder(final View view) {
            super(view);
            bookShelf_layout = (RelativeLayout) view.findViewById(R.id.bookShelf_layout);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            img_select_state = (ImageView) view.findViewById(R.id.img_select_state);
            view_shadow = view.findViewById(R.id.view_shadow);

            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_bring_to_font_one = (TextView) view.findViewById(R.id.tv_bring_to_font_one);
        }
    }


}
