/*
 * Shows the user's activity sign-ups as a paged list, with pull-to-refresh and load-more when
 * scrolling reaches the end. All loading goes through initDataBanner: mode XL reloads page 1,
 * works out the page count and builds a new adapter, and mode SL appends the next page to
 * dataBeans. PAGE_NUMBER, total, dataBeans and the upMoveFlag lock are shared by the refresh path,
 * the scroll listener and addShowData. deleteBaoming removes single rows from the same list.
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
import com.prirator.dushuhuit.adapter.MyQRAdapter;
import com.prirator.dushuhuit.bean.BaseDataBean;
import com.prirator.dushuhuit.bean.my.MyQRBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.FooterViewUtils;
import com.prirator.dushuhuit.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 --> 我的报名
 */
public class MySignUpActivity extends BaseActivity{

    private RecyclerView rl_my_home_hot;
    public LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout mFind_hot_swipe;
    /**
     * total is the number of 10-row pages, recomputed on each refresh. PAGE_NUMBER is what the
     * next request sends as pageNo.
     */
    private int total, PAGE_NUMBER= 1;//总页数
    /**
     * Load-more runs only while this is true. It becomes true after a refresh succeeds and again 3
     * seconds after each load-more attempt.
     */
    private boolean upMoveFlag = false;//上拉加载的锁
    private String upMoveMsg = "上拉自动加载更多";//上拉加载更多的数据提示信息
    private List<MyQRBean.DataBeanX.DataBean> dataBeans;
    private List<MyQRBean.DataBeanX.DataBean> dataUpBeans;
    public MyQRAdapter adapter;
    private OkHttpUtil okHttpUtil;
    private int lastVisibleItem;

    /**
     * Request modes for initDataBanner: XL replaces the list starting from page 1, and SL appends
     * the next page.
     */
    private final int XL = 0;
    private final int SL = 1;

