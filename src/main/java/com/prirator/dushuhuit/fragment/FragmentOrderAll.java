/*
 * Shows orders of one type, chosen by the requestType argument, as a paged RecyclerView with
 * pull-to-refresh and load-more at the end of the list. Each onResume looks the views up again,
 * starts a page-1 refresh and re-attaches the listeners, so the list reloads every time the
 * fragment resumes. Both loads go through requestHttpInterface, whose callbacks change the adapter
 * directly; mHandler only delays runnables, while REQUEST_PAGE, total and upMoveFlag carry the
 * paging state between calls.
 */
package com.prirator.dushuhuit.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.MyOrderInfoAdapter;
import com.prirator.dushuhuit.bean.my.OrderInfoBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.util.FooterViewUtils;
import com.thuongnh.zprogresshud.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class FragmentOrderAll extends BaseFragment {

    private RecyclerView rl_my_home_hot;
    private LinearLayoutManager linearLayoutManager;
    private MyOrderInfoAdapter myOrderInfoAdapter;
    private SwipeRefreshLayout find_hot_swipe;

    /**
     * Adapter position of the last visible row, updated in onScrolled and checked when scrolling
     * stops.
     */
    private int lastVisibleItem;

    private int REQUEST_PAGE = 1;       //请求页码数
    /**
     * Page count, ceil(order total / 10), set by each successful XL response and 0 until the first
     * one.
     */
    private int total;

    /**
     * Stays false until a page-1 response succeeds, so load-more cannot start before the first
     * list is shown.
     */
    private boolean upMoveFlag = false;

    private OkHttpUtil okHttpUtil;

    private List<OrderInfoBean.DataBean.OrderListBean> dataBeans;
    private List<OrderInfoBean.DataBean.OrderListBean> dataUpBeans;

    private String upMoveMsg = "上拉自动加载更多";

    /**
     * Value of the requestType argument, sent as the type parameter with every request.
     */
    private String REQUEST_TYPE;

    private final int XL = 0;
    private final int SL = 1;

    private ZProgressHUD progressHUD;

    @Override
    protected int setContentView() {
        return R.layout.fragment_order_all;
    }

    @Override
    protected void lazyLoad() {
        progressHUD = new ZProgressHUD(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires a requestType argument; a missing bundle or key fails here before any view is
        // set up.
        REQUEST_TYPE = getArguments().get("requestType").toString();
        Log.e("订单 - model", REQUEST_TYPE);
        // Runs on every resume, so the views are looked up again and new listeners replace the
        // earlier ones.
        initUI();
        onRefreshData();
        initListener();
    }

    private void initUI() {
        find_hot_swipe = (SwipeRefreshLayout) findViewById(R.id.find_hot_swipe);
        rl_my_home_hot = (RecyclerView) findViewById(R.id.rl_my_home_hot);
        linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_my_home_hot.setLayoutManager(linearLayoutManager);
    }

    private void initListener() {
        find_hot_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });

        rl_my_home_hot.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (dataBeans != null && dataBeans.size() > 0) {
                    // Load-more starts only once orders are listed and the adapter's final
                    // position is visible, after a 50 ms delay that re-reads upMoveFlag.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == myOrderInfoAdapter.getItemCount()) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (upMoveFlag) {
                                    addShowData();
                                }

                            }
                        }, 50);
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

    public void onRefreshData() {
        find_hot_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // upMoveFlag is not touched here; it becomes true again only when the XL response
                // succeeds or a pending 3000 ms reset fires.
                REQUEST_PAGE = 1;
                dataBeans = new ArrayList<>();
                dataBeans.clear();
                requestHttpInterface(XL);
            }
        },50);
    }

    private void addShowData(){
        upMoveFlag = false;
        // Advanced before the check against total, so with total 2 and page 2 it becomes 3 and the
        // end footer is shown instead of a request.
        REQUEST_PAGE++;
        if (REQUEST_PAGE <= total){
            find_hot_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestHttpInterface(SL);
                }
            }, 50);
        } else {
            find_hot_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    upMoveMsg = "没有更多数据了";
                    // Re-attaching the adapter and scrolling to its last position lets the footer
                    // be replaced with the no-more-data text.
                    rl_my_home_hot.setAdapter(myOrderInfoAdapter);
                    linearLayoutManager.scrollToPositionWithOffset(myOrderInfoAdapter.getItemCount() - 1, 0);
                    myOrderInfoAdapter.setFooterView(FooterViewUtils.createFooterView(getActivity().getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                    find_hot_swipe.setRefreshing(false);
                }
            }, 50);

        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This reset runs whether or not the load-more request has returned by then.
                upMoveFlag = true;      //3秒后重新允许上滑加载
            }
        }, 3000);
    }

    /**
     *  请求订单列表接口
     * @param requestModel 0 初始化刷新，1 上滑加载更多
     */
    private void requestHttpInterface(int requestModel){
        okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(getActivity());
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookstore.example/mall/order/list", new ITRequestResult<OrderInfoBean>() {
            @Override
            public void onSuccessful(OrderInfoBean orderInfoBean) {
                if (orderInfoBean != null && orderInfoBean.getData() != null){
                    Log.e("请求：", "订单详情：[success]http://www.bookstore.example/mall/order/list?type=" + REQUEST_TYPE + "&pageNo=" + REQUEST_PAGE);

                    if (requestModel == XL){
                        // The order total is already an int here: 40 orders give 40 % 10 == 0 so 4
                        // pages, 41 give 41 / 10 + 1 = 5.
                        total = orderInfoBean.getData().getTotal() % 10 == 0 ? orderInfoBean.getData().getTotal() / 10 : orderInfoBean.getData().getTotal() / 10 + 1;
                        dataBeans = orderInfoBean.getData().getOrderList();
                        upMoveMsg = "上拉自动加载更多";
                        // If construction throws, the exception is swallowed and
                        // myOrderInfoAdapter keeps its earlier value for the lines below.
                        try {
                            myOrderInfoAdapter = new MyOrderInfoAdapter(dataBeans, getActivity().getApplicationContext(), getActivity());
                        } catch (Exception e){

                        }
                        rl_my_home_hot.setAdapter(myOrderInfoAdapter);
                        myOrderInfoAdapter.setFooterView(FooterViewUtils.createFooterView(getActivity().getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                        myOrderInfoAdapter.notifyDataSetChanged();
                        upMoveFlag = true;      //允许上滑加载
                        find_hot_swipe.setRefreshing(false);
                    } else if (requestModel == SL){

                        dataUpBeans = orderInfoBean.getData().getOrderList();
                        // New orders go onto dataBeans, the list from the page-1 response that was
                        // passed to the adapter, which is then notified instead of rebuilt.
                        dataBeans.addAll(dataUpBeans);
                        myOrderInfoAdapter.notifyDataSetChanged();
                        find_hot_swipe.setRefreshing(false);
                    }
                    
                }
            }

            @Override
            public void onFailure(String errorInfo) {
                Log.e("请求：", "订单详情：[error]http://www.bookstore.example/mall/order/list?type=" + REQUEST_TYPE + "&pageNo=" + REQUEST_PAGE);
                // A failed refresh rebuilds the adapter from the empty list from onRefreshData,
                // so no orders are shown. A failed load-more keeps the list and takes its page back.
                if (requestModel == SL) {
                    REQUEST_PAGE--;
                } else {
                    myOrderInfoAdapter = new MyOrderInfoAdapter(dataBeans, getActivity().getApplicationContext(), getActivity());
                    rl_my_home_hot.setAdapter(myOrderInfoAdapter);
                }
                find_hot_swipe.setRefreshing(false);
            }

            @Override
            public void onCompleted() {

            }
        }, OrderInfoBean.class, new Param("type", REQUEST_TYPE), new Param("pageNo", REQUEST_PAGE));
    }

    /**
     * Messages with the XL and SL codes reach this handler but change nothing; the class uses it
     * to post the delayed runnables in onRefreshData and addShowData.
     */
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null){
                switch (msg.what){
                    case XL:
                        break;
                    case SL:
                        break;
                }
            }
        }
    };
}
