/*
 * Shows a paged list of discovery activities in a RecyclerView with pull-to-refresh and
 * scroll-to-bottom loading of more pages. onCreateView inflates the layout, sets up the views,
 * starts a refresh of page 1 and then attaches the listeners. Each request fetches one page by
 * REQUEST_PAGE and caches it. On failure it falls back to the cached copy of that page. Results
 * are handed to mHandler as XL (replace the list) or SL (append) messages, and only handleMessage
 * rebuilds or notifies the adapter. upMoveFlag, REQUEST_PAGE and total are shared by the scroll
 * listener, addShowData and the request callbacks.
 */
package com.prirator.dushuhuit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.FindActivityAdapter;
import com.prirator.dushuhuit.bean.find.FindActivityEntity;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.util.ACache;
import com.prirator.dushuhuit.util.FooterViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现模块A
 */
public class FragmentFindActivity extends Fragment {
    /**
     * Root view inflated in onCreateView; initUI finds the swipe layout and the RecyclerView
     * inside it.
     */
    private View view;
    //活动页显示
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mFind_hot_recycler;
    private List<FindActivityEntity.DataBean> findHotEntities;//数据列表
    /**
     * Updated on every scroll event so the idle check can tell whether the bottom row is showing.
     */
    private int lastVisibleItem;//最后一个可见项的位置
    //swipeReferesh
    private SwipeRefreshLayout mFind_hot_swipe;
    /**
     * Gate for load-more: cleared while a page is being fetched or after an empty response, and
     * set again on success or by the 3-second timer in addShowData.
     */
    private boolean upMoveFlag = false;
    private String upMoveMsg="上拉自动加载更多";
    //接口加载
    private ACache mCache;
    private FindActivityAdapter findActivityAdapter;
    /**
     * Message codes, also used as request modes: XL replaces the list with page 1, SL appends the
     * next page.
     */
    private final int XL = 0;
    private final int SL = 1;
    /**
     * One-based page number sent as pageNo; reset to 1 on refresh and raised by addShowData.
     */
    private int REQUEST_PAGE = 1;
    private List<FindActivityEntity.DataBean> moveUpFindHotEntities;//上拉加载后的数据列表
    /**
     * Number of pages, derived from the response's total item count at 10 items per page.
     */
    private int total = 0;//总页数
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can arrive after the fragment has left its activity; nothing is touched
            // then.
            if (msg != null && getActivity() != null)
                switch (msg.what) {
                    case XL://刷新数据
                        upMoveMsg = "上拉自动加载更多";
                        FindActivityEntity mFindActivityEntity = (FindActivityEntity) msg.obj;
                        findHotEntities = mFindActivityEntity.getData();
                        // Ceiling division by 10, e.g. total "25" gives 25 % 10 = 5, so 25 / 10 +
                        // 1 = 3 pages, while "30" gives exactly 3.
                        total = (Integer.parseInt(mFindActivityEntity.getTotal()) % 10) == 0 ? (Integer.parseInt(mFindActivityEntity.getTotal()) / 10) : (Integer.parseInt(mFindActivityEntity.getTotal()) / 10 + 1);
                        Log.e("total",""+total);
                        // A fresh adapter is built on every refresh, and the footer is attached to
                        // it again below.
                        findActivityAdapter = new FindActivityAdapter(mFindActivityEntity.getData(), getActivity().getApplicationContext());
                        mFind_hot_recycler.setAdapter(findActivityAdapter);
                        findActivityAdapter.setFooterView(FooterViewUtils.createFooterView(getActivity().getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                        findActivityAdapter.notifyDataSetChanged();
                        mFind_hot_swipe.setRefreshing(false);
                        break;
                    case SL://加载更多
                        moveUpFindHotEntities = (List<FindActivityEntity.DataBean>) msg.obj;
                        Log.e("moveUpFindHotEntities", moveUpFindHotEntities.size() + "/ findHotEntities:" + findHotEntities.size());
                        // findHotEntities is the same list object handed to the adapter in the XL
                        // case. The new page's items are appended to it and the adapter is only
                        // notified, not rebuilt.
                        findHotEntities.addAll(moveUpFindHotEntities);
                        Log.e("size", "" + findHotEntities.size());
                        findActivityAdapter.notifyDataSetChanged();
                        mFind_hot_swipe.setRefreshing(false);
                        break;
                }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the result is returned as the fragment's view rather than
        // attached here.
        view = inflater.inflate(R.layout.fragment_find_activity, null);
        // Disk cache of responses keyed by page, read back when a request fails.
        mCache=ACache.get(getActivity().getApplicationContext());//初始化ACache缓存
        // Must run before onRefreshData and initListener, which use the views and layout manager
        // it sets up.
        initUI();
        onRefreshData();//下拉刷新
        initListener();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        mFind_hot_swipe = (SwipeRefreshLayout) view.findViewById(R.id.find_hot_swipe);
        mFind_hot_recycler = (RecyclerView) view.findViewById(R.id.find_hot_recycler);
        findActivityAdapter = new FindActivityAdapter(findHotEntities, getActivity().getApplicationContext());
        linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFind_hot_recycler.setLayoutManager(linearLayoutManager);
    }

    /**
     * 刷新
     */
    private void onRefreshData() {
        mFind_hot_swipe.setRefreshing(true);
        // The reset and the page-1 request run 50 ms later through mHandler, while the spinner is
        // already showing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set here so a refresh re-enables load-more even if an earlier empty response had
                // cleared it.
                upMoveFlag = true;//允许上拉加载
                REQUEST_PAGE = 1;
                findHotEntities = new ArrayList<FindActivityEntity.DataBean>();
                findHotEntities.clear();
                requestHttpInterface(XL);
            }
        }, 50);
    }

    /**
     * 上拉加载更多
     */
    private void addShowData() {
        // Blocks further load-more triggers until the request finishes or the timer below
        // re-enables it.
        upMoveFlag = false;//不允许上拉加载
        // The page is raised before the check, e.g. with total 3 and page 3 this gives 4 > 3, so
        // the end-of-list branch runs and the page stays past total until the next refresh.
        REQUEST_PAGE++;
        if (REQUEST_PAGE <= total) {
            mFind_hot_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestHttpInterface(SL);
                }
            }, 50);
        } else {
            /** 已达到最大页数，显示“没有更多数据了” */
            mFind_hot_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;//页面已离开
                    upMoveMsg = "没有更多数据了";
                    mFind_hot_recycler.setAdapter(findActivityAdapter);//重新加载
                    // Scrolls so the last adapter position is at the top, keeping the new "no more
                    // data" footer in view after the adapter is reattached.
                    linearLayoutManager.scrollToPositionWithOffset(findActivityAdapter.getItemCount() - 1, 0);//底部可见
                    findActivityAdapter.setFooterView(FooterViewUtils.createFooterView(getActivity().getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                    mFind_hot_swipe.setRefreshing(false);
                }
            }, 50);
        }
        // Runs in both branches, so load-more is re-allowed at most 3 seconds later even if no
        // request was made.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upMoveFlag = true;//允许上拉加载
            }
        }, 3000);//3秒后再执行上拉加载，防止出现重复加载
    }

    /**
     * 接口请求
     *
     * @param requestModel XL 刷新，SL 加载更多
     */
    private void requestHttpInterface(final int requestModel) {
        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(getActivity());
        // The callbacks read REQUEST_PAGE again when they fire, so the cache keys use its value at
        // that moment.
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookmall.example/mall/discovery/activity?pageNo=" + REQUEST_PAGE, new ITRequestResult<FindActivityEntity>() {
            @Override
            public void onSuccessful(FindActivityEntity responseData) {
                if (getActivity() == null) return;//页面已离开
                // An empty or missing page counts as a service error; load-more is disabled until
                // a later success or refresh.
                if ((responseData == null) || (responseData.getData().size() <= 0)) {
                    upMoveFlag = false;
                    if (responseData != null && requestModel == XL) {
                        // For a refresh that returns an empty list, the adapter is replaced so the
                        // old rows are cleared.
                        findActivityAdapter = new FindActivityAdapter(responseData.getData(), getActivity().getApplicationContext());
                        mFind_hot_recycler.setAdapter(findActivityAdapter);
                    }
                    GlobalFinalCode.NiceToast(getActivity().getApplicationContext(), getResources().getString(R.string.serviceErr));
                    mFind_hot_swipe.setRefreshing(false);
                } else {
                    upMoveFlag = true;//允许上拉加载
                    Log.e("接口请求","活动接口："+"http://www.bookmall.example/mall/discovery/activity?pageNo=" + REQUEST_PAGE);
                    switch (requestModel) {
                        case XL:
                            // Keeps each page's latest response for 86400 seconds (24*60*60), so a
                            // later failure falls back to the page it asked for.
                            mCache.put("findActivity" + REQUEST_PAGE,responseData,24*60*60);
                            // Same ceiling division as in handleMessage; total is known here
                            // before the message is handled.
                            total = (Integer.parseInt(responseData.getTotal()) % 10) == 0 ? (Integer.parseInt(responseData.getTotal()) / 10) : (1 + Integer.parseInt(responseData.getTotal()) / 10);
                            Message message = new Message();
                            message.what = XL;
                            message.obj = responseData;//返回的实体类对象
                            // The view work is passed to mHandler rather than done in this
                            // callback.
                            mHandler.sendMessage(message);
                            break;
                        case SL:
                            mCache.put("findActivity" + REQUEST_PAGE,responseData,24*60*60);
                            moveUpFindHotEntities = responseData.getData();
                            message = new Message();
                            message.what = SL;
                            message.obj = moveUpFindHotEntities;//返回的数据列表
                            mHandler.sendMessage(message);
                            break;
                        default:
                            mFind_hot_swipe.setRefreshing(false);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getActivity() == null) return;//页面已离开
                FindActivityEntity responseData;
                // Fallback: reuse the cached response for the same page, if one was stored in the
                // last 24 hours, and route it through the same XL/SL messages as a live one.
                if (mCache.getAsObject("findActivity" + REQUEST_PAGE)!=null){
                    responseData= (FindActivityEntity) mCache.getAsObject("findActivity" + REQUEST_PAGE);
                    switch (requestModel) {
                        case XL:
                            total = (Integer.parseInt(responseData.getTotal()) % 10) == 0 ? (Integer.parseInt(responseData.getTotal()) / 10) : (1 + Integer.parseInt(responseData.getTotal()) / 10);
                            Message message = new Message();
                            message.what = XL;
                            message.obj = responseData;//返回的实体类对象
                            mHandler.sendMessage(message);
                            break;
                        case SL:
                            moveUpFindHotEntities = responseData.getData();
                            message = new Message();
                            message.what = SL;
                            message.obj = moveUpFindHotEntities;//返回的数据列表
                            mHandler.sendMessage(message);
                            break;
                    }
                }else{
                    // Undoes the increment from addShowData, so the next load-more asks for the
                    // same page again.
                    if (requestModel == SL) REQUEST_PAGE--;//失败的页下次重新请求
                    GlobalFinalCode.NiceToast(getActivity().getApplicationContext(), getResources().getString(R.string.serviceErr));
                    mFind_hot_swipe.setRefreshing(false);
                }
            }

            @Override
            public void onCompleted() {
                // Stops the spinner once the request has finished, whether or not a message was
                // sent.
                mFind_hot_swipe.setRefreshing(false);
            }
        }, FindActivityEntity.class, null);
    }

    /**
     * 监听
     */
    private void initListener() {
        //swipeReferesh下拉刷新监听
        mFind_hot_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });
        /** recycler上拉加载监听 */
        mFind_hot_recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // No load-more is triggered before the first page has loaded any items.
                if (findHotEntities != null && findHotEntities.size() > 0)
                    if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (lastVisibleItem + 1 == findActivityAdapter.getItemCount())) {//当页面停止滚动且滚动到底部
                        // The upMoveFlag check is delayed by 50 ms, and addShowData runs only if
                        // the flag is still set then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (upMoveFlag) {//当上拉加载状态可行时加载
                                    addShowData();
                                }
                            }
                        }, 50);
                    }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept for onScrollStateChanged, which has no position of its own to compare.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

    }

    private void initData() {


    }
}
