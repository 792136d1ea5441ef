/*
 * Shows search results for books and activities, with an optional footer row placed after the last
 * data row. An item of type "1" is a book and opens ReadBookDetailsActivity. An item of type "2"
 * opens ActivityReadBookMedia when isFinished is "1" and ActivityReadBookInfo otherwise, and only
 * that finished case shows the video marker. The name and description color every literal
 * occurrence of the search text, which bindData reads from the serachMessage field of the host
 * activity. For that reason the Activity passed in must be a SearchReadBookActivity.
 */
package com.prirator.dushuhuit.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.book.ReadBookSearchBean;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookInfo;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookMedia;
import com.prirator.dushuhuit.ui.personcenter.ReadBookDetailsActivity;
import com.prirator.dushuhuit.ui.personcenter.SearchReadBookActivity;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索图书adapter
 */

public class SearchReadBookAdapter extends RecyclerView.Adapter<SearchReadBookAdapter.ViewHolder> {
    private Context context;
    private Activity activity;
    private List<ReadBookSearchBean.DataBean> dataBeans;
    /**
     * This flag becomes true only in setFooterView, and nothing in this class sets it back to
     * false.
     */
    private boolean isHasFooter = false;

    /**
     * These two arbitrary but distinct constants are the only values getItemViewType returns.
     */
    public static final int ITEM_TYPE_NORMAL = 0x1111;
    public static final int ITEM_TYPE_FOOTER = 0x1113;
    /**
     * The footer view must be set before the footer type reaches onCreateViewHolder, and
     * setFooterView sets it together with the flag.
     */
    private View mFooterView;

    public SearchReadBookAdapter(List<ReadBookSearchBean.DataBean> dataBeans, Context context,Activity activity) {
        this.dataBeans = dataBeans;
        this.context = context;
        this.activity = activity;
    }


    //加载view
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //判斷是否是尾部
        if (viewType == ITEM_TYPE_FOOTER) {
            // The single footer View is wrapped in a new holder each time this type is created,
            // and it is never inflated here.
            return new ViewHolder(mFooterView);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.common_readbook_search_item, parent, false);

