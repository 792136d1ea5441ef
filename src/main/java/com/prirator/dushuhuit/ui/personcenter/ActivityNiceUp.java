/*
 * Shows a paged list of recommended books whose title comes from the launching intent's "title"
 * extra, and it loads the first page as soon as initData runs. A refresh resets the page to 1 and
 * replaces the list and the adapter. Reaching the last row while idle calls addShowData, which
 * advances the page and requests it with the page number appended to the URL. There is no page
 * count: an empty page clears upMoveFlag, though addShowData's 3 second timer sets it again. The
 * flag is shared by the scroll listener, addShowData and the response callbacks.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.ReadBookNicesAdapter;
import com.prirator.dushuhuit.bean.book.ReadBookNicesBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.FooterViewUtils;

import java.util.ArrayList;
import java.util.List;

/*
*
* 精品推荐列表界面
* */
public class ActivityNiceUp extends BaseActivity {

    private SwipeRefreshLayout mNiceUp_swipe;
    private int lastVisibleItem;
    private RecyclerView mNiceUp_recycler;
    private LinearLayoutManager linearLayoutManager;
    private ReadBookNicesAdapter readBookNicesAdapter;

    // 判断是否能 加载更多的
    private boolean upMoveFlag = false;
    /**
     * Footer text under the list, set again to this text on each successful refresh.
     */
    private String upMoveMsg = "上拉自动加载更多";

    // 页面标题
    private String showTitle;

    // 每次刷新请求时的标识(第一次应该 有数据骨架,再次请求加载更多等时候 多条数据)
    private final int REFRESH_MODEL = 0;
    /**
     * Passed to requestHttpInterface to choose between replacing the list (REFRESH_MODEL) and
     * appending to it (LOAD_MORE_MODEL).
     */
    private final int LOAD_MORE_MODEL = 1;

    /**
     * Rows currently shown; load-more pages are appended into this list before the adapter is
     * notified.
     */
    private List<ReadBookNicesBean.DataBean.ModelDataBean> nicesBeans;
    /**
     * Rows of the most recent load-more page.
     */
    private List<ReadBookNicesBean.DataBean.ModelDataBean> nicesUpBeans;

    /**
     * Adds no message handling and serves only to post delayed runnables.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nice_up);
        super.onCreate(savedInstanceState);

        // Falls back to the default recommendation title when the intent carries no "title" extra.
        if (getIntent().getStringExtra("title") != null) {
            showTitle = getIntent().getStringExtra("title");
        } else {
            showTitle = "精品推荐";
        }
        // Writes the title after super.onCreate, and setHeader below leaves it unchanged.
        title.setText(showTitle);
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
    public void initViews() {
        // Looks up the swipe layout and list and gives the list a vertical layout manager, which
        // the scroll listener later queries.
        mNiceUp_swipe = (SwipeRefreshLayout) findViewById(R.id.niceUp_swipe);
        mNiceUp_recycler = (RecyclerView) findViewById(R.id.niceUp_recycler);

        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNiceUp_recycler.setLayoutManager(linearLayoutManager);

    }

    @Override
    public void initData() {
        // Starts the first refresh right away, so the list loads without a swipe.
        onRefreshData();
    }

    @Override
    public void onRefreshData() {
        // The spinner shows at once; 50 ms later the flag is re-armed and the page is reset to 1
        // before the request.
        mNiceUp_swipe.setRefreshing(true);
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
     * Page number appended to the request URL; it has no upper bound here.
     */
    private int REQUEST_PAGE = 0;//  页数

