/*
 * Shows a two-column grid of shareable items fetched page by page from a server endpoint, with
 * pull-to-refresh and automatic loading when the user scrolls to the bottom. A refresh resets the
 * page to 1, rebuilds the adapter from the response and replaces the list. Reaching the last item
 * while idle increments the page and appends the next response to the same list. The item list,
 * adapter, page number and `upMoveFlag` are shared by the listeners, the delayed runnables and the
 * request callbacks, and `upMoveFlag` keeps load-more from firing again while a page is pending.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.HomeMyShareMoreAdapter;
import com.prirator.dushuhuit.adapter.SpacesItemDecoration;
import com.prirator.dushuhuit.bean.home.FragmentHomeShareMoreBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.FooterViewUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-分享免费领-更多
 *
 */

public class HomeMyShareActivity extends BaseActivity {
    private RecyclerView rl_my_home_hot;
    private SwipeRefreshLayout mFind_hot_swipe;
    public HomeMyShareMoreAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    /**
     * Refreshed on every scroll event and compared with the adapter's item count to tell when the
     * bottom row is visible.
     */
    private int lastVisibleItem;
    /**
     * Sent as `pageNo` on each request. It is set to 1 by a refresh and incremented before a
     * load-more. A failed load-more decrements it, so a retry asks for the same page again: page 2
     * fails, the value goes back to 1, and the next bottom scroll makes it 2 again.
     */
    private int PAGE_NUMBER = 1;

    // 上拉提示语
    private boolean upMoveFlag = false;
    private String upMoveMsg = "上拉自动加载更多";

    /**
     * The two request modes passed to `initDataBanner`, choosing between replacing the list and
     * appending to it.
     */
    private final int refreshModel = 0;
    private final int loadMoreModel = 1;

    // 为 1 时上拉继续加载数据
    public int WX = 1;

    //刷新控制
    private final Handler mHandler;

    /**
     * `homeHotAllBean` is the list the adapter displays. A load-more appends to this same
     * instance, so `notifyDataSetChanged` shows the new rows without building a new adapter.
     */
    private List<FragmentHomeShareMoreBean.DataBeanX.DataBean> homeHotAllBean, moveUpFindHotEntities;