        return new ViewHolder(view);
    }

    //添加footer方法
    public void setFooterView(View view) {
        mFooterView = view;
        isHasFooter = true;
        // A full refresh is needed so RecyclerView picks up the extra row that getItemCount now
        // reports.
        notifyDataSetChanged();

    }

    @Override
    public int getItemViewType(int position) {
        if (!isHasFooter) {
            //正常
            return ITEM_TYPE_NORMAL;
        } else {
            // The footer sits one past the last data index. For example, with 5 items, positions 0
            // to 4 are normal rows and position 5 is the footer.
            if (position == dataBeans.size()) {
                //设定为尾部
                return ITEM_TYPE_FOOTER;
            }
            //正常
            return ITEM_TYPE_NORMAL;
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The footer position returns before bindData, since dataBeans.get(size()) would throw
        // IndexOutOfBoundsException.
        if (isHasFooter) {
            //最后一个位置與footer位置相對應
            if (position == dataBeans.size()) {
                //footer不需要数据绑定，直接return
                return;
            }
            bindData(holder, position);

        }

        // This covers the no-footer case, where every position is a data row.
        if (!isHasFooter) {
            bindData(holder, position);
        }

    }

    @Override
    public int getItemCount() {
        //进行判断显示类型获取数据长度，来源最大加一
        if (dataBeans != null && dataBeans.size() > 0) {
            // A null or empty list gives 0 rows, so the footer is hidden when there are no
            // results. With 3 items and a footer, the count is 4.
            return isHasFooter ? (dataBeans.size() + 1) : (dataBeans.size());
        } else {
            return 0;
        }

    }


    /**
     * Binds one data row: the video marker, the click target, the image, the highlighted name and
     * description, and the author line.
     */
    private void bindData(final ViewHolder holder, final int position) {
        // Every branch sets the marker's visibility so a recycled holder never keeps the marker
        // from another row.
        if ("2".equals(dataBeans.get(position).getType())) {
            if ("1".equals(dataBeans.get(position).getIsFinished())) {
                holder.im_video.setVisibility(View.VISIBLE);
            } else {
                holder.im_video.setVisibility(View.GONE);
            }
        } else {
            holder.im_video.setVisibility(View.GONE);
        }
        // The listener uses the position captured at bind time and reads the list again when it is
        // clicked.
        holder.model_readBook_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(dataBeans.get(position).getType())) {
                    Intent intent = new Intent(activity, ReadBookDetailsActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bookId", dataBeans.get(position).getProductId());
                    intent.putExtra("name",dataBeans.get(position).getProductName());
                    context.startActivity(intent);
                } else if ("2".equals(dataBeans.get(position).getType())) {
                    Intent intent = new Intent();
                    if ("1".equals(dataBeans.get(position).getIsFinished())) {
                        intent.setClass(context, ActivityReadBookMedia.class);
                    } else {
                        intent.setClass(context, ActivityReadBookInfo.class);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("activityId", dataBeans.get(position).getProductId());
                    // As used here, checkNullAndEmpty returning true selects the real name;
                    // otherwise "暂无" is sent.
                    intent.putExtra("name", CheckUtils.checkNullAndEmpty(dataBeans.get(position).getProductName()) ? dataBeans.get(position).getProductName() : "暂无");
                    context.startActivity(intent);
                }


            }
        });
        // When there is no usable image URL, the R.drawable.load resource is shown in its place.
        if (CheckUtils.checkNullAndEmpty(dataBeans.get(position).getImgUrl())) {
            new GlideImageLoader().displayImage(context, dataBeans.get(position).getImgUrl(), holder.item_1_img_1);

        } else {
            new GlideImageLoader().displayImage(context, R.drawable.load, holder.item_1_img_1);
        }
        // This cast throws ClassCastException if the activity given to the constructor is any
        // other class.
        String target = ((SearchReadBookActivity) activity).serachMessage;
        String name = CheckUtils.checkNullAndEmpty(dataBeans.get(position).getProductName()) ? dataBeans.get(position).getProductName() : "暂无";
        SpannableString nameSpannableString = new SpannableString(name);
        // the search text is matched literally, not as a regular expression
        Pattern namePattern = Pattern.compile(Pattern.quote(target));
        Matcher nameMatcher = namePattern.matcher(name);
        // Each match gets its own span. For example, the target "书" in "读书书" colors ranges 1 to 2
        // and 2 to 3.
        while (nameMatcher.find()) {
            int start = nameMatcher.start();
            int end = nameMatcher.end();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either
            // edge of the match.
            nameSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.item_1_name_1.setText(nameSpannableString);
        String desc = CheckUtils.checkNullAndEmpty(dataBeans.get(position).getDescription()) ? dataBeans.get(position).getDescription() : "暂无";
        SpannableString descSpannableString = new SpannableString(desc);
        // The description is highlighted the same way, using its own quoted pattern for the same
        // target.
        Pattern descPattern = Pattern.compile(Pattern.quote(target));
        Matcher descMatcher = descPattern.matcher(desc);
        while (descMatcher.find()) {
            int start = descMatcher.start();
            int end = descMatcher.end();
            descSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.item_1_desc_1.setText(descSpannableString);
        // A book shows the author as is, while an activity prefixes "主讲人 : ". Both fall back to
        // "暂无".
        if ("1".equals(dataBeans.get(position).getType())) {
            holder.item_1_author_1.setText(CheckUtils.checkNullAndEmpty(dataBeans.get(position).getAuthor()) ? dataBeans.get(position).getAuthor() : "暂无");
        } else if ("2".equals(dataBeans.get(position).getType())) {
            holder.item_1_author_1.setText(CheckUtils.checkNullAndEmpty(dataBeans.get(position).getAuthor()) ? "主讲人 : " + dataBeans.get(position).getAuthor() : "暂无");
        }
    }

    /**
     * The footer holder also goes through this constructor. Its lookups find only what the footer
     * view contains, which is harmless because footers are never bound.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_1_img_1;
        private TextView item_1_name_1;
        private ImageView im_video;
        private TextView item_1_author_1;
        private TextView item_1_desc_1;
        private RelativeLayout model_readBook_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            model_readBook_layout = (RelativeLayout) itemView.findViewById(R.id.model_readBook_layout);
            item_1_img_1 = (ImageView) itemView.findViewById(R.id.item_1_img_1);
            item_1_name_1 = (TextView) itemView.findViewById(R.id.item_1_name_1);
            item_1_author_1 = (TextView) itemView.findViewById(R.id.item_1_author_1);
            item_1_desc_1 = (TextView) itemView.findViewById(R.id.item_1_desc_1);
            im_video = (ImageView) itemView.findViewById(R.id.im_video);
        }

    }
}
