/*
 * Shows a combined search summary for the host SearchReadBookActivity. One request carries an
 * empty type, and each of the response's three lists is inflated into its own section of item
 * views. lazyLoad binds the views and wires the three "all" links to switch the host's ViewPager
 * to pages 1, 2 and 3, then fetches. Pull-to-refresh repeats the same request. setData empties all
 * three sections before refilling them, hides a section whose list is empty, and shows the no-data
 * image only when all three lists are empty. Tapping an item starts a screen chosen per section,
 * passing the item's product id.
 */
package com.prirator.dushuhuit.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.SearchBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookInfo;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookMedia;
import com.prirator.dushuhuit.ui.personcenter.MyReadHuiActivity;
import com.prirator.dushuhuit.ui.personcenter.ReadBookDetailsActivity;
import com.prirator.dushuhuit.ui.personcenter.SearchReadBookActivity;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.prirator.dushuhuit.util.StringUtils;

public class SearchFAll extends BaseFragment {
    private LinearLayout layout_parent1, layout_parent2, layout_parent3, layout_book, layout_club, layout_act;
    private SearchReadBookActivity activity;
    /**
     * Nothing in this class changes page, so every request here sends pageNo 1.
     */
    private int page = 1;
    private TextView tv_book_all,tv_club_all,tv_act_all;
    private SwipeRefreshLayout swipe_fresh;
    private ImageView img_nodata;



    @Override
    protected void lazyLoad() {
        // The cast assumes a SearchReadBookActivity host, whose serachMessage and viewPager the
        // rest of the class reads.
        activity=(SearchReadBookActivity)getActivity();
        initView();
        getHttpData();
    }