    /**
     * With no page total to check, every trigger advances the page and requests it: page 1 becomes
     * a request for page 2, and so on.
     */
    private void addShowData() {
        upMoveFlag = false;
        REQUEST_PAGE++;
        mNiceUp_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestHttpInterface(LOAD_MORE_MODEL);
            }
        }, 50);

        // Re-arms the flag after 3 seconds whether or not the request has finished.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upMoveFlag = true;
            }
        }, 3000);
    }

    private void requestHttpInterface(final int requestModel) {
        OkHttpUtil instance = OkHttpUtil.getInstance();
        instance.setActivity(this);
        // The page goes into the URL query string, so the parameter argument is null.
        instance.requestAsyncGetEnqueue("http://www.reading.example/mall/bookClub/switchList?pageNo=" + REQUEST_PAGE, new ITRequestResult<ReadBookNicesBean>() {
                    @Override
                    public void onSuccessful(ReadBookNicesBean bean) {
                        // Both a null bean and an empty modelData list go to the else branch.
                        if (bean != null && bean.getData().getModelData().size() > 0) {
                            upMoveFlag = true;
                            Log.e("接口请求", "精品推荐 列表接口：http://www.reading.example/mall/bookClub/moreNiceUp?pageNo=" + REQUEST_PAGE);
                            // 刷新请求 or 第一次执行 : 数据覆盖
                            if (requestModel == REFRESH_MODEL) {
                                nicesBeans = bean.getData().getModelData();
                                upMoveMsg = "上拉自动加载更多";
                                readBookNicesAdapter = new ReadBookNicesAdapter(nicesBeans, getApplicationContext(), ActivityNiceUp.this);
                                mNiceUp_recycler.setAdapter(readBookNicesAdapter);
                                readBookNicesAdapter.setFooterView(new FooterViewUtils().createFooterView(getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));

                                readBookNicesAdapter.notifyDataSetChanged();
                                mNiceUp_swipe.setRefreshing(false);
                            }
                            // 追加刷新  : 数据追加
                            else if (requestModel == LOAD_MORE_MODEL) {
                                nicesUpBeans = new ArrayList<>();
                                nicesUpBeans = bean.getData().getModelData();

                                // Appends the new page to the list the adapter was built with and
                                // notifies it, keeping the earlier rows.
                                nicesBeans.addAll(nicesUpBeans);
                                Log.e("size", "" + nicesBeans.size());
                                readBookNicesAdapter.notifyDataSetChanged();
                                mNiceUp_swipe.setRefreshing(false);
                            }
                        } else {
                            // Empty page: stops the spinner, rebinds an adapter on the rows
                            // already held and clears the flag, which pauses load-more until a
                            // refresh or the 3 second timer.
                            mNiceUp_swipe.setRefreshing(false);
                            readBookNicesAdapter = new ReadBookNicesAdapter(nicesBeans, getApplicationContext(), ActivityNiceUp.this);
                            mNiceUp_recycler.setAdapter(readBookNicesAdapter);
                            upMoveFlag = false;
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Log.e("接口请求", "精品推荐 列表接口：http://www.reading.example/mall/bookClub/moreNiceUp?pageNo=" + REQUEST_PAGE);
                        // Rebinds the adapter on the rows already held so the list stays visible
                        // after an error.
                        readBookNicesAdapter = new ReadBookNicesAdapter(nicesBeans, getApplicationContext(), ActivityNiceUp.this);
                        mNiceUp_recycler.setAdapter(readBookNicesAdapter);
                        // Undoes addShowData's increment so the same page is requested again next
                        // time.
                        if (requestModel == LOAD_MORE_MODEL) REQUEST_PAGE--;
                        GlobalFinalCode.NiceToast(getApplicationContext(), getResources().getString(R.string.serviceErr));
                        mNiceUp_swipe.setRefreshing(false);
                    }

                    @Override
                    public void onCompleted() {
                        // Clears the spinner once the request ends, in addition to each branch
                        // above doing so.
                        mNiceUp_swipe.setRefreshing(false);
                    }
                }, ReadBookNicesBean.class, null);
    }

    @Override
    public void initListeners() {
        // A swipe gesture runs the same refresh as initData.
        mNiceUp_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });

        mNiceUp_recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Ignores scroll events until at least one row has loaded.
                if (null != nicesBeans && nicesBeans.size() > 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItem + 1 == readBookNicesAdapter.getItemCount()) {

                        // After a 50 ms delay, clearing the flag inside the runnable lets a burst
                        // of idle events start only one addShowData.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (upMoveFlag) {
                                    upMoveFlag = false;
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
        // Keeps the base header setup only, so the title set in onCreate stays.
        super.setHeader();
    }

}
