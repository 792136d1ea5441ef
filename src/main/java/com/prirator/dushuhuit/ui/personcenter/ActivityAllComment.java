/*
 * Lists all comments for one product, one page per request, using the productId extra and a
 * 1-based pageNo. Pull-to-refresh calls onRefreshData, which resets to page 1 and issues an XL
 * request that computes the page count, replaces the list and builds a new adapter. Scrolling to
 * the last item calls addShowData, which bumps the page and either issues an SL request that
 * appends to the same list or shows a no-more footer. dataBeans, REQUEST_PAGE, total and the
 * upMoveFlag gate are shared by all these paths, and loading more needs a prior refresh, since
 * only an XL response creates the adapter with data.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.AllCommentAdapter;
import com.prirator.dushuhuit.bean.book.AllCommentBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.FooterViewUtils;
import com.thuongnh.zprogresshud.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看全部评论
 */
public class ActivityAllComment extends BaseActivity {

    private SwipeRefreshLayout all_swipe;
    private RecyclerView all_recycler;
    private List<AllCommentBean.DataBeanX.DataBean> dataBeans, dataUpBeans;
    private Intent intent;

    /**
     * 一些设置与获取数据
     */
    private AllCommentAdapter allCommentAdapter;
    /**
     * Gates load-more. It is cleared while a load-more is starting or after an empty response, and
     * reopened when a refresh starts, when a response has data, or 3 seconds after each
     * addShowData.
     */
    private boolean upMoveFlag = false; // 上拉加载
    private String upMoveMsg = "上拉自动加载更多";
    private LinearLayoutManager linearLayoutManager;
    /**
     * Position of the last visible row, refreshed on every scroll and compared with the adapter
     * count when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * XL and SL are the status codes passed to requestHttpInterface; XL replaces the list and SL
     * appends to it.
     */
    private final int XL = 0;   //下拉刷新值
    private final int SL = 1;   //上拉加载值
    private String PRODUCT_ID;
    /**
     * REQUEST_PAGE is sent as pageNo. total is the page count, set only by an XL response.
     */
    private int REQUEST_PAGE = 1, total = 0;

