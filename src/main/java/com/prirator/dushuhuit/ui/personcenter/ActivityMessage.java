/*
 * Shows a paged list of in-station messages with pull-to-refresh and scroll-to-bottom loading. A
 * refresh resets the page to 1 and replaces both the list and the adapter. Reaching the last row
 * while idle calls addShowData, which advances the page and either requests it or shows the
 * no-more footer once the page count taken from the first response is passed. requestHttpInterface
 * sends the page as a pageNo parameter, and its callbacks choose between replacing, appending or
 * showing the empty image. upMoveFlag is shared by the scroll listener, addShowData and the
 * callbacks to hold off repeated load-more triggers.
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
import android.view.View;
import android.widget.ImageView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.ActivityMessageAdapter;
import com.prirator.dushuhuit.bean.my.ActivityMessageBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.FooterViewUtils;

import java.util.List;

/*
* 个人对应 消息/通知 页面
* */
public class ActivityMessage extends BaseActivity {

    private SwipeRefreshLayout msg_swipe;
    private RecyclerView msg_recycler;
    private LinearLayoutManager linearLayoutManager;
    private ActivityMessageAdapter activityMessageAdapter;
    /**
     * Shown in place of the list only when a refresh comes back with no rows.
     */
    private ImageView img_no_data;
    // 判断是否能 加载更多的
    private boolean upMoveFlag = false;
    /**
     * Footer text; switched to the no-more-data text once pages run out, and set back to this text
     * on each successful refresh.
     */
    private String upMoveMsg = "上拉自动加载更多";
    // 列表中最后一个可见条目的位置
    private int lastVisibleItem;
    // 每次刷新请求时的标识(第一次应该 有数据骨架,再次请求加载更多等时候 多条数据)
    private final int REFRESH_MODEL = 0;
    /**
     * Passed to requestHttpInterface to choose whether a response replaces the list
     * (REFRESH_MODEL) or is appended to it (LOAD_MORE_MODEL).
     */
    private final int LOAD_MORE_MODEL = 1;
    // 总页数
    private int total;
    /**
     * Rows currently shown; load-more appends into this list and then calls notifyDataSetChanged
     * on the existing adapter.
     */
    private List<ActivityMessageBean.DataBean.ListBean> messageBeans;
    /**
     * Rows of the most recent load-more page, kept until they are appended to messageBeans.
     */
    private List<ActivityMessageBean.DataBean.ListBean> messageUpBeans;

    /**
     * Adds no message handling and is used only for postDelayed, so the posted runnables run on
     * the thread that built the activity.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        super.onCreate(savedInstanceState);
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
    public void onError(String tag, String result) {

    }

    @Override
    public void initViews() {
        // The vertical LinearLayoutManager is kept in a field because the scroll listener reads
        // findLastVisibleItemPosition from it and the no-more path scrolls with it.
        msg_swipe = (SwipeRefreshLayout) findViewById(R.id.msg_swipe);
        msg_recycler = (RecyclerView) findViewById(R.id.msg_recycler);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        msg_recycler.setLayoutManager(linearLayoutManager);
        img_no_data = (ImageView) findViewById(R.id.img_no_data);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefreshData() {
        // The spinner shows at once; 50 ms later the flag is re-armed and the page is reset to 1,
        // so the next load-more asks for page 2.
        msg_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upMoveFlag = true;
                REQUEST_PAGE = 1;
                requestHttpInterface(REFRESH_MODEL);
            }
        }, 50);
    }

    /**
     * Current page number, read when building the pageNo parameter; addShowData increments it and
     * a failed load-more decrements it.
     */
    private int REQUEST_PAGE = 0;//  页数

