/*
 * Shows a paged list of account-detail records in a RecyclerView inside a SwipeRefreshLayout. A
 * pull-down runs onRefreshData, which resets the page to 1 and requests in mode XL. Scrolling
 * until the last item is visible and then stopping runs addShowData, which moves to the next page
 * and requests in mode SL. requestHttpInterface sends the page number, then either builds a new
 * adapter over the returned list (XL) or appends to the shared dataBeans list (SL). upMoveFlag is
 * cleared when a load-more starts and set again when any response arrives, so a load-more can only
 * begin after the previous request has answered.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.MyAcctAdapter;
import com.prirator.dushuhuit.bean.my.MyAcctBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.FooterViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细
 */
public class MyAccountActivity extends BaseActivity {

    private SwipeRefreshLayout  mx_swipe;
    private RecyclerView        mx_recycler;

    private LinearLayoutManager linearLayoutManager;
    private MyAcctAdapter       myAcctAdapter;
    /**
     * Holds the adapter position of the last visible row, refreshed on every scroll so the idle
     * check can compare it with the adapter's item count.
     */
    private int lastVisibleItem;

    /**
     * The list the adapter displays: replaced by the first page on refresh and extended in place
     * by each later page.
     */
    private List<MyAcctBean.DataBeanX.DataBean> dataBeans;
    private List<MyAcctBean.DataBeanX.DataBean> dataUpBeans;

    //是否可以上拉加载更多, 底部提示文字
    private boolean upMoveFlag = false;
    /**
     * Footer text that is handed to the footer view each time a refresh rebuilds the adapter.
     */
    private String  upMoveMsg  = "上拉自动加载更多";

    /**
     * Request modes passed to requestHttpInterface: XL rebuilds the list, SL appends to it.
     */
    private final int XL = 0;
    private final int SL = 1;
    /**
     * Sent as the pageNo query parameter.
     */
    private       int REQUEST_PAGE = 1;  //页号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists while the
        // superclass's onCreate runs.
        setContentView(R.layout.activity_my_account);
        super.onCreate(savedInstanceState);
    }

    /**
     * Used only for postDelayed; no messages are handled beyond the default.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, String code) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        mx_swipe = (SwipeRefreshLayout) findViewById(R.id.mx_swipe);
        mx_recycler = (RecyclerView) findViewById(R.id.mx_recycler);

        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mx_recycler.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListeners() {
        mx_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });

        // Load-more is triggered from scroll state rather than from a button.
        mx_recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the final row showing, e.g. the adapter
                // reports 10 items and lastVisibleItem is 9, so 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == myAcctAdapter.getItemCount()) {

                    // upMoveFlag is read inside the delayed task, so a request that started within
                    // those 50 ms still blocks a second load-more.
                    new Handler().postDelayed(new Runnable() {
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

    @Override
    public void onRefreshData() {
        // Shows the spinner right away; the request itself is posted 50 ms later.
        mx_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // Refresh restarts paging at 1; each later load-more then asks for pageNo 2, 3 and
                // so on.
                REQUEST_PAGE = 1;
                dataBeans = new ArrayList<>();
                dataBeans.clear();
                requestHttpInterface(XL);
            }
        }, 50);
    }

    //添加新加载类容
    private void addShowData() {
        // Cleared before the request so further idle events at the bottom cannot queue another
        // page until a response sets it again.
        upMoveFlag = false;
        // Incremented before requesting, e.g. from page 1 to page 2, and rolled back if that page
        // fails.
        REQUEST_PAGE++;
        mx_swipe.setRefreshing(true);

        mHandler.postDelayed(new Runnable() {
            public void run() {
                requestHttpInterface(SL);
            }
        }, 50);
    }

    /**
     * 获取账户信息 数据
     * @param requestModel 0 下拉刷新, 1 上拉加载
     */
    private void requestHttpInterface(final int requestModel) {

        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);
        // The pageNo argument is read when this call is made, so it already includes the reset or
        // increment done by the caller.
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookmall.example/mall/my/acct",
                new ITRequestResult<MyAcctBean>() {
                    @Override
                    public void onSuccessful(MyAcctBean bean) {
                        // Set on every response, even one without data, so load-more becomes
                        // possible again.
                        upMoveFlag = true;
                        // An answer counts as usable only if the bean, its data wrapper and the
                        // inner record list are all non-null.
                        if (bean != null && bean.getData() != null && bean.getData().getData() != null) {
                            if (requestModel == XL) {                     //下拉刷新
                                dataBeans = bean.getData().getData();                 //获取数据
                                upMoveMsg = "上拉自动加载更多";                       //底部加载更多提示
                                // A fresh adapter per refresh binds it to the newly replaced list
                                // and attaches the footer.
                                myAcctAdapter =
                                        new MyAcctAdapter(dataBeans, getApplicationContext());
                                mx_recycler.setAdapter(myAcctAdapter);
                                myAcctAdapter.setFooterView(
                                        new FooterViewUtils().createFooterView(
                                                getApplicationContext(), Color.rgb(0, 0, 0),
                                                upMoveMsg));
                                myAcctAdapter.notifyDataSetChanged();
                                mx_swipe.setRefreshing(false);
                            } else if (requestModel == SL) {              //上拉加载
                                dataUpBeans = bean.getData().getData();         //上拉数据
                                // Appends in place to the list the adapter already holds, e.g. 10
                                // records plus 10 more gives 20, then notifies the adapter.
                                dataBeans.addAll(dataUpBeans);
                                Log.e("size", dataBeans.size() + "");
                                myAcctAdapter.notifyDataSetChanged();
                                mx_swipe.setRefreshing(false);
                            } else {
                                mx_swipe.setRefreshing(false);
                            }
                        } else {
                            mx_swipe.setRefreshing(false);
                            // Rebinds the adapter to whatever dataBeans currently holds so the
                            // list shows the data kept so far.
                            myAcctAdapter = new MyAcctAdapter(dataBeans, getApplicationContext());
                            mx_recycler.setAdapter(myAcctAdapter);
                            // Steps the page back, e.g. a failed page 3 returns the counter to 2,
                            // so the next load-more asks for page 3 again.
                            if (requestModel == SL) REQUEST_PAGE--;
                            GlobalFinalCode.NiceToast(getApplicationContext(),
                                    getResources().getString(R.string.serviceErr));
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Re-enables load-more so the user can retry after a failed request.
                        upMoveFlag = true;
                        mx_swipe.setRefreshing(false);
                        myAcctAdapter = new MyAcctAdapter(dataBeans, getApplicationContext());
                        mx_recycler.setAdapter(myAcctAdapter);
                        if (requestModel == SL) REQUEST_PAGE--;
                        GlobalFinalCode.NiceToast(getApplicationContext(),
                                getResources().getString(R.string.serviceErr));
                    }

                    @Override
                    public void onCompleted() {
                        // Stops the spinner once the request ends, whichever callback ran before
                        // it.
                        mx_swipe.setRefreshing(false);
                    }
                }, MyAcctBean.class, new Param("pageNo", REQUEST_PAGE));
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // Sets the header title ("account details") after the base header setup.
        title.setText("账户明细");
    }
}
