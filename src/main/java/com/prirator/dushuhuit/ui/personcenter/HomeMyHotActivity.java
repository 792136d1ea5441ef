/*
 * Shows a paged vertical list of books fetched from a server path passed in the starting intent,
 * with swipe-to-refresh and load-on-scroll. A refresh resets the page to 1 and builds a new
 * adapter from the response. When the list comes to rest with its last item in view, the next page
 * is requested and appended. The page number, the row list, the adapter and upMoveFlag are shared
 * by the scroll listener, the delayed runnables and the network callbacks. upMoveFlag keeps
 * load-more off from the start of a refresh until a response arrives.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.HomeMyHotAdapter;
import com.prirator.dushuhuit.bean.home.HomeHotAllBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.FooterViewUtils;
import com.thuongnh.zprogresshud.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class HomeMyHotActivity extends BaseActivity {

    private ZProgressHUD progressHUD;
    private Intent intent;

    private RecyclerView rl_my_home_hot;

    /**
     * Null until onRefreshData swaps in an empty list. After that it holds the rows of the last
     * refresh response, and each non-empty load-more page is appended to it.
     */
    private List<HomeHotAllBean.DataBean> homeHotAllBean;

    private HomeMyHotAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Adapter position of the last visible row, updated on every scroll so the idle check can tell
     * whether the end of the list is shown.
     */
    private int lastVisibleItem;

    private SwipeRefreshLayout mFind_hot_swipe;

    /**
     * Sent as pageNo. It is reset to 1 on refresh and raised by one before each load-more request.
     */
    private int PAGE_NUMBER = 1;

    /**
     * Used only to post delayed runnables, since handleMessage adds nothing to the default.
     * onDestroy drops whatever is still queued on it.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
        }
    };
    private List<HomeHotAllBean.DataBean> moveUpFindHotEntities;
    /**
     * Gate for load-more. It is cleared at the start of a refresh and set again when any response
     * arrives, success or failure, so scrolling to the end while the first page loads does
     * nothing.
     */
    private boolean upMoveFlag = false;
    private String upMoveMsg = "上拉自动加载更多";
    /**
     * Both are final with constant initializers, so they can serve as case labels in the response
     * switch.
     */
    private final int REFRESH_MODE = 0;
    private final int LOAD_MORE_MODE = 1;
    private boolean hasMore = true;
    private ImageView img_no_data;
    private String REQUEST_URL;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_my_hot);
        super.onCreate(savedInstanceState);
        progressHUD = new ZProgressHUD(this);
    }

    @Override
    public void initData() {
    }

    /**
     * Prepares REQUEST_URL so that "pageNo=" can be joined straight onto it. The two plain paths
     * get "?" to start a query, and any other path gets "&". For example, "/index/newbook" becomes
     * "/index/newbook?", and the first request then ends in "/index/newbook?pageNo=1".
     */
    private void checkRequestType() {
        intent = getIntent();
        REQUEST_URL = intent.getStringExtra("requestUrl");
        if ("/index/recommend".equals(REQUEST_URL) || "/index/newbook".equals(REQUEST_URL)) {
            REQUEST_URL += "?";
        } else {
            REQUEST_URL += "&";
        }
        type = intent.getStringExtra("type");
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // The URL is set up here, so the title checks below compare against the suffixed form such
        // as "/index/recommend?". Any other path shows the type extra as the title.
        checkRequestType();
        if ("/index/recommend?".equals(REQUEST_URL)) {
            title.setText("热门推荐");
        } else if ("/index/newbook?".equals(REQUEST_URL)) {
            title.setText("新书抢先");
        } else {
            title.setText(type);
        }
    }

    @Override
    public void initViews() {
        rl_my_home_hot = (RecyclerView) findViewById(R.id.rl_my_home_hot);
        mFind_hot_swipe = (SwipeRefreshLayout) findViewById(R.id.find_hot_swipe);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        // Built before any data exists and never attached to the RecyclerView. Until the first
        // refresh response replaces it, it only answers the item-count test in the scroll
        // listener.
        adapter = new HomeMyHotAdapter(homeHotAllBean, getApplicationContext());
        rl_my_home_hot.setLayoutManager(linearLayoutManager);
        img_no_data = (ImageView) findViewById(R.id.img_no_data);
    }

    @Override
    public void initListeners() {
        mFind_hot_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });
        rl_my_home_hot.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more is considered only once rows exist and the list has come to rest with
                // its last adapter position in view. For example, with getItemCount() of 11, the
                // last visible position must be 10.
                if (homeHotAllBean != null && homeHotAllBean.size() > 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && (lastVisibleItem + 1) == adapter.getItemCount()) {
                        // upMoveFlag is read 200 ms later rather than now, so a refresh started in
                        // between blocks the load.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (upMoveFlag) {
                                    addShowData();
                                }
                            }
                        }, 200);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String status, String message) {

    }

    @Override
    public void onRefreshData() {
        // Clearing the flag and swapping in an empty list both keep the scroll listener from
        // loading more until the first page comes back.
        upMoveFlag = false;
        mFind_hot_swipe.setRefreshing(true);
        homeHotAllBean = new ArrayList<>();
        homeHotAllBean.clear();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page and hasMore are reset inside the runnable, 50 ms after the spinner
                // appears, just before the request is sent.
                PAGE_NUMBER = 1;
                hasMore = true;
                initDataBanner(REFRESH_MODE);
            }
        }, 50);
    }

    private void addShowData() {
        // The page is raised before the request, so the URL built in initDataBanner asks for the
        // next page.
        PAGE_NUMBER++;
        mFind_hot_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initDataBanner(LOAD_MORE_MODE);
            }
        }, 50);
    }

    private void initDataBanner(final int requestModel) {
        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);
        /*根据接口判断是否显示*/
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookmall.example/mall" + REQUEST_URL + "pageNo=" + PAGE_NUMBER, new ITRequestResult<HomeHotAllBean>() {

            @Override
            public void onSuccessful(HomeHotAllBean result) {
                // The flag is set before the null check, so even a null reply re-enables
                // load-more. A null result or null data leaves the list and the spinner as they
                // are.
                upMoveFlag = true;
                if (result != null && result.getData() != null) {
                    Log.e("请求", "热门推荐列表数据" + " " + "接口[success]：" + "http://www.bookmall.example/mall" + REQUEST_URL + "pageNo=" + PAGE_NUMBER);
                    switch (requestModel) {
                        case REFRESH_MODE:
                            upMoveMsg = "上拉自动加载更多";
                            homeHotAllBean = result.getData();
                            // A first page of fewer than 10 rows is taken as the whole list, and
                            // its footer gets the end-of-data text instead of the load-more text.
                            if (homeHotAllBean.size() < 10) {
                                hasMore = false;
                                upMoveMsg = "没有更多数据了";
                            }
                            // Each refresh makes a new adapter over the list just received,
                            // passing the type extra. The footer is set after the adapter is
                            // attached.
                            adapter = new HomeMyHotAdapter(homeHotAllBean, getApplicationContext(), type);
                            rl_my_home_hot.setAdapter(adapter);
                            adapter.setFooterView(new FooterViewUtils().createFooterView(getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                            adapter.notifyDataSetChanged();
                            mFind_hot_swipe.setRefreshing(false);
                            // An empty first page hides the list and shows the no-data image in
                            // its place.
                            if (homeHotAllBean.size() > 0) {
                                rl_my_home_hot.setVisibility(View.VISIBLE);
                                img_no_data.setVisibility(View.GONE);
                            } else {
                                rl_my_home_hot.setVisibility(View.GONE);
                                img_no_data.setVisibility(View.VISIBLE);
                            }
                            break;
                        case LOAD_MORE_MODE:

                            moveUpFindHotEntities = new ArrayList<>();
                            moveUpFindHotEntities = result.getData();
                            // An empty page is treated as the end. The adapter is reattached, the
                            // view jumps to its last position, and the footer is rebuilt with the
                            // end-of-data message.
                            if (moveUpFindHotEntities.size() < 1) {
                                hasMore = false;
                                upMoveMsg = "没有更多数据了";
                                rl_my_home_hot.setAdapter(adapter);
                                linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
                                adapter.setFooterView(new FooterViewUtils().createFooterView(getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                                mFind_hot_swipe.setRefreshing(false);
                            } else {
                                hasMore = true;
                                // Appends the page to the list the last refresh gave the current
                                // adapter, then asks the adapter to redraw.
                                homeHotAllBean.addAll(moveUpFindHotEntities);
                                adapter.notifyDataSetChanged();
                                mFind_hot_swipe.setRefreshing(false);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Re-enables load-more so a later scroll to the end can request again.
                upMoveFlag = true;
                Log.e("请求", "热门推荐列表数据" + " " + "接口[error]：" + "http://www.bookmall.example/mall" + REQUEST_URL + "pageNo=" + PAGE_NUMBER);
                mFind_hot_swipe.setRefreshing(false);
                // Reports the failure through the progress HUD.
                progressHUD.dismissWithFailure("加载失败");
            }

            @Override
            public void onCompleted() {
            }

        }, HomeHotAllBean.class, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops refresh and load-more runnables still pending on mHandler so they do not start a
        // request after the activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