    /**
     * Clears the flag first so no second trigger starts, then advances the page. With total = 3
     * and REQUEST_PAGE = 2, the page becomes 3 and is requested; at page 3 it becomes 4 > 3, so
     * only the no-more footer is shown.
     */
    private void addShowData() {
        upMoveFlag = false;
        REQUEST_PAGE++;
        if (REQUEST_PAGE <= total) {
            msg_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestHttpInterface(LOAD_MORE_MODEL);
                }
            }, 50);
        } else {
            // Past the last page: rebinds the adapter, scrolls to its last item and replaces the
            // footer with the no-more text, all without a network call.
            msg_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    upMoveMsg = "没有更多数据了";
                    msg_recycler.setAdapter(activityMessageAdapter);
                    linearLayoutManager.scrollToPositionWithOffset(
                            activityMessageAdapter.getItemCount() - 1, 0);
                    activityMessageAdapter.setFooterView(new FooterViewUtils().createFooterView(getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                    msg_swipe.setRefreshing(false);
                }
            }, 50);
        }
        // Re-arms the flag 3 seconds later whatever the request did, so reaching the bottom again
        // can start another attempt.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upMoveFlag = true;
            }
        }, 3000);
    }

    /**
     * Fetches page REQUEST_PAGE and applies it according to requestModel; onCompleted clears the
     * spinner in addition to each branch doing so.
     */
    private void requestHttpInterface(final int requestModel) {
        OkHttpUtil instance = OkHttpUtil.getInstance();
        instance.setActivity(this);
        instance.requestAsyncGetEnqueue("http://www.reading.example/mall/instationMsg/list", new ITRequestResult<ActivityMessageBean>() {
                    @Override
                    public void onSuccessful(ActivityMessageBean bean) {
                        upMoveFlag = true;
                        // A null bean, null data or empty list all fall through to the else branch
                        // below.
                        if (bean != null && bean.getData() != null && bean.getData().getList().size() > 0) {
                            img_no_data.setVisibility(View.GONE);
                            msg_recycler.setVisibility(View.VISIBLE);
                            Log.e("接口请求", "消息列表 列表接口：http://www.reading.example/mall/instationMsg/list?pageNo=" + REQUEST_PAGE);
                            // 刷新请求 or 第一次执行 : 数据覆盖
                            if (requestModel == REFRESH_MODEL) {
                                // 第一次加载  根据数据条数 确定是否能加载更多
                                total = bean.getData().getTotal() % 10 == 0 ? (bean.getData().getTotal() / 10) : 1 + (bean.getData().getTotal() / 10);
                                // total, computed just above, is the page count at 10 rows per
                                // page, rounded up: 25 rows give 25 % 10 = 5, so 1 + 25 / 10 = 3
                                // pages, while 30 rows give exactly 3.
                                messageBeans = bean.getData().getList();
                                upMoveMsg = "上拉自动加载更多";
                                // A fresh adapter is built on each refresh, so the rows of earlier
                                // pages are dropped.
                                activityMessageAdapter = new ActivityMessageAdapter(messageBeans, getApplicationContext(), ActivityMessage.this);
                                msg_recycler.setAdapter(activityMessageAdapter);
                                activityMessageAdapter.setFooterView(new FooterViewUtils().createFooterView(getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));

                                activityMessageAdapter.notifyDataSetChanged();
                                msg_swipe.setRefreshing(false);
                            }
                            // 追加刷新  : 数据追加
                            else if (requestModel == LOAD_MORE_MODEL) {
                                // Rows of the requested page; the check below handles an empty
                                // page by showing the no-more footer.
                                messageUpBeans = bean.getData().getList();
                                if (messageUpBeans.size() < 1) {
                                    upMoveMsg = "没有更多数据了";
                                    msg_recycler.setAdapter(activityMessageAdapter);
                                    linearLayoutManager.scrollToPositionWithOffset(
                                            activityMessageAdapter.getItemCount() - 1, 0);
                                    activityMessageAdapter.setFooterView(new FooterViewUtils().createFooterView(getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                                    msg_swipe.setRefreshing(false);
                                } else {
                                    // Appends to the same list the adapter was given and then
                                    // notifies it, so earlier rows and scroll position stay.
                                    messageBeans.addAll(messageUpBeans);
                                    Log.e("size", "" + messageBeans.size());
                                    activityMessageAdapter.notifyDataSetChanged();
                                    msg_swipe.setRefreshing(false);
                                }
                            }
                        } else {
                            // No rows: stops the spinner and rebinds an adapter over whatever rows
                            // are already held.
                            msg_swipe.setRefreshing(false);
                            activityMessageAdapter = new ActivityMessageAdapter(messageBeans, getApplicationContext(), ActivityMessage.this);
                            msg_recycler.setAdapter(activityMessageAdapter);
                            // Blocks the scroll trigger until a refresh re-arms the flag or
                            // addShowData's 3 second timer does.
                            upMoveFlag = false;
                            // Only an empty refresh swaps in the no-data image; an empty load-more
                            // page leaves the shown list in place.
                            if (requestModel == REFRESH_MODEL) {
                                img_no_data.setVisibility(View.VISIBLE);
                                msg_recycler.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Log.e("接口请求", "消息列表 列表接口：http://www.reading.example/mall/instationMsg/list?pageNo=" + REQUEST_PAGE);
                        activityMessageAdapter = new ActivityMessageAdapter(messageBeans, getApplicationContext(), ActivityMessage.this);
                        msg_recycler.setAdapter(activityMessageAdapter);
                        // Rolls back the page so the next attempt retries it: a failed page 3
                        // returns the counter to 2, and addShowData raises it to 3 again.
                        if (requestModel == LOAD_MORE_MODEL) REQUEST_PAGE--;
                        GlobalFinalCode.NiceToast(getApplicationContext(), getResources().getString(R.string.serviceErr));
                        msg_swipe.setRefreshing(false);
                    }

                    @Override
                    public void onCompleted() {
                        msg_swipe.setRefreshing(false);
                    }
                }, ActivityMessageBean.class, new Param("pageNo", REQUEST_PAGE));
    }

    @Override
    public void initListeners() {
        // A swipe gesture runs the same refresh as onRefreshData.
        msg_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });

        msg_recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more is considered only after at least one row has been loaded.
                if (null != messageBeans && messageBeans.size() > 0) {
                    // Triggers when scrolling stops with the last visible position equal to the
                    // adapter's last index, i.e. lastVisibleItem + 1 == getItemCount().
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItem + 1 == activityMessageAdapter.getItemCount()) {
                        // The flag is checked and cleared inside the delayed runnable, so several
                        // idle events in a row start only one addShowData.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (upMoveFlag) {
                                    upMoveFlag = false;
                                    //上拉时 刷新数据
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
                // Records the last visible position on every scroll for the idle check above.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // Sets the header title text after the base header setup.
        title.setText("官方助手");
    }
}