    private final android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("我的报名");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_sign_up);
        okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        rl_my_home_hot = (RecyclerView)findViewById(R.id.rl_my_home_hot);
        mFind_hot_swipe = (SwipeRefreshLayout)findViewById(R.id.find_hot_swipe);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        //给LinearLayoutManager设置上方向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //为列表设置LinearLayoutManager对象
        rl_my_home_hot.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onRefreshData() {
        // The spinner shows at once, and the page reset and request run 50 ms later on the
        // main-thread handler, so the request sends pageNo 1.
        mFind_hot_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PAGE_NUMBER = 1;
                dataBeans = new ArrayList<>();
                dataBeans.clear();
                initDataBanner(XL);
            }
        }, 50);
    }

    @Override
    public void initListeners() {
        //刷新监听
        mFind_hot_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });
        //加载滑动监听
        rl_my_home_hot.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more is considered only when the list has rows and scrolling has stopped
                // with the last adapter position visible. lastVisibleItem is kept up to date by
                // onScrolled.
                if (dataBeans != null && dataBeans.size() > 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == adapter.getItemCount()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked inside the delayed runnable, so another idle event at
                                // the list end does nothing while the lock is cleared.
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

    /**
     * Clears the lock, then advances the page. With total 3: page 2 becomes 3 and is requested,
     * while page 3 becomes 4, which exceeds total, so the no-more footer is shown instead.
     */
    private void addShowData() {
        upMoveFlag = false;
        PAGE_NUMBER++;
        if (PAGE_NUMBER <= total) {
            mFind_hot_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    initDataBanner(SL);
                }
            }, 50);
        } else {
            mFind_hot_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //提示信息
                    upMoveMsg = "没有更多数据了";
                    // The adapter is set again and scrolled to its last position so the new footer
                    // text can be seen.
                    rl_my_home_hot.setAdapter(adapter);
                    linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
                    FooterViewUtils footerViewUtils = new FooterViewUtils();
                    adapter.setFooterView(footerViewUtils.createFooterView(getApplicationContext(),
                            Color.rgb(0, 0, 0), upMoveMsg));
                    mFind_hot_swipe.setRefreshing(false);
                }
            }, 50);
        }

        // Runs on both branches: load-more is re-armed after 3000 ms whether or not a request was
        // sent. This limits repeated triggers at the end of the list.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upMoveFlag = true;
            }
        }, 3000);
    }

    /**
     * Reads pageNo from PAGE_NUMBER at the moment this runs, which is after any 50 ms delay. A
     * reply with null data at any level leaves the list unchanged.
     */
    private void initDataBanner(final int requestModel) {
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookclub.example/mall" + "/my/signUpList", new ITRequestResult<MyQRBean>() {
            @Override
            public void onSuccessful(MyQRBean message) {

                if(message!=null&&message.getData()!=null&&message.getData().getData()!=null){
                    Log.e("接口请求", "我的报名[" + total + "]：" + "http://www.bookclub.example/mall" + "/my/signUpList?pageNo=" + PAGE_NUMBER);
                    int tmp_total = 0;
                    switch (requestModel) {
                        case XL:
                            tmp_total = message.getData().getTotal();
                            // Rounds up to whole pages of 10. A total of 25 gives 2 full pages
                            // plus 1, so 3; a total of 20 gives exactly 2.
                            total = (tmp_total  % 10 == 0) ? (tmp_total  / 10) : (tmp_total  / 10 + 1);
                            upMoveMsg = "上拉自动加载更多";
                            dataBeans = message.getData().getData();
                            // A first page with fewer than 10 rows means there is nothing more to
                            // load, so the footer says so from the start.
                            if(dataBeans.size()<10){
                                upMoveMsg = "没有更多数据了";
                            }
                            adapter = new MyQRAdapter(dataBeans, getApplicationContext(), MySignUpActivity.this);
                            rl_my_home_hot.setAdapter(adapter);
                            FooterViewUtils footerViewUtils = new FooterViewUtils();
                            adapter.setFooterView(footerViewUtils.createFooterView(getApplicationContext(),
                                    Color.rgb(0, 0, 0), upMoveMsg));
                            adapter.notifyDataSetChanged();
                            mFind_hot_swipe.setRefreshing(false);
                            // Load-more is armed only after the new list and adapter are in place.
                            upMoveFlag = true;
                            break;
                        case SL:
                            dataUpBeans = message.getData().getData();
                            // Appends to the list set by the last refresh and notifies the
                            // existing adapter instead of building a new one.
                            dataBeans.addAll(dataUpBeans);
                            adapter.notifyDataSetChanged();
                            mFind_hot_swipe.setRefreshing(false);
                            break;
                        default:
                            mFind_hot_swipe.setRefreshing(false);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.e("接口请求", "我的报名[" + total + "]：" + "http://www.bookclub.example/mall" + "/my/signUpList?pageNo=" + PAGE_NUMBER);
                adapter = new MyQRAdapter(dataBeans, getApplicationContext(), MySignUpActivity.this);
                rl_my_home_hot.setAdapter(adapter);
                // A failed load-more steps the page back so the next attempt requests the same
                // page. For example, a failure on page 3 leaves PAGE_NUMBER at 2, and the retry
                // sends 3.
                if (requestModel == SL) PAGE_NUMBER--;
                mFind_hot_swipe.setRefreshing(false);
            }

            @Override
            public void onCompleted() {
                mFind_hot_swipe.setRefreshing(false);
            }
        }, MyQRBean.class, new Param("pageNo",PAGE_NUMBER));
    }

    /**
     * Deletes the sign-up for activityId. Only when the reply code is "0" does it remove the row
     * at position from dataBeans and refresh the adapter, so position must still point at that row
     * when the reply arrives. Failures are not shown to the user.
     */
    public void deleteBaoming(String activityId,final int position){
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookclub.example/mall" + "/my/deleteSignUp", new ITRequestResult<BaseDataBean>() {
            @Override
            public void onSuccessful(BaseDataBean message) {
                if(message!=null&&"0".equals(message.getCode())){
                    ToastUtil.makeText(MySignUpActivity.this,"删除成功");
                    // 视图 刷新
                    dataBeans.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onCompleted() {

            }
        }, BaseDataBean.class, new Param("activityId",activityId));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String code, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