    private void initView(){
        img_nodata = (ImageView)findViewById(R.id.img_nodata);
        tv_book_all = (TextView)findViewById(R.id.tv_book_all);
        tv_club_all = (TextView)findViewById(R.id.tv_club_all);
        tv_act_all = (TextView)findViewById(R.id.tv_act_all);
        layout_book = (LinearLayout)findViewById(R.id.layout_book);
        layout_club = (LinearLayout)findViewById(R.id.layout_club);
        layout_act = (LinearLayout)findViewById(R.id.layout_act);
        layout_parent1 = (LinearLayout) findViewById(R.id.layout_parent1);
        layout_parent2 = (LinearLayout) findViewById(R.id.layout_parent2);
        layout_parent3 = (LinearLayout) findViewById(R.id.layout_parent3);
        swipe_fresh = (SwipeRefreshLayout)findViewById(R.id.swipe_fresh);

        tv_book_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check skips the switch when the host has no pager yet; the "all" links
                // for the other two sections differ only in the page index.
                if(activity.viewPager!=null){
                    activity.viewPager.setCurrentItem(1);
                }
            }
        });
        tv_club_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity.viewPager!=null){
                    activity.viewPager.setCurrentItem(2);
                }
            }
        });
        tv_act_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity.viewPager!=null){
                    activity.viewPager.setCurrentItem(3);
                }
            }
        });

        swipe_fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                // Refresh resends the same request; setData clears the old item views first, so
                // results are replaced rather than doubled.
                getHttpData();
            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_search_all;
    }

    private void getHttpData() {
        {
            OkHttpUtil instance = OkHttpUtil.getInstance();
            instance.setActivity(getActivity());
            // Only code "0" reaches setData. Any other code, or a failure, leaves the views from
            // the last good response in place. Each of the three callbacks stops the refresh
            // spinner.
            instance.requestAsyncGetEnqueue("http://www.readshop.example/mall/search/search", new ITRequestResult<SearchBean>() {
                @Override
                public void onSuccessful(SearchBean resuestResult) {
                    swipe_fresh.setRefreshing(false);
                    if ("0".equals(resuestResult.getCode())) {
                        setData(resuestResult);
                    }
                }
                @Override
                public void onFailure(String errorMsg) {
                    swipe_fresh.setRefreshing(false);
                }
                @Override
                public void onCompleted() {
                    swipe_fresh.setRefreshing(false);
                }
            }, SearchBean.class, new Param("key",activity.serachMessage),new Param("pageNo",page),new Param("type",""));
        }
    }

    private void setData(SearchBean searchBean) {
        // Emptying the three item containers first keeps repeated loads from stacking rows on top
        // of earlier ones.
        layout_parent1.removeAllViews();
        layout_parent2.removeAllViews();
        layout_parent3.removeAllViews();
        // Example: with list sizes 0, 2 and 0, the image is hidden, layout_book is hidden,
        // layout_club shows two rows, and layout_act is hidden.
        if(searchBean.getList1().size()>0||searchBean.getList2().size()>0||searchBean.getList3().size()>0){
            img_nodata.setVisibility(View.GONE);
        if(searchBean.getList1().size()>0){
            layout_book.setVisibility(View.VISIBLE);
            for (int x = 0; x < searchBean.getList1().size(); x++) {
                final SearchBean.List1Bean bean = searchBean.getList1().get(x);
                // A new row is inflated for each item; with a null parent the XML root's layout
                // params are not applied, and addView gives it the container's defaults.
                View view = LayoutInflater.from(activity).inflate(R.layout.common_readbook_search_item, null);
                RelativeLayout book1 = ((RelativeLayout) view.findViewById(R.id.model_readBook_layout));

                // bean is final and local to this pass, so each row's listener opens
                // ReadBookDetailsActivity with its own product id as "bookId".
                book1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(activity, ReadBookDetailsActivity.class);
                        it.putExtra("bookId", bean.getProductId());
                        startActivity(it);
                    }
                });
                ImageView iv_book1 = (ImageView) view.findViewById(R.id.item_1_img_1);
                TextView tv_book_name1 = (TextView) view.findViewById(R.id.item_1_name_1);
                TextView tv_book_author1 = (TextView) view.findViewById(R.id.item_1_author_1);
                TextView tv_book_desc1 = (TextView) view.findViewById(R.id.item_1_desc_1);
                new GlideImageLoader().displayImage(activity, bean.getImgUrl(), iv_book1);
                // Name, author and description each follow the same rule: hidden when empty,
                // otherwise shown as StringUtils.gaoliangText of the search text and that field.
                if (TextUtils.isEmpty(bean.getProductName())) {
                    tv_book_name1.setVisibility(View.GONE);
                } else {
                    tv_book_name1.setVisibility(View.VISIBLE);
                    tv_book_name1.setText(StringUtils.gaoliangText(activity,activity.serachMessage,bean.getProductName()));
                }
                if (TextUtils.isEmpty(bean.getAuthor())) {
                    tv_book_author1.setVisibility(View.GONE);
                } else {
                    tv_book_author1.setVisibility(View.VISIBLE);
                    tv_book_author1.setText(bean.getAuthor());
                    // This call replaces the plain author text set just above.
                    tv_book_author1.setText(StringUtils.gaoliangText(activity,activity.serachMessage,bean.getAuthor()));
                }
                if (TextUtils.isEmpty(bean.getDescription())) {
                    tv_book_desc1.setVisibility(View.GONE);
                } else {
                    tv_book_desc1.setVisibility(View.VISIBLE);
                    tv_book_desc1.setText(StringUtils.gaoliangText(activity,activity.serachMessage,bean.getDescription()));
                }

                layout_parent1.addView(view);
            }
        }else {
            layout_book.setVisibility(View.GONE);
        }
        if(searchBean.getList2().size()>0){
            layout_club.setVisibility(View.VISIBLE);
            for (int x = 0; x < searchBean.getList2().size(); x++) {
                final SearchBean.List2Bean bean = searchBean.getList2().get(x);
                // Club rows follow the book pattern with another layout; only name and description
                // are filled.
                View view = LayoutInflater.from(activity).inflate(R.layout.head_club, null);
                // This local layout_club shadows the section field of the same name inside the
                // loop; the setVisibility calls at the section level still act on the field.
                RelativeLayout layout_club = (RelativeLayout) view.findViewById(R.id.layout_root);
                layout_club.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row opens MyReadHuiActivity with the product id under "chapterId"
                        // and the int 1 under "type".
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MyReadHuiActivity.class);
                        intent.putExtra("chapterId", bean.getProductId());
                        intent.putExtra("type", 1);
                        activity.startActivity(intent);
                    }
                });
                ImageView iv_club = (ImageView) view.findViewById(R.id.myReadHui_img);
                TextView tv_club = (TextView) view.findViewById(R.id.myReadHui_name);
                TextView tv_desc = (TextView) view.findViewById(R.id.myReadHui_desc);

                new GlideImageLoader().displayImage(activity, bean.getImgUrl(), iv_club);
                if (TextUtils.isEmpty(bean.getProductName())) {
                    tv_club.setVisibility(View.GONE);
                } else {
                    tv_club.setVisibility(View.VISIBLE);
                    tv_club.setText(StringUtils.gaoliangText(activity,activity.serachMessage,bean.getProductName()));
                }
                if (TextUtils.isEmpty(bean.getDescription())) {
                    tv_desc.setVisibility(View.GONE);
                } else {
                    tv_desc.setVisibility(View.VISIBLE);
                    tv_desc.setText(StringUtils.gaoliangText(activity,activity.serachMessage,bean.getDescription()));
                }
                layout_parent2.addView(view);
            }
        }else{
            layout_club.setVisibility(View.GONE);
        }
        if(searchBean.getList3().size()>0){
            layout_act.setVisibility(View.VISIBLE);
            for (int x = 0; x < searchBean.getList3().size(); x++) {
                final SearchBean.List3Bean bean = searchBean.getList3().get(x);
                View view = LayoutInflater.from(activity).inflate(R.layout.head_act, null);
                // Declared final so the click listener can reach it; its visibility is set only
                // when the row is tapped, right before the next screen starts.
                final ImageView iv_body_video1 = (ImageView) view.findViewById(R.id.iv_body_video1);

                RelativeLayout book = ((RelativeLayout) view.findViewById(R.id.model_2_book_1));
                book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent();
                        // An isFinished value of "1" opens ActivityReadBookMedia and any other
                        // value, including null, opens ActivityReadBookInfo. Both get "activityId"
                        // and "name".
                        if("1".equals(bean.getIsFinished())){
                            iv_body_video1.setVisibility(View.VISIBLE);
                            it.setClass(activity, ActivityReadBookMedia.class);
                        }else{
                            iv_body_video1.setVisibility(View.GONE);
                            it.setClass(activity, ActivityReadBookInfo.class);
                        }
                        // FLAG_ACTIVITY_NEW_TASK is set on every activity-row launch, unlike the
                        // book and club rows.
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.putExtra("activityId", bean.getProductId());
                        it.putExtra("name", bean.getProductName());
                        activity.startActivity(it);
                    }
                });
                ImageView iv_book1 = (ImageView) view.findViewById(R.id.model_2_img_1);
                TextView tv_book_name1 = (TextView) view.findViewById(R.id.model_2_name_1);
                TextView tv_book_author1 = (TextView) view.findViewById(R.id.model_2_author_1);
                TextView tv_book_address1 = (TextView) view.findViewById(R.id.model_2_address_1);
                TextView tv_book_time1 = (TextView) view.findViewById(R.id.model_2_time_1);
                TextView tv_book_desc1 = (TextView) view.findViewById(R.id.model_2_desc_1);
                new GlideImageLoader().displayImage(activity, bean.getImgUrl(), iv_book1);
                if (TextUtils.isEmpty(bean.getProductName())) {
                    tv_book_name1.setVisibility(View.GONE);
                } else {
                    tv_book_name1.setVisibility(View.VISIBLE);
                    tv_book_name1.setText(StringUtils.gaoliangText(activity,activity.serachMessage,bean.getProductName()));
                }
                if (TextUtils.isEmpty(bean.getAuthor())) {
                    tv_book_author1.setVisibility(View.GONE);
                } else {
                    tv_book_author1.setVisibility(View.VISIBLE);
                    // Speaker and description pass through gaoliangText. Address and date below
                    // are shown as plain text after their fixed labels.
                    tv_book_author1.setText("主讲人：" + StringUtils.gaoliangText(activity,activity.serachMessage,bean.getAuthor()));
                }
                if (TextUtils.isEmpty(bean.getAddress())) {
                    tv_book_address1.setVisibility(View.GONE);
                } else {
                    tv_book_address1.setVisibility(View.VISIBLE);
                    tv_book_address1.setText("地址：" + bean.getAddress());
                }
                if (TextUtils.isEmpty(bean.getDate())) {
                    tv_book_time1.setVisibility(View.GONE);
                } else {
                    tv_book_time1.setVisibility(View.VISIBLE);
                    tv_book_time1.setText("时间：" + bean.getDate());
                }
                if (TextUtils.isEmpty(bean.getDescription())) {
                    tv_book_desc1.setVisibility(View.GONE);
                } else {
                    tv_book_desc1.setVisibility(View.VISIBLE);
                    tv_book_desc1.setText(StringUtils.gaoliangText(activity,activity.serachMessage,bean.getDescription()));
                }


                layout_parent3.addView(view);
            }

        }else{
            layout_act.setVisibility(View.GONE);
        }
        }else{
            // When all three lists are empty, only the image is shown. The sections keep their
            // previous visibility, but their item containers were already emptied above.
            img_nodata.setVisibility(View.VISIBLE);
        }



    }

}