    /**
     * 风火轮加载提示
     */
    private ZProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_comment);
        super.onCreate(savedInstanceState);
        progressHUD = new ZProgressHUD(this);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("更多评论");
    }

    @Override
    public void initViews() {
        // The productId extra must be read before any request, because it goes into the request
        // params.
        checkRequestParam();
        /**
         * 下拉刷新和RecyclerView
         */
        all_swipe = (SwipeRefreshLayout) findViewById(R.id.all_swipe);
        all_recycler = (RecyclerView) findViewById(R.id.all_recycler);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        all_recycler.setLayoutManager(linearLayoutManager);
    }

    private void checkRequestParam() {
        intent = getIntent();
        PRODUCT_ID = intent.getStringExtra("productId");
    }

    @Override
    public void initData() {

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
    public void onError(String code, String error) {

    }

    @Override
    public void initListeners() {
        all_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });

        /**
         * 上拉加载
         */
        all_recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires only when the list has items, scrolling has stopped and the last
                // visible position plus one equals the adapter's item count. After 50 ms it still
                // checks upMoveFlag, so a load already under way is not repeated.
                if (null != dataBeans && dataBeans.size() > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == allCommentAdapter.getItemCount()) {
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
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
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefreshData() {
        // The spinner shows at once. The reset and the request run 50 ms later.
        all_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reopens load-more and starts again from page 1 with a fresh list before the XL
                // request.
                upMoveFlag = true;
                REQUEST_PAGE = 1;
                dataBeans = new ArrayList<>();
                dataBeans.clear();
                requestHttpInterface(XL);
            }
        }, 50);
    }

    /**
     * 加载更多数据
     */
    private void addShowData() {
        // The gate closes before the page is bumped, so repeated idle events cannot advance the
        // page twice for one load.
        upMoveFlag = false;
        REQUEST_PAGE = REQUEST_PAGE + 1;


        // With total 3, page 3 is still requested, and the next attempt reaches page 4 and takes
        // the else branch.
        if (REQUEST_PAGE <= total) {
            all_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestHttpInterface(SL);
                }
            }, 50);
        } else {
            all_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    upMoveMsg = "没有更多数据了";
                    // Reattaches the adapter, scrolls to its last item and replaces the footer
                    // with the no-more message.
                    all_recycler.setAdapter(allCommentAdapter);
                    linearLayoutManager.scrollToPositionWithOffset(allCommentAdapter.getItemCount() - 1, 0);
                    allCommentAdapter.setFooterView(FooterViewUtils.createFooterView(getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                    all_swipe.setRefreshing(false);
                }
            }, 50);
        }

        // The gate reopens after 3000 ms whatever the request did.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upMoveFlag = true;
            }
        }, 3000);
    }


    /**
     * RecyclerView 接口请求数据
     * <p>
     * 接口地址：/mall/product/evaluate
     * 传入参数：productId ： 产品Id
     * pageNo ： 页面值
     * 返回参数：全部评论
     */
    private void requestHttpInterface(final int status) {
        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookmall.example/mall/product/evaluate", new ITRequestResult<AllCommentBean>() {
                    @Override
                    public void onSuccessful(AllCommentBean tData) {
                        all_swipe.setRefreshing(false);
                        // An empty or null result keeps the current list but rebuilds the adapter,
                        // and a load-more rolls the page back so the same page is asked for next
                        // time.
                        if (null == tData || tData.getData().getData().size() <= 0) {
                            upMoveFlag = false;
                            allCommentAdapter = new AllCommentAdapter(dataBeans, getApplicationContext(), ActivityAllComment.this);
                            all_recycler.setAdapter(allCommentAdapter);
                            if (status == SL) REQUEST_PAGE--;
                            GlobalFinalCode.NiceToast(getApplicationContext(), getResources().getString(R.string.serviceErr));
                            return;
                        }
                        upMoveFlag = true;
                        Log.e("接口请求", "全部评论 接口[success]：http://www.bookmall.example/mall/product/evaluate?productId=" + PRODUCT_ID + "&pageNo=" + REQUEST_PAGE);

                        switch (status) {
                            case XL:    // 下拉刷新
                                // Pages of 10 items, rounded up: a total of 25 gives 25/10 + 1 = 3
                                // pages, and 30 gives exactly 3.
                                total = (0 == tData.getData().getTotal() % 10) ? tData.getData().getTotal() / 10 : tData.getData().getTotal() / 10 + 1;

                                // The server list becomes dataBeans and backs a new adapter with
                                // the pull-up footer text reset.
                                dataBeans = tData.getData().getData();
                                upMoveMsg = "上拉自动加载更多";
                                allCommentAdapter = new AllCommentAdapter(dataBeans, getApplicationContext(), ActivityAllComment.this);
                                all_recycler.setAdapter(allCommentAdapter);
                                allCommentAdapter.setFooterView(FooterViewUtils.createFooterView(getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                                allCommentAdapter.notifyDataSetChanged();
                                all_swipe.setRefreshing(false);
                                break;
                            case SL:    // 上拉加载
                                // The page is appended to dataBeans, the same list object the
                                // adapter was built with, and notifyDataSetChanged redraws it.
                                dataUpBeans = new ArrayList<>();
                                dataUpBeans = tData.getData().getData();
                                dataBeans.addAll(dataUpBeans);
                                allCommentAdapter.notifyDataSetChanged();
                                all_swipe.setRefreshing(false);
                                break;
                            default:
                                all_swipe.setRefreshing(false);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.e("接口请求", "全部评论 接口[error]：http://www.bookmall.example/mall/product/evaluate?productId=" + PRODUCT_ID + "&pageNo=" + REQUEST_PAGE);
                        progressHUD.dismissWithFailure("加载失败");
                        all_swipe.setRefreshing(false);
                        // After a failed load-more the page is rolled back, so the next attempt
                        // asks for the same page again.
                        if (status == SL) REQUEST_PAGE--;
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after either outcome, so the spinner always stops.
                        all_swipe.setRefreshing(false);
                    }
                }, AllCommentBean.class,
                new Param("productId", PRODUCT_ID),
                new Param("pageNo", REQUEST_PAGE)
        );
    }

}