    {
        // Used only to post delayed runnables; `handleMessage` acts on no message type.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg == null) {
                    return;
                }
                switch (msg.what) {
                    default:
                        break;
                }
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before `super.onCreate`, so any view lookup done during the base
        // class's creation finds this activity's views.
        setContentView(R.layout.activity_home_my_share);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("分享免费领");
    }

    @Override
    public void initViews() {

        rl_my_home_hot = (RecyclerView) findViewById(R.id.rl_my_home_hot);
        mFind_hot_swipe = (SwipeRefreshLayout) findViewById(R.id.find_hot_swipe);
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The list is still null at this point, and this adapter is attached to the grid only
        // after a request callback runs.
        adapter = new HomeMyShareMoreAdapter(homeHotAllBean, getApplicationContext(), this);

        rl_my_home_hot.addItemDecoration(new SpacesItemDecoration(20));
        // The scroll listener asks this two-column grid for the last visible position.
        rl_my_home_hot.setLayoutManager(gridLayoutManager);

        // Load-more is allowed from the start, but the scroll listener ignores the bottom until a
        // refresh has filled the list.
        upMoveFlag = true;
    }

    @Override
    public void initData() {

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
                // Stays null until a refresh response arrives, so no load-more can start before
                // the first page is shown.
                if (homeHotAllBean == null) {
                    return;
                }

                // Fires only when scrolling has stopped and the last adapter position is visible.
                // For example, with an adapter count of 11, `lastVisibleItem` must be 10.
                if (homeHotAllBean.size() > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // The flag is read when the runnable runs 50 ms later, not when the scroll
                    // stopped.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (upMoveFlag) {
                                addShowData();
                            }
                        }
                    }, 50);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();

            }
        });
    }

    @Override
    public void onRefreshData() {
        mFind_hot_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A refresh always fetches the first page again and reopens load-more, whatever
                // the earlier paging state was.
                upMoveFlag = true;
                PAGE_NUMBER = 1;
                homeHotAllBean = new ArrayList<FragmentHomeShareMoreBean.DataBeanX.DataBean>();
                homeHotAllBean.clear();
                initDataBanner(refreshModel);
            }
        }, 50);
    }

    //上拉加载
    private void addShowData() {
        // Cleared before the page is incremented, so further idle events at the bottom within 3 s
        // do not request yet another page.
        upMoveFlag = false;
        PAGE_NUMBER++;
        if (WX == 1) {
            mFind_hot_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initDataBanner(loadMoreModel);
                }
            }, 50);
        } else {
            mFind_hot_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // No-more branch: it reattaches the adapter, scrolls to the last position and
                    // replaces the footer with the no-more-data message, then stops the spinner.
                    upMoveMsg = "没有更多数据了";
                    rl_my_home_hot.setAdapter(adapter);
                    gridLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
                    adapter.setFooterView(new FooterViewUtils().createFooterView(getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                    mFind_hot_swipe.setRefreshing(false);
                }
            }, 50);
        }
        // Re-enables load-more after 3000 ms whether or not the request has finished.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upMoveFlag = true;
            }
        }, 3000);
    }

    private void initDataBanner(final int requestModel) {
        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);
        // `PAGE_NUMBER` is read when this call is built, so the `pageNo` sent is the value after
        // any increment in `addShowData`.
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookshop.example/mall/index/shareMore",
                new ITRequestResult<FragmentHomeShareMoreBean>() {

                    @Override
                    public void onSuccessful(FragmentHomeShareMoreBean entity) {
                        if (entity != null && entity.getData() != null) {
                            if (requestModel == refreshModel) { // 下拉刷新

                                upMoveMsg = "上拉自动加载更多";

                                // A refresh replaces the list with the response's list and builds
                                // a fresh adapter with the load-more footer.
                                homeHotAllBean = entity.getData().getData();
                                // 初始化适配器
                                adapter = new HomeMyShareMoreAdapter(homeHotAllBean, getApplicationContext(), HomeMyShareActivity.this);
                                rl_my_home_hot.setAdapter(adapter);
                                adapter.setFooterView(new FooterViewUtils().createFooterView(getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                                adapter.notifyDataSetChanged();
                                mFind_hot_swipe.setRefreshing(false);
                                upMoveFlag = true;
                            } else if (requestModel == loadMoreModel) {// 上拉加载 刷新

                                moveUpFindHotEntities = new ArrayList<FragmentHomeShareMoreBean.DataBeanX.DataBean>();
                                moveUpFindHotEntities = entity.getData().getData();

                                // A load-more appends the response rows to the displayed list and
                                // leaves the adapter in place.
                                homeHotAllBean.addAll(moveUpFindHotEntities);
                                adapter.notifyDataSetChanged();
                                mFind_hot_swipe.setRefreshing(false);
                            }

                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                        // On failure the adapter is rebuilt from whatever list is current, which
                        // may still be null before the first success. The spinner is stopped, and
                        // a failed load-more rolls the page back.
                        adapter = new HomeMyShareMoreAdapter(homeHotAllBean, getApplicationContext(), HomeMyShareActivity.this);
                        rl_my_home_hot.setAdapter(adapter);
                        mFind_hot_swipe.setRefreshing(false);
                        if (requestModel == loadMoreModel) PAGE_NUMBER--;
                        //异常
                        Toast.makeText(HomeMyShareActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {
                    }
                }, FragmentHomeShareMoreBean.class, new Param("pageNo", PAGE_NUMBER));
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
    public void onError(String errorCode, String errorMessage) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, so that share flows it started from this
        // screen can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
