/*
 * Fills a RecyclerView with one header row, one row per city chapter and an optional trailing
 * footer. Positions map to data by stepping past the header: the header is at 0, chapter k is at
 * k+1 and the footer is at size+1. getItemCount, getItemViewType and onBindViewHolder must agree
 * on that arithmetic, and setFooterView switches the extra footer position on. The header binds
 * two fixed three-slot sections from the recommend and chapter-recommend beans. Each chapter row
 * binds up to three of its chapter's activities into three fixed slots. Taps open a media or info
 * screen depending on the item's finished flag, and taps on chapter labels open the location
 * screen.
 */
package com.prirator.dushuhuit.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.book.ReadBookFenHuiBean;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.personcenter.ActivityLocationActivity;
import com.prirator.dushuhuit.ui.personcenter.ActivityNiceUp;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookInfo;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookMedia;
import com.prirator.dushuhuit.ui.personcenter.CityPickerActivity;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;

import java.util.List;

/**
 * The beans and list are held by reference and read only when a row is bound. Changes the owner
 * makes to them appear only after the affected rows are bound again, which needs a notify call on
 * the adapter.
 */
public class ReadBookFenHuiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View handed to the footer holder. It is only reached when isHasFooter is true, and
     * setFooterView sets both together.
     */
    private View mFooterView;
    /**
     * Adds one position after the chapter rows when true. getItemCount, getItemViewType and
     * onBindViewHolder all test it, so it should change only through setFooterView, which also
     * notifies the RecyclerView.
     */
    private boolean isHasFooter = false;
    /**
     * Used to inflate rows, load every image and start every screen opened from a tap, including
     * intents built with activity.
     */
    private Context context;
    /**
     * Only serves as the package context when building the city picker and location intents; those
     * intents are still started through context.
     */
    private Activity activity;
    /**
     * Source of the header's first section. Its getModelData is called on every header bind, so
     * the bean itself must not be null.
     */
    private ReadBookFenHuiBean.DataBean.RecommendBean recommendBean;

    /**
     * Reused by both inflation branches in onCreateViewHolder and never read elsewhere, so it only
     * holds the last inflated row.
     */
    private View viewBox;
    /**
     * View type for chapter rows. The value only has to differ from the header's 0 and from
     * ITEM_TYPE_FOOTER, because onCreateViewHolder and bindData dispatch on equality alone.
     */
    public static final int ITEM_TYPE_NORMAL = 0x1111;
    /**
     * Returned by getItemViewType only while isHasFooter is true, and only for the position one
     * past the last chapter.
     */
    public static final int ITEM_TYPE_FOOTER = 0x1113;
    /**
     * Source of the header's second section. Its model data is read on each header bind, so the
     * bean itself must not be null.
     */
    private ReadBookFenHuiBean.DataBean.ChapterRecommendBean chapterRecommendBean;
    /**
     * One chapter row per element, shown at adapter position index + 1 because position 0 is
     * always the header.
     */
    private List<ReadBookFenHuiBean.DataBean.CityChapterBean> cityChapterBeans;

    /**
     * Stores references only and binds nothing. A footer is off until setFooterView is called, so
     * the initial count is chapters plus one.
     */
    public ReadBookFenHuiAdapter(Activity activity,
                                 Context context,
                                 ReadBookFenHuiBean.DataBean.RecommendBean recommendBean,
                                 ReadBookFenHuiBean.DataBean.ChapterRecommendBean chapterRecommendBean,
                                 List<ReadBookFenHuiBean.DataBean.CityChapterBean> cityChapterBeans
    ) {
        this.activity = activity;
        this.context = context;
        this.recommendBean = recommendBean;
        this.chapterRecommendBean = chapterRecommendBean;
        this.cityChapterBeans = cityChapterBeans;
    }

    /**
     * notifyDataSetChanged is required because adding the footer raises getItemCount by one.
     * Without it the RecyclerView would keep the old count and never request the footer position.
     * Calling this again swaps the view while the flag stays set.
     */
    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        isHasFooter = true;
        notifyDataSetChanged();
    }

    /**
     * Type 0 inflates the header layout and the footer type reuses mFooterView. Any other type
     * inflates the chapter-row layout. viewBox is only a scratch reference.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //类型0为头部
        if (viewType == 0) {
            viewBox = LayoutInflater.from(context).inflate(R.layout.common_readbook_model_3_1, parent, false);
            return new ViewHolderHeader(viewBox);
        } else if (viewType == ITEM_TYPE_FOOTER) {
            // The footer holder wraps the caller's view as a ViewHolderBox. Its field lookups are
            // never read for this position, because onBindViewHolder returns before binding it.
            return new ViewHolderBox(mFooterView);
        }
        viewBox = LayoutInflater.from(context).inflate(R.layout.common_readbook_model_2, parent, false);
        return new ViewHolderBox(viewBox);
    }


    /**
     * Worked example with three chapters and a footer: positions 0 to 3 reach bindData, and
     * position 4 (size + 1) returns unbound. Without a footer every position reaches bindData. The
     * two isHasFooter tests are mutually exclusive because nothing between them changes the flag.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHasFooter) {
            if (position == cityChapterBeans.size() + 1) {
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
     * Recomputes the view type for the position, so the holder cast matches the holder class
     * onCreateViewHolder built for that type. Holders are recycled, so each view written here
     * keeps that value, listener or visibility until a later bind writes it again.
     */
    private void bindData(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            // Header row: binds the recommendation section first, then the chapter-recommend
            // section. Each section is shown or hidden according to whether its list has items.
            case 0:
                ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;

                //已存在数据时
                if (recommendBean.getModelData() != null && recommendBean.getModelData().size() > 0) {
                    // The else branch hides this section, so a recycled header that last had no
                    // recommendations needs it made visible again here.
                    viewHolderHeader.readBook_nice_layout.setVisibility(View.VISIBLE);
                    final List<ReadBookFenHuiBean.DataBean.RecommendBean.ModelDataBean> recommend =
                            recommendBean.getModelData();

                    // The section title is set, and the 查看全部-style link model_1_all is hidden. Its
                    // listener is still attached and would open ActivityNiceUp with the same title
                    // as the title extra.
                    viewHolderHeader.model_1_type.setText("优品推荐");
                    viewHolderHeader.model_1_all.setVisibility(View.GONE);
                    viewHolderHeader.model_1_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ActivityNiceUp.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("title", "优品推荐");
                            context.startActivity(intent);
                        }
                    });

                    // Logs the results of checkNullAndEmpty for a blank string, for null and for a
                    // non-empty string on every header bind that has recommendations. It writes to
                    // no view.
                    Log.e("检测方法['']",
                            CheckUtils.checkNullAndEmpty(" ") + "/ -> 检测方法[null]:" +
                                    CheckUtils.checkNullAndEmpty(null) + "/ -> 检测方法[true]:" +
                                    CheckUtils.checkNullAndEmpty("check"));
                    //活动信息
                    for (int i = 0; i < recommend.size(); i++) {
                        // The loop index selects a fixed slot: items 0, 1 and 2 fill the three
                        // slots, and any further item has no case and is skipped. With fewer than
                        // three items, the unused slots are not written here and keep what the
                        // layout or an earlier bind left in them.
                        switch (i) {
                            case 0:
                                // Shows the first slot's tap container, since the loop only
                                // reaches this case when the list has at least one item.
                                viewHolderHeader.model_1_book_click.setVisibility(View.VISIBLE);
                                //第一个播放设置
                                if (recommend.get(i).isFinished()) {
                                    // The play icon is shown only for finished items. This matches
                                    // the tap handler below, which opens ActivityReadBookMedia for
                                    // finished items and ActivityReadBookInfo otherwise.
                                    viewHolderHeader.iv_video1.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolderHeader.iv_video1.setVisibility(View.GONE);
                                }

                                // A null or empty icon URL loads the R.drawable.load placeholder
                                // instead. Either way the image view is written, so a recycled
                                // slot never keeps a previous cover.
                                if (recommend.get(i).getBookIcon() != null && !recommend.get(i).getBookIcon().equals("")) {
                                    new GlideImageLoader().displayImage(context, recommend.get(i).getBookIcon(), viewHolderHeader.model_1_img1);
                                } else {
                                    new GlideImageLoader().displayImage(context, R.drawable.load, viewHolderHeader.model_1_img1);
                                }
                                // The loop variable i changes, so the anonymous listener cannot
                                // capture it; the constant 0 that matches this case is used
                                // instead. The recommend list is captured by reference and read
                                // when the user taps.
                                viewHolderHeader.model_1_book_click.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        if (recommend.get(0).isFinished()) {
                                            intent.setClass(context, ActivityReadBookMedia.class);
                                        } else {
                                            intent.setClass(context, ActivityReadBookInfo.class);
                                        }
                                        // This flag lets startActivity succeed when context is not
                                        // an Activity. Every intent built in this adapter sets it.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // The target screen receives the book id under the key
                                        // activityId, plus the book name and icon URL. The values
                                        // are passed as they are, with no blank check.
                                        intent.putExtra("activityId", recommend.get(0).getBookId());
                                        intent.putExtra("name", recommend.get(0).getBookName());
                                        intent.putExtra("img", recommend.get(0).getBookIcon());
                                        context.startActivity(intent);
                                    }
                                });
                                // Each text shows the getter's value when checkNullAndEmpty
                                // returns true. Otherwise club name and book name fall back to 暂无,
                                // while the description falls back to an empty string.
                                viewHolderHeader.model_1_zuozhe1.setText(CheckUtils.checkNullAndEmpty(recommend.get(i).getClubName()) ? recommend.get(i).getClubName() : "暂无");
                                viewHolderHeader.model_1_zuozhe1.setVisibility(View.VISIBLE);
                                viewHolderHeader.model_1_name1.setText(CheckUtils.checkNullAndEmpty(recommend.get(i).getBookName()) ? recommend.get(i).getBookName() : "暂无");
                                viewHolderHeader.model_1_zy1.setText(CheckUtils.checkNullAndEmpty(recommend.get(i).getBookDesc()) ? recommend.get(i).getBookDesc() : "");
                                break;
                            // Second recommendation slot, using the same steps as the first. The
                            // container is model_2_book_click, the targets are model_1_img2 and
                            // the *2 text views, and the listener reads index 1.
                            case 1:
                                viewHolderHeader.model_2_book_click.setVisibility(View.VISIBLE);
                                //第二个播放设置
                                if (recommend.get(i).isFinished()) {
                                    viewHolderHeader.iv_video2.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolderHeader.iv_video2.setVisibility(View.GONE);
                                }

                                if (recommend.get(i).getBookIcon() != null && !recommend.get(i).getBookIcon().equals("")) {
                                    new GlideImageLoader().displayImage(context, recommend.get(i).getBookIcon(), viewHolderHeader.model_1_img2);
                                } else {
                                    new GlideImageLoader().displayImage(context, R.drawable.load, viewHolderHeader.model_1_img2);
                                }
                                viewHolderHeader.model_2_book_click.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        if (recommend.get(1).isFinished()) {
                                            intent.setClass(context, ActivityReadBookMedia.class);
                                        } else {
                                            intent.setClass(context, ActivityReadBookInfo.class);
                                        }
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("activityId", recommend.get(1).getBookId());
                                        intent.putExtra("name", recommend.get(1).getBookName());
                                        intent.putExtra("img", recommend.get(1).getBookIcon());
                                        context.startActivity(intent);
                                    }
                                });
                                viewHolderHeader.model_1_zuozhe2.setText(CheckUtils.checkNullAndEmpty(recommend.get(i).getClubName()) ? recommend.get(i).getClubName() : "暂无");
                                viewHolderHeader.model_1_zuozhe2.setVisibility(View.VISIBLE);
                                viewHolderHeader.model_1_name2.setText(CheckUtils.checkNullAndEmpty(recommend.get(i).getBookName()) ? recommend.get(i).getBookName() : "暂无");
                                viewHolderHeader.model_1_zy2.setText(CheckUtils.checkNullAndEmpty(recommend.get(i).getBookDesc()) ? recommend.get(i).getBookDesc() : "");
                                break;
                            // Third recommendation slot, using the same steps. The container is
                            // model_3_book_click (not part of the chapter section despite its
                            // name), and the listener reads index 2.
                            case 2:
                                viewHolderHeader.model_3_book_click.setVisibility(View.VISIBLE);
                                //第三个播放设置
                                if (recommend.get(i).isFinished()) {
                                    viewHolderHeader.iv_video3.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolderHeader.iv_video3.setVisibility(View.GONE);
                                }

                                if (recommend.get(i).getBookIcon() != null && !recommend.get(i).getBookIcon().equals("")) {
                                    new GlideImageLoader().displayImage(context, recommend.get(i).getBookIcon(), viewHolderHeader.model_1_img3);
                                } else {
                                    new GlideImageLoader().displayImage(context, R.drawable.load, viewHolderHeader.model_1_img3);
                                }
                                viewHolderHeader.model_3_book_click.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        if (recommend.get(2).isFinished()) {
                                            intent.setClass(context, ActivityReadBookMedia.class);
                                        } else {
                                            intent.setClass(context, ActivityReadBookInfo.class);
                                        }
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("activityId", recommend.get(2).getBookId());
                                        intent.putExtra("name", recommend.get(2).getBookName());
                                        intent.putExtra("img", recommend.get(2).getBookIcon());
                                        context.startActivity(intent);
                                    }
                                });
                                viewHolderHeader.model_1_zuozhe3.setText(CheckUtils.checkNullAndEmpty(recommend.get(i).getClubName()) ? recommend.get(i).getClubName() : "暂无");
                                viewHolderHeader.model_1_zuozhe3.setVisibility(View.VISIBLE);
                                viewHolderHeader.model_1_name3.setText(CheckUtils.checkNullAndEmpty(recommend.get(i).getBookName()) ? recommend.get(i).getBookName() : "暂无");
                                viewHolderHeader.model_1_zy3.setText(CheckUtils.checkNullAndEmpty(recommend.get(i).getBookDesc()) ? recommend.get(i).getBookDesc() : "");
                                break;
                        }
                    }
                } else {
                    //无数据隐藏布局
                    viewHolderHeader.readBook_nice_layout.setVisibility(View.GONE);
                }

                // The list layout inside the header is hidden on every header bind, whatever the
                // data, and no other code in this adapter shows it.
                viewHolderHeader.model_3_list_layout.setVisibility(View.GONE);
                //分会列表展示
                if (chapterRecommendBean.getModelData() != null && chapterRecommendBean.getModelData().size() > 0) {
                    // Reached only when the chapter-recommend list has at least one item;
                    // otherwise the else branch hides the whole model_3_layout section.
                    final List<ReadBookFenHuiBean.DataBean.ChapterRecommendBean.ModelDataBeanX> hot =
                            chapterRecommendBean.getModelData();
                    // GlobalFinalCode.CITY_POSITION is read at bind time, so a changed city
                    // appears in this title only after the header is bound again. For example, a
                    // city value X produces X followed by 热门活动推荐.
                    viewHolderHeader.model_3_type.setText(GlobalFinalCode.CITY_POSITION + "热门活动推荐");
                    //跳转城市选择页
                    viewHolderHeader.model_3_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the city picker with no extras. The intent names activity as
                            // its package context but is started through context.
                            Intent intent = new Intent(activity, CityPickerActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                    // Maps chapter-recommend items onto three fixed slots in the same way as the
                    // recommendations. Indices past 2 are skipped, and slots with no item are left
                    // as they were.
                    for (int i = 0; i < hot.size(); i++) {
                        switch (i) {
                            case 0:
                                // The play icon follows the finished flag, which also decides
                                // whether the tap opens the media screen or the info screen.
                                if (hot.get(i).isFinished()) {
                                    viewHolderHeader.model_3_iv_video1.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolderHeader.model_3_iv_video1.setVisibility(View.GONE);
                                }
                                // Shows the first chapter slot. The dividers model_3_line_1 and
                                // model_3_line_2 are shown only in cases 1 and 2, so a divider
                                // appears only when a following slot is filled.
                                viewHolderHeader.model_3_click_1.setVisibility(View.VISIBLE);

                                //点击事件
                                viewHolderHeader.model_3_click_1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        if (hot.get(0).isFinished()) {
                                            intent.setClass(context, ActivityReadBookMedia.class);
                                        } else {
                                            intent.setClass(context, ActivityReadBookInfo.class);
                                        }
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // The same activityId, name and img extras as the
                                        // recommendation slots, read from hot.get(0) when the user
                                        // taps.
                                        intent.putExtra("activityId", hot.get(0).getBookId());
                                        intent.putExtra("name", hot.get(0).getBookName());
                                        intent.putExtra("img", hot.get(0).getBookIcon());
                                        context.startActivity(intent);
                                    }
                                });
                                //各方法填入数据
                                if (hot.get(i).getBookIcon() != null && !hot.get(i).getBookIcon().equals("")) {
                                    new GlideImageLoader().displayImage(context, hot.get(i).getBookIcon(), viewHolderHeader.model_3_img_1);
                                } else {
                                    new GlideImageLoader().displayImage(context, R.drawable.load, viewHolderHeader.model_3_img_1);
                                }
                                // The name falls back to 暂无 when checkNullAndEmpty is false,
                                // following the same ternary pattern as every text below.
                                viewHolderHeader.model_3_name_1.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookName()) ? hot.get(i).getBookName() : "暂无");
                                // The speaker gets the 主讲人 prefix only when present, and its
                                // fallback is a bare 暂无. The address and date fallbacks below keep
                                // their 地址 and 时间 prefixes.
                                viewHolderHeader.model_3_author_1.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookSpeaker()) ? "主讲人 : " + hot.get(i).getBookSpeaker() : "暂无");
                                // The chapter label joins the city and chapter with a dash. For
                                // example, city X and chapter Y give X-Y, and a blank chapter
                                // shows 暂无.
                                viewHolderHeader.model_3_book_1.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookChapter()) ? GlobalFinalCode.CITY_POSITION + "-"+ hot.get(i).getBookChapter() : "暂无");
                                // Tapping the chapter label opens the location screen for that
                                // chapter. A blank chapter id is sent as the string 0 and a blank
                                // chapter name as 暂无.
                                viewHolderHeader.model_3_book_1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, ActivityLocationActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("chapterId", CheckUtils.checkNullAndEmpty(hot.get(0).getBookChapterId()) ? hot.get(0).getBookChapterId() : "0");
                                        intent.putExtra("chapterName", CheckUtils.checkNullAndEmpty(hot.get(0).getBookChapter()) ? hot.get(0).getBookChapter() : "暂无");
                                        context.startActivity(intent);
                                    }
                                });
                                viewHolderHeader.model_3_address_1.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookAddress()) ? "地址 : " + hot.get(i).getBookAddress() : "地址 : 暂无");
                                viewHolderHeader.model_3_date_1.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookDate()) ? "时间 : " + hot.get(i).getBookDate() : "时间 : 暂无");
                                // The time field is shown without a prefix and is separate from
                                // the date field above, which carries the 时间 prefix.
                                viewHolderHeader.model_3_time_1.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookTime()) ? hot.get(i).getBookTime() : "暂无");
                                // The description falls back to an empty string, so the text view
                                // is cleared rather than showing 暂无.
                                viewHolderHeader.model_3_desc_1.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookDesc()) ? hot.get(i).getBookDesc() : "");
                                break;
                            // Second chapter slot. Besides the steps of the first slot, it reveals
                            // model_3_line_1, the divider between slots one and two.
                            case 1:
                                if (hot.get(i).isFinished()) {
                                    viewHolderHeader.model_3_iv_video2.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolderHeader.model_3_iv_video2.setVisibility(View.GONE);
                                }
                                viewHolderHeader.model_3_line_1.setVisibility(View.VISIBLE);
                                viewHolderHeader.model_3_click_2.setVisibility(View.VISIBLE);
                                //点击监听
                                viewHolderHeader.model_3_click_2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        if (hot.get(1).isFinished()) {
                                            intent.setClass(context, ActivityReadBookMedia.class);
                                        } else {
                                            intent.setClass(context, ActivityReadBookInfo.class);
                                        }
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("activityId", hot.get(1).getBookId());
                                        intent.putExtra("name", hot.get(1).getBookName());
                                        intent.putExtra("img", hot.get(1).getBookIcon());
                                        context.startActivity(intent);
                                    }
                                });
                                if (hot.get(i).getBookIcon() != null && !hot.get(i).getBookIcon().equals("")) {
                                    new GlideImageLoader().displayImage(context, hot.get(i).getBookIcon(), viewHolderHeader.model_3_img_2);
                                } else {
                                    new GlideImageLoader().displayImage(context, R.drawable.load, viewHolderHeader.model_3_img_2);
                                }
                                viewHolderHeader.model_3_name_2.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookName()) ? hot.get(i).getBookName() : "暂无");
                                viewHolderHeader.model_3_author_2.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookSpeaker()) ? "主讲人 : " + hot.get(i).getBookSpeaker() : "暂无");
                                viewHolderHeader.model_3_book_2.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookChapter()) ? GlobalFinalCode.CITY_POSITION + "-"+ hot.get(i).getBookChapter() : "暂无");
                                viewHolderHeader.model_3_book_2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, ActivityLocationActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // A blank chapter id becomes the string 0 here too, read
                                        // from hot.get(1) when the user taps.
                                        intent.putExtra("chapterId", CheckUtils.checkNullAndEmpty(hot.get(1).getBookChapterId()) ? hot.get(1).getBookChapterId() : "0");
                                        intent.putExtra("chapterName", CheckUtils.checkNullAndEmpty(hot.get(1).getBookChapter()) ? hot.get(1).getBookChapter() : "暂无");
                                        context.startActivity(intent);
                                    }
                                });
                                viewHolderHeader.model_3_address_2.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookAddress()) ? "地址 : " + hot.get(i).getBookAddress() : "地址 : 暂无");
                                viewHolderHeader.model_3_date_2.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookDate()) ? "时间 : " + hot.get(i).getBookDate() : "时间 : 暂无");
                                viewHolderHeader.model_3_time_2.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookTime()) ? hot.get(i).getBookTime() : "暂无");
                                viewHolderHeader.model_3_desc_2.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookDesc()) ? hot.get(i).getBookDesc() : "");
                                break;
                            // Third chapter slot. It reveals model_3_line_2, the divider between
                            // slots two and three, and its listeners read index 2.
                            case 2:
                                if (hot.get(i).isFinished()) {
                                    viewHolderHeader.model_3_iv_video3.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolderHeader.model_3_iv_video3.setVisibility(View.GONE);
                                }
                                viewHolderHeader.model_3_line_2.setVisibility(View.VISIBLE);
                                viewHolderHeader.model_3_click_3.setVisibility(View.VISIBLE);
                                viewHolderHeader.model_3_click_3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        if (hot.get(2).isFinished()) {
                                            intent.setClass(context, ActivityReadBookMedia.class);
                                        } else {
                                            intent.setClass(context, ActivityReadBookInfo.class);
                                        }
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("activityId", hot.get(2).getBookId());
                                        intent.putExtra("name", hot.get(2).getBookName());
                                        intent.putExtra("img", hot.get(2).getBookIcon());
                                        context.startActivity(intent);
                                    }
                                });
                                if (hot.get(i).getBookIcon() != null && !hot.get(i).getBookIcon().equals("")) {
                                    new GlideImageLoader().displayImage(context, hot.get(i).getBookIcon(), viewHolderHeader.model_3_img_3);
                                } else {
                                    new GlideImageLoader().displayImage(context, R.drawable.load, viewHolderHeader.model_3_img_3);
                                }
                                viewHolderHeader.model_3_name_3.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookName()) ? hot.get(i).getBookName() : "暂无");
                                viewHolderHeader.model_3_author_3.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookSpeaker()) ? "主讲人 : " + hot.get(i).getBookSpeaker() : "暂无");
                                viewHolderHeader.model_3_book_3.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookChapter()) ? GlobalFinalCode.CITY_POSITION + "-"+ hot.get(i).getBookChapter() : "暂无");
                                viewHolderHeader.model_3_book_3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, ActivityLocationActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("chapterId", CheckUtils.checkNullAndEmpty(hot.get(2).getBookChapterId()) ? hot.get(2).getBookChapterId() : "0");
                                        intent.putExtra("chapterName", CheckUtils.checkNullAndEmpty(hot.get(2).getBookChapter()) ? hot.get(2).getBookChapter() : "暂无");
                                        context.startActivity(intent);
                                    }
                                });
                                viewHolderHeader.model_3_address_3.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookAddress()) ? "地址 : " + hot.get(i).getBookAddress() : "地址 : 暂无");
                                viewHolderHeader.model_3_date_3.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookDate()) ? "时间 : " + hot.get(i).getBookDate() : "时间 : 暂无");
                                viewHolderHeader.model_3_time_3.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookTime()) ? hot.get(i).getBookTime() : "暂无");
                                viewHolderHeader.model_3_desc_3.setText(CheckUtils.checkNullAndEmpty(hot.get(i).getBookDesc()) ? hot.get(i).getBookDesc() : "");
                                break;
                        }
                    }
                } else {
                    // A null or empty chapter-recommend list hides the entire second header
                    // section.
                    viewHolderHeader.model_3_layout.setVisibility(View.GONE);
                }

                break;
            // The footer needs no binding, and onBindViewHolder already returns before reaching
            // this case for the footer position.
            case ITEM_TYPE_FOOTER:
                break;
            default:
                // Chapter row: adapter position p shows cityChapterBeans.get(p - 1). For example,
                // position 1 is the first chapter and position 3 the third.
                ViewHolderBox holderBox = (ViewHolderBox) holder;

                //处理动态返回数据的方法
                if (cityChapterBeans == null || cityChapterBeans.size() <= 0) {
                    //无city数据
                    ViewGroup.LayoutParams params = holderBox.model_2_layout.getLayoutParams();
                    // Collapsing sets the row GONE and zeroes the width and height on the layout's
                    // own params object. The data branch below restores MATCH_PARENT and
                    // WRAP_CONTENT.
                    holderBox.model_2_layout.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                    // Returns before any position - 1 lookup, which an empty list could not
                    // satisfy.
                    return;
                }

                // The more link's label is fixed, and its parent model_2_random_layout receives
                // the tap listener below. model_2_all is hidden on every bind.
                holderBox.model_2_random.setText("查看更多");
                //展示更多处理
                holderBox.model_2_all.setVisibility(View.GONE);

                // A chapter whose activity list is null or empty is collapsed in the else branch,
                // in the same way as an empty chapter list.
                if (cityChapterBeans.get(position - 1).getModelData() != null && cityChapterBeans.get(position - 1).getModelData().size() > 0) {
                    // A recycled row may have been collapsed for a chapter without activities.
                    holderBox.model_2_layout.setVisibility(View.VISIBLE);
                    // These two sizes undo the zero width and height written when this holder last
                    // showed a collapsed chapter.
                    holderBox.model_2_layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holderBox.model_2_layout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // The chapter id and name are copied into final locals before the listener is
                    // created, so the tap sends the values read at bind time.
                    final String chapterId = cityChapterBeans.get(position - 1).getModelId();
                    final String chapterName = cityChapterBeans.get(position - 1).getModelName();
                    // The row title is CITY_POSITION, a dash and the chapter name. For example,
                    // city X and chapter Y give X-Y; a blank name gives 暂无.
                    holderBox.model_2_type.setText(CheckUtils.checkNullAndEmpty(cityChapterBeans.get(position - 1).getModelName()) ? GlobalFinalCode.CITY_POSITION + "-" + cityChapterBeans.get(position - 1).getModelName() : "暂无");

                    // The more link opens the location screen for this chapter with the id and
                    // name as extras. They are sent as they are, with no 0 or 暂无 fallback.
                    holderBox.model_2_random_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, ActivityLocationActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("chapterId", chapterId);
                            intent.putExtra("chapterName", chapterName);
                            context.startActivity(intent);
                        }
                    });

                    // This chapter's activities are captured by reference for the slot listeners,
                    // which read fixed indices 0, 1 and 2 when tapped.
                    final List<ReadBookFenHuiBean.DataBean.CityChapterBean.ModelDataBeanXX> cityActivity =
                            cityChapterBeans.get(position - 1).getModelData();
                    // the slots a shorter list leaves out are hidden first
                    holderBox.model_2_book_2.setVisibility(View.GONE);
                    holderBox.model_2_line_2.setVisibility(View.GONE);
                    holderBox.model_2_book_3.setVisibility(View.GONE);
                    //循环且处理
                    for (int i = 0; i < cityActivity.size(); i++) {
                        // Slot 1 is not pre-hidden, because a row that reaches this loop has at
                        // least one activity and case 0 shows that slot. Items past the third are
                        // ignored.
                        switch (i) {
                            case 0:
                                // The play icon follows the finished flag, which also selects
                                // between the media screen and the info screen on tap.
                                if (cityActivity.get(0).isFinished()) {
                                    holderBox.iv_body_video1.setVisibility(View.VISIBLE);
                                } else {
                                    holderBox.iv_body_video1.setVisibility(View.GONE);
                                }
                                //第一个显示模块
                                holderBox.model_2_book_1.setVisibility(View.VISIBLE);
                                holderBox.model_2_book_1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // If the first item is null, a toast is shown and no
                                        // screen starts. Otherwise the intent carries activityId,
                                        // name and img in the same way as the header slots.
                                        if (cityActivity.get(0) != null) {
                                            Intent intent = new Intent();
                                            // The flag is set before the class; the order does not
                                            // matter, because both only fill fields on the same
                                            // intent.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            if (cityActivity.get(0).isFinished()) {
                                                intent.setClass(context, ActivityReadBookMedia.class);
                                            } else {
                                                intent.setClass(context, ActivityReadBookInfo.class);
                                            }
                                            intent.putExtra("activityId", cityActivity.get(0).getBookId());
                                            intent.putExtra("name", cityActivity.get(0).getBookName());
                                            intent.putExtra("img", cityActivity.get(0).getBookIcon());
                                            context.startActivity(intent);
                                        } else {
                                            Toast.makeText(context, "该活动数据异常!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                                // A null or empty icon loads the placeholder, so the slot's image
                                // is always rewritten.
                                if (cityActivity.get(i).getBookIcon() != null && !cityActivity.get(i).getBookIcon().equals("")) {
                                    new GlideImageLoader().displayImage(context, cityActivity.get(i).getBookIcon(), holderBox.model_2_img_1);
                                } else {
                                    new GlideImageLoader().displayImage(context, R.drawable.load, holderBox.model_2_img_1);
                                }
                                // Name and time fall back to a bare 暂无, while speaker and address
                                // keep their 主讲人 and 地址 prefixes in the fallback. The description
                                // falls back to an empty string in this slot and to 暂无 in slots
                                // two and three.
                                holderBox.model_2_name_1.setText(CheckUtils.checkNullAndEmpty(cityActivity.get(i).getBookName()) ? cityActivity.get(i).getBookName() : "暂无");
                                holderBox.model_2_time_1.setText(CheckUtils.checkNullAndEmpty(cityActivity.get(i).getBookDate()) ? "时间 : " + cityActivity.get(i).getBookDate() : "暂无");
                                holderBox.model_2_author_1.setText(CheckUtils.checkNullAndEmpty(cityActivity.get(i).getBookSpeaker()) ? "主讲人 : " + cityActivity.get(i).getBookSpeaker() : "主讲人 : 暂无");
                                holderBox.model_2_address_1.setText(CheckUtils.checkNullAndEmpty(cityActivity.get(i).getBookAddress()) ? "地址 : " + cityActivity.get(i).getBookAddress() : "地址 : 暂无");
                                holderBox.model_2_desc_1.setText(CheckUtils.checkNullAndEmpty(cityActivity.get(i).getBookDesc()) ? cityActivity.get(i).getBookDesc() : "");
                                break;
                            case 1:
                                if (cityActivity.get(1).isFinished()) {
                                    holderBox.iv_body_video2.setVisibility(View.VISIBLE);
                                } else {
                                    holderBox.iv_body_video2.setVisibility(View.GONE);
                                }
                                // Reveals the second slot that was pre-hidden above. Its listener
                                // reads cityActivity.get(1) when tapped.
                                holderBox.model_2_book_2.setVisibility(View.VISIBLE);
                                holderBox.model_2_book_2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        if (cityActivity.get(1).isFinished()) {
                                            intent.setClass(context, ActivityReadBookMedia.class);
                                        } else {
                                            intent.setClass(context, ActivityReadBookInfo.class);
                                        }
                                        intent.putExtra("activityId", cityActivity.get(1).getBookId());
                                        intent.putExtra("name", cityActivity.get(1).getBookName());
                                        intent.putExtra("img", cityActivity.get(1).getBookIcon());
                                        context.startActivity(intent);
                                    }
                                });
                                if (cityActivity.get(i).getBookIcon() != null && !cityActivity.get(i).getBookIcon().equals("")) {
                                    new GlideImageLoader().displayImage(context, cityActivity.get(i).getBookIcon(), holderBox.model_2_img_2);
                                } else {
                                    new GlideImageLoader().displayImage(context, R.drawable.load, holderBox.model_2_img_2);
                                }
                                holderBox.model_2_name_2.setText(CheckUtils.checkNullAndEmpty(cityActivity.get(i).getBookName()) ? cityActivity.get(i).getBookName() : "暂无");
                                holderBox.model_2_time_2.setText(CheckUtils.checkNullAndEmpty(cityActivity.get(i).getBookDate()) ? "时间 : " + cityActivity.get(i).getBookDate() : "暂无");
                                holderBox.model_2_author_2.setText(CheckUtils.checkNullAndEmpty(cityActivity.get(i).getBookSpeaker()) ? "主讲人 : " + cityActivity.get(i).getBookSpeaker() : "主讲人 : 暂无");
                                holderBox.model_2_address_2.setText(CheckUtils.checkNullAndEmpty(cityActivity.get(i).getBookAddress()) ? "地址 : " + cityActivity.get(i).getBookAddress() : "地址 : 暂无");
                                // In this slot the description fallback is 暂无, not the empty
                                // string used in slot one.
                                holderBox.model_2_desc_2.setText(CheckUtils.checkNullAndEmpty(cityActivity.get(i).getBookDesc()) ? cityActivity.get(i).getBookDesc() : "暂无");
                                break;
                            case 2:
                                if (cityActivity.get(2).isFinished()) {
                                    holderBox.iv_body_video3.setVisibility(View.VISIBLE);
                                } else {
                                    holderBox.iv_body_video3.setVisibility(View.GONE);
                                }
                                //第三个模块处理
                                holderBox.model_2_line_2.setVisibility(View.VISIBLE);
                                holderBox.model_2_book_3.setVisibility(View.VISIBLE);
                                holderBox.model_2_book_3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        if (cityActivity.get(2).isFinished()) {
                                            intent.setClass(context, ActivityReadBookMedia.class);
                                        } else {
                                            intent.setClass(context, ActivityReadBookInfo.class);
                                        }
                                        intent.putExtra("activityId", cityActivity.get(2).getBookId());
                                        intent.putExtra("name", cityActivity.get(2).getBookName());
                                        intent.putExtra("img", cityActivity.get(2).getBookIcon());
                                        context.startActivity(intent);
                                    }
                                });
                                if (cityActivity.get(i).getBookIcon() != null && !cityActivity.get(i).getBookIcon().equals("")) {
                                    new GlideImageLoader().displayImage(context, cityActivity.get(i).getBookIcon(), holderBox.model_2_img_3);
                                } else {
                                    new GlideImageLoader().displayImage(context, R.drawable.load, holderBox.model_2_img_3);
                                }
                                holderBox.model_2_name_3.setText(CheckUtils.checkNullAndEmpty(cityActivity.get(i).getBookName()) ? cityActivity.get(i).getBookName() : "暂无");
                                holderBox.model_2_time_3.setText(CheckUtils.checkNullAndEmpty(cityActivity.get(i).getBookDate()) ? "时间 : " + cityActivity.get(i).getBookDate() : "暂无");
                                holderBox.model_2_author_3.setText(CheckUtils.checkNullAndEmpty(cityActivity.get(i).getBookSpeaker()) ? "主讲人 : " + cityActivity.get(i).getBookSpeaker() : "主讲人 : 暂无");
                                holderBox.model_2_address_3.setText(CheckUtils.checkNullAndEmpty(cityActivity.get(i).getBookAddress()) ? "地址 : " + cityActivity.get(i).getBookAddress() : "地址 : 暂无");
                                holderBox.model_2_desc_3.setText(CheckUtils.checkNullAndEmpty(cityActivity.get(i).getBookDesc()) ? cityActivity.get(i).getBookDesc() : "暂无");
                                break;
                        }
                    }
                } else {
                    // A chapter with no activities collapses its row in the same way as the
                    // empty-list case. The next bind that has data restores the sizes.
                    ViewGroup.LayoutParams params = holderBox.model_2_layout.getLayoutParams();
                    holderBox.model_2_layout.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                }
                break;
        }
    }

    /**
     * Worked example with 4 chapters and a footer: position 0 is type 0, positions 1 to 4 are
     * ITEM_TYPE_NORMAL and position 5 is ITEM_TYPE_FOOTER.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }

        // The header test runs first. So with an empty chapter list and a footer, position 0 is
        // the header and position 1 is the footer.
        if (isHasFooter && position == cityChapterBeans.size() + 1) {
            return ITEM_TYPE_FOOTER;
        }

        return ITEM_TYPE_NORMAL;
    }

    /**
     * One header plus one row per chapter, plus one more when a footer is set. For 4 chapters that
     * is 5, or 6 with a footer. size() is called directly, so cityChapterBeans must not be null.
     */
    @Override
    public int getItemCount() {
        int count = cityChapterBeans.size() + 1;
        if (isHasFooter) {
            return count + 1;
        }
        return count;
    }

    /**
     * Caches the header layout's views. The recommendation slots use the containers
     * model_1_book_click, model_2_book_click and model_3_book_click with the model_1_* views. The
     * chapter-recommend slots use model_3_click_1 to model_3_click_3 with the remaining model_3_*
     * views.
     */
    class ViewHolderHeader extends RecyclerView.ViewHolder {

        private TextView model_1_type;
        private TextView model_1_all;
        /**
         * Tap containers for the chapter-recommend slots, distinct from model_3_book_click, which
         * belongs to the third recommendation slot.
         */
        private RelativeLayout model_3_click_1;
        private ImageView model_3_iv_video1;
        private RelativeLayout model_3_click_2;
        private ImageView model_3_iv_video2;
        private RelativeLayout model_3_click_3;
        private ImageView model_3_iv_video3;
        /**
         * Container of the first recommendation slot. bindData shows it and attaches the tap
         * handler.
         */
        private RelativeLayout model_1_book_click;
        private ImageView model_1_img1;
        private TextView model_1_zuozhe1;
        private TextView model_1_name1;
        private TextView model_1_zy1;
        /**
         * Play icon of the first recommendation slot, visible only for finished items.
         */
        private ImageView iv_video1;

        private RelativeLayout model_2_book_click;
        private ImageView model_1_img2;
        private TextView model_1_zuozhe2;
        private TextView model_1_name2;
        private TextView model_1_zy2;
        private ImageView iv_video2;

        private RelativeLayout model_3_book_click;
        private ImageView model_1_img3;
        private TextView model_1_zuozhe3;
        private TextView model_1_name3;
        private TextView model_1_zy3;
        private ImageView iv_video3;

        /**
         * Hidden once in the constructor and never written by bindData, so it stays hidden across
         * rebinds.
         */
        private TextView model_1_random;

        /**
         * Whole chapter-recommend section, hidden when that list is null or empty.
         */
        private RelativeLayout model_3_layout;
        private TextView model_3_type;
        private TextView model_3_all;

        private TextView model_3_name_1;
        private TextView model_3_author_1;
        private TextView model_3_book_1;
        private TextView model_3_address_1;

        /**
         * Raw time text, separate from the date view below, which carries the 时间 prefix.
         */
        private TextView model_3_time_1;
        private TextView model_3_date_1;
        private TextView model_3_desc_1;

        private TextView model_3_name_2;
        private TextView model_3_author_2;
        private TextView model_3_book_2;
        private TextView model_3_address_2;

        private TextView model_3_time_2;
        private TextView model_3_date_2;
        private TextView model_3_desc_2;

        private TextView model_3_name_3;
        private TextView model_3_author_3;
        private TextView model_3_book_3;
        private TextView model_3_address_3;

        private TextView model_3_time_3;
        private TextView model_3_date_3;
        private TextView model_3_desc_3;

        private ImageView model_3_img_1;
        private ImageView model_3_img_2;
        private ImageView model_3_img_3;

        /**
         * Dividers before the second and third chapter slots, shown only when those slots are
         * filled.
         */
        private View model_3_line_1;
        private View model_3_line_2;

        private TextView model_3_random;
        /**
         * Hidden on every header bind.
         */
        private RelativeLayout model_3_list_layout;

        /**
         * [优品推荐 - 区域]
         */
        private RelativeLayout readBook_nice_layout;

        /**
         * Looks up every view once per holder, so binding does no repeated findViewById calls. Ids
         * match the field names except iv_video1 to iv_video3, which come from iv_video_1 to
         * iv_video_3.
         */
        public ViewHolderHeader(View itemView) {
            super(itemView);

            model_3_iv_video1 = itemView.findViewById(R.id.model_3_iv_video1);
            model_3_iv_video2 = itemView.findViewById(R.id.model_3_iv_video2);
            model_3_iv_video3 = itemView.findViewById(R.id.model_3_iv_video3);

            model_1_type = itemView.findViewById(R.id.model_1_type);
            model_1_all = itemView.findViewById(R.id.model_1_all);

            model_1_book_click = itemView.findViewById(R.id.model_1_book_click);
            model_1_img1 = itemView.findViewById(R.id.model_1_img1);
            model_1_zuozhe1 = itemView.findViewById(R.id.model_1_zuozhe1);
            model_1_name1 = itemView.findViewById(R.id.model_1_name1);
            model_1_zy1 = itemView.findViewById(R.id.model_1_zy1);
            iv_video1 = itemView.findViewById(R.id.iv_video_1);

            model_2_book_click = itemView.findViewById(R.id.model_2_book_click);
            model_1_img2 = itemView.findViewById(R.id.model_1_img2);
            model_1_zuozhe2 = itemView.findViewById(R.id.model_1_zuozhe2);
            model_1_name2 = itemView.findViewById(R.id.model_1_name2);
            model_1_zy2 = itemView.findViewById(R.id.model_1_zy2);

            iv_video2 = itemView.findViewById(R.id.iv_video_2);

            model_3_book_click = itemView.findViewById(R.id.model_3_book_click);
            model_1_img3 = itemView.findViewById(R.id.model_1_img3);
            model_1_zuozhe3 = itemView.findViewById(R.id.model_1_zuozhe3);
            model_1_name3 = itemView.findViewById(R.id.model_1_name3);
            model_1_zy3 = itemView.findViewById(R.id.model_1_zy3);

            iv_video3 = itemView.findViewById(R.id.iv_video_3);

            model_1_random = itemView.findViewById(R.id.model_1_random);
            // Hiding happens at construction, once per header holder, not on each bind.
            model_1_random.setVisibility(View.GONE);

            model_3_type = itemView.findViewById(R.id.model_3_type);
            model_3_all = itemView.findViewById(R.id.model_3_all);

            model_3_name_1 = itemView.findViewById(R.id.model_3_name_1);
            model_3_author_1 = itemView.findViewById(R.id.model_3_author_1);
            model_3_book_1 = itemView.findViewById(R.id.model_3_book_1);
            model_3_address_1 = itemView.findViewById(R.id.model_3_address_1);

            model_3_time_1 = itemView.findViewById(R.id.model_3_time_1);
            model_3_date_1 = itemView.findViewById(R.id.model_3_date_1);
            model_3_desc_1 = itemView.findViewById(R.id.model_3_desc_1);

            model_3_name_2 = itemView.findViewById(R.id.model_3_name_2);
            model_3_author_2 = itemView.findViewById(R.id.model_3_author_2);
            model_3_book_2 = itemView.findViewById(R.id.model_3_book_2);
            model_3_address_2 = itemView.findViewById(R.id.model_3_address_2);
            model_3_time_2 = itemView.findViewById(R.id.model_3_time_2);
            model_3_date_2 = itemView.findViewById(R.id.model_3_date_2);
            model_3_desc_2 = itemView.findViewById(R.id.model_3_desc_2);

            model_3_name_3 = itemView.findViewById(R.id.model_3_name_3);
            model_3_author_3 = itemView.findViewById(R.id.model_3_author_3);
            model_3_book_3 = itemView.findViewById(R.id.model_3_book_3);
            model_3_address_3 = itemView.findViewById(R.id.model_3_address_3);
            model_3_time_3 = itemView.findViewById(R.id.model_3_time_3);
            model_3_date_3 = itemView.findViewById(R.id.model_3_date_3);
            model_3_desc_3 = itemView.findViewById(R.id.model_3_desc_3);

            model_3_img_1 = itemView.findViewById(R.id.model_3_img_1);
            model_3_img_2 = itemView.findViewById(R.id.model_3_img_2);
            model_3_img_3 = itemView.findViewById(R.id.model_3_img_3);

            model_3_line_1 = itemView.findViewById(R.id.model_3_line_1);
            model_3_line_2 = itemView.findViewById(R.id.model_3_line_2);


            model_3_click_1 = itemView.findViewById(R.id.model_3_click_1);
            model_3_click_2 = itemView.findViewById(R.id.model_3_click_2);
            model_3_click_3 = itemView.findViewById(R.id.model_3_click_3);

            // Looked up so bindData can hide the whole chapter-recommend section when it has no
            // items.
            model_3_layout = itemView.findViewById(R.id.model_3_layout);

            //暂时无用
            model_3_random = itemView.findViewById(R.id.model_3_random);

            model_3_list_layout = itemView.findViewById(R.id.model_3_list_layout);

            //[优品推荐]
            readBook_nice_layout = itemView.findViewById(R.id.readBook_nice_layout);
        }
    }

    /**
     * Caches one chapter row's views. model_2_layout is the whole row, model_2_book_1 to
     * model_2_book_3 are the three activity slots, and model_2_random_layout is the more link. The
     * class also wraps the footer view, for which these lookups are never read.
     */
    class ViewHolderBox extends RecyclerView.ViewHolder {
        private RelativeLayout model_2_book_1;
        private ImageView model_2_img_1;
        private TextView model_2_name_1;
        private TextView model_2_author_1;
        private TextView model_2_time_1;
        private TextView model_2_address_1;

        private TextView model_2_desc_1;
        private View model_2_line_1;
        private ImageView iv_body_video1;

        private RelativeLayout model_2_book_2;
        private ImageView model_2_img_2;
        private TextView model_2_name_2;
        private TextView model_2_author_2;
        private TextView model_2_time_2;
        private TextView model_2_address_2;

        private TextView model_2_desc_2;
        /**
         * Divider before the third slot. It is pre-hidden on each data bind and shown only when a
         * third activity exists.
         */
        private View model_2_line_2;
        private ImageView iv_body_video2;

        private RelativeLayout model_2_book_3;
        private ImageView model_2_img_3;
        private TextView model_2_name_3;
        private TextView model_2_author_3;
        private TextView model_2_time_3;
        private TextView model_2_address_3;

        private TextView model_2_desc_3;
        private ImageView iv_body_video3;

        /**
         * Whole row container. It is collapsed to GONE with zero sizes for empty chapters and
         * restored when data is present.
         */
        private RelativeLayout model_2_layout;
        private TextView model_2_type;
        private TextView model_2_all;
        private TextView model_2_random;
        /**
         * Tap target of the more link, which opens the location screen for the row's chapter.
         */
        private RelativeLayout model_2_random_layout;

        /**
         * Looks up each slot's views once per holder. The second and third slots are hidden or
         * shown per bind, so these references are reused across recycled chapters.
         */
        public ViewHolderBox(View itemView) {
            super(itemView);

            model_2_layout = itemView.findViewById(R.id.model_2_layout);
            model_2_type = itemView.findViewById(R.id.model_2_type);
            model_2_all = itemView.findViewById(R.id.model_2_all);

            model_2_book_1 = itemView.findViewById(R.id.model_2_book_1);
            model_2_name_1 = itemView.findViewById(R.id.model_2_name_1);
            model_2_author_1 = itemView.findViewById(R.id.model_2_author_1);
            model_2_time_1 = itemView.findViewById(R.id.model_2_time_1);
            model_2_address_1 = itemView.findViewById(R.id.model_2_address_1);
            model_2_desc_1 = itemView.findViewById(R.id.model_2_desc_1);
            model_2_img_1 = itemView.findViewById(R.id.model_2_img_1);
            model_2_line_1 = itemView.findViewById(R.id.model_2_line_1);
            iv_body_video1 = itemView.findViewById(R.id.iv_body_video1);

            model_2_book_2 = itemView.findViewById(R.id.model_2_book_2);
            model_2_name_2 = itemView.findViewById(R.id.model_2_name_2);
            model_2_author_2 = itemView.findViewById(R.id.model_2_author_2);
            model_2_time_2 = itemView.findViewById(R.id.model_2_time_2);
            model_2_address_2 = itemView.findViewById(R.id.model_2_address_2);
            model_2_desc_2 = itemView.findViewById(R.id.model_2_desc_2);
            model_2_img_2 = itemView.findViewById(R.id.model_2_img_2);
            model_2_line_2 = itemView.findViewById(R.id.model_2_line_2);
            iv_body_video2 = itemView.findViewById(R.id.iv_body_video2);

            model_2_book_3 = itemView.findViewById(R.id.model_2_book_3);
            model_2_name_3 = itemView.findViewById(R.id.model_2_name_3);
            model_2_author_3 = itemView.findViewById(R.id.model_2_author_3);
            model_2_time_3 = itemView.findViewById(R.id.model_2_time_3);
            model_2_address_3 = itemView.findViewById(R.id.model_2_address_3);
            model_2_desc_3 = itemView.findViewById(R.id.model_2_desc_3);
            model_2_img_3 = itemView.findViewById(R.id.model_2_img_3);
            iv_body_video3 = itemView.findViewById(R.id.iv_body_video3);

            model_2_random = itemView.findViewById(R.id.model_2_random);

            model_2_random_layout = itemView.findViewById(R.id.model_2_random_layout);
        }
    }

}
