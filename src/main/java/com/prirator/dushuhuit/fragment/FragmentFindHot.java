/*
 * Pages a hot-item list into a RecyclerView from a GET endpoint that takes a pageNo parameter.
 * onCreateView wires the views, starts the first refresh and then attaches the swipe and scroll
 * listeners. Both refresh and load-more reach requestHttpInterface after a 50 ms post, and its
 * callbacks pass results to mHandler as XL or SL messages, which rebuild or extend the adapter.
 * REQUEST_PAGE, total and upMoveFlag are shared by all of these: the page is advanced before a
 * load-more request and read again when its response arrives, and upMoveFlag decides whether a
 * scroll to the end may start another load.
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
import com.prirator.dushuhuit.adapter.FindHotAdapter;
import com.prirator.dushuhuit.bean.find.FindHotEntity;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.util.ACache;
import com.prirator.dushuhuit.util.FooterViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot list on the discovery tab. Pull-to-refresh loads page 1. Stopping on the last item loads the
 * next page of 10 and appends it. Each response is cached by its page number, so a failed request
 * can fall back to the saved copy of the page it asked for.
 */
public class FragmentFindHot extends Fragment {
    private RecyclerView mFind_hot_recycler;
    private SwipeRefreshLayout mFind_hot_swipe;
    private LinearLayoutManager linearLayoutManager;
    private FindHotAdapter findHotAdapter;
    /**
     * Items shown by the list: replaced with a page-1 response's data on XL and extended on SL;
     * end-of-scroll detection is skipped while it is null or empty.
     */
    private List<FindHotEntity.DataBean> findHotEntities;
    /**
     * Root view inflated in onCreateView; initUI looks up its children in it, so it must be set
     * first.
     */
    private View view;
    /**
     * Adapter position of the last visible row, refreshed on every scroll callback and compared
     * with the adapter's item count when scrolling stops.
     */
    private int lastVisibleItem;

    //上滑自动加载显示集合
    private List<FindHotEntity.DataBean> moveUpFindHotEntities;

    //上滑加载开关，加载期间禁止重复触发
    private boolean upMoveFlag = false;

    //上滑自动加载的提示创建
    private String upMoveMsg = "上拉自动加载更多";

    //缓存
    private ACache mCache;

    /**
     * These values serve both as message codes and as request modes. XL (0) replaces the list and
     * SL (1) appends a page.
     */
    private final int XL = 0;
    private final int SL = 1;
    private int REQUEST_PAGE = 1;       //请求页码数

    /**
     * Page count derived as ceil(items / 10), e.g. 25 items give 25 / 10 + 1 = 3; addShowData
     * stops requesting once REQUEST_PAGE passes it.
     */
    private int total = 0;              //总页数

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find_hot, null);
        mCache = ACache.get(getActivity().getApplicationContext());
        initUI();
        onRefreshData();
        initListener();   //设置监听
        return view;
    }

    private void initUI() {
        mFind_hot_swipe = (SwipeRefreshLayout) view.findViewById(R.id.find_hot_swipe);
        mFind_hot_recycler = (RecyclerView) view.findViewById(R.id.find_hot_recycler);
        linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFind_hot_recycler.setLayoutManager(linearLayoutManager);
        upMoveFlag = true;
    }

    private void initData() {

    }

    private void onRefreshData() {

        // The spinner is shown at once, while the request itself is posted 50 ms later on
        // mHandler.
        mFind_hot_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each refresh restarts at page 1 with a fresh list and re-enables load-more,
                // discarding any earlier page position.
                upMoveFlag = true;
                REQUEST_PAGE = 1;    //重置请求页码
                findHotEntities = new ArrayList<>();
                findHotEntities.clear();
                requestHttpInterface(XL);
            }
        }, 50);

    }

    private void addShowData() {
        // The flag is cleared first so scroll events arriving during this load do nothing; the
        // 3000 ms post below turns it back on whether or not the request has finished.
        upMoveFlag = false;
        // The page is advanced before the bounds check: with total 3 and REQUEST_PAGE 3 it becomes
        // 4, fails 4 <= 3 and shows the end footer instead; that branch does not roll it back, so
        // each further call moves it higher.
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
            mFind_hot_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;   //页面已离开
                    upMoveMsg = "没有更多数据了";
                    // Re-attaching the adapter and scrolling to its last position puts the list at
                    // its end, where the footer is rebuilt with the no-more-data text.
                    mFind_hot_recycler.setAdapter(findHotAdapter);
                    linearLayoutManager.scrollToPositionWithOffset(findHotAdapter.getItemCount() - 1, 0);
                    findHotAdapter.setFooterView(FooterViewUtils.createFooterView(getActivity().getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                    mFind_hot_swipe.setRefreshing(false);

                }
            }, 50);

        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upMoveFlag = true;      //3秒后重新允许上滑加载
            }
        }, 3000);
    }

    //发现-热卖接口请求(0初始化刷新，1 上滑加载更多)
    private void requestHttpInterface(int requestModel) {
        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(getActivity());
        // The pageNo param takes REQUEST_PAGE when the call is made, while the callbacks below
        // read the field again when they run, including for the cache key.
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookstore.example/mall/discovery/hotList", new ITRequestResult<FindHotEntity>() {
            @Override
            public void onSuccessful(FindHotEntity findHotEntity) {
                // The callback can arrive after the fragment has left its activity; the code below
                // needs the activity for context and resources.
                if (getActivity() == null) return;   //页面已离开
                // Only a non-null response with at least one item counts as data; an empty page
                // goes to the else branch.
                if (findHotEntity != null && findHotEntity.getData().size() > 0) {
                    upMoveFlag = true;
                    Log.e("接口请求", "发现接口：http://www.bookstore.example/mall/discovery/hotList?pageNo=" + REQUEST_PAGE);
                    if (requestModel == XL){
                        // Cached under "findHot" and the page number for 86400 seconds, which is
                        // one day, so each page keeps its own latest copy.
                        mCache.put("findHot" + REQUEST_PAGE,findHotEntity,86400);
                        // Total is a string parsed to int, then ceil(total / 10) in integer
                        // arithmetic: 30 gives 30 % 10 == 0 so 3 pages, 31 gives 31 / 10 + 1 = 4.
                        total = Integer.parseInt(findHotEntity.getTotal()) % 10 == 0 ? Integer.parseInt(findHotEntity.getTotal()) / 10 : Integer.parseInt(findHotEntity.getTotal()) / 10 + 1;
                        // The result is handed to mHandler instead of touching views here; the
                        // handler checks for the activity again before using it.
                        Message message = new Message();
                        message.what = XL;
                        message.obj = findHotEntity;
                        mHandler.sendMessage(message);
                    } else if (requestModel == SL){
                        mCache.put("findHot" + REQUEST_PAGE,findHotEntity,86400);

                        moveUpFindHotEntities = findHotEntity.getData();
                        Message message = new Message();
                        message.what = SL;
                        message.obj = moveUpFindHotEntities;
                        mHandler.sendMessage(message);
                    } else {
                        // Reached only for a requestModel other than XL or SL; it just stops the
                        // spinner.
                        mFind_hot_swipe.setRefreshing(false);
                    }

                } else {
                    // Clearing the flag blocks load-more until onRefreshData sets it again or a
                    // pending 3000 ms reset from addShowData fires. An empty refresh still
                    // attaches an adapter over the response's data, with no footer.
                    upMoveFlag = false;
                    if (findHotEntity != null && requestModel == XL) {
                        findHotAdapter = new FindHotAdapter(getActivity(), findHotEntity.getData(), getActivity().getApplicationContext());
                        mFind_hot_recycler.setAdapter(findHotAdapter);
                    }
                    GlobalFinalCode.NiceToast(getActivity().getApplicationContext(), getResources().getString(R.string.serviceErr));
                    mFind_hot_swipe.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(String errorInfo) {
                if (getActivity() == null) return;   //页面已离开
                // On failure the cached copy of the requested page stands in for it. In SL mode
                // its items are what gets appended.
                if (mCache.getAsObject("findHot" + REQUEST_PAGE) != null) {
                    FindHotEntity findHotEntity = (FindHotEntity) mCache.getAsObject("findHot" + REQUEST_PAGE);
                    if (requestModel == XL){
                        total = Integer.parseInt(findHotEntity.getTotal()) % 10 == 0 ? Integer.parseInt(findHotEntity.getTotal()) / 10 : Integer.parseInt(findHotEntity.getTotal()) / 10 + 1;
                        Message message = new Message();
                        message.what = XL;
                        message.obj = findHotEntity;
                        mHandler.sendMessage(message);
                    } else if (requestModel == SL){
                        moveUpFindHotEntities = findHotEntity.getData();
                        Message message = new Message();
                        message.what = SL;
                        message.obj = moveUpFindHotEntities;
                        mHandler.sendMessage(message);
                    }

                } else {
                    if (requestModel == SL) REQUEST_PAGE--;   //失败的页下次重新请求
                    GlobalFinalCode.NiceToast(getActivity().getApplicationContext(), getResources().getString(R.string.serviceErr));
                    mFind_hot_swipe.setRefreshing(false);
                }
            }

            @Override
            public void onCompleted() {
                mFind_hot_swipe.setRefreshing(false);
            }
        }, FindHotEntity.class, new Param("pageNo", REQUEST_PAGE));
    }

    private void initListener() {

        mFind_hot_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });

        //设置滚动监听
        mFind_hot_recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load-more is considered only once items are loaded; lastVisibleItem + 1 equal to
                // getItemCount means the adapter's final position is on screen, e.g. position 10
                // of 11 items.
                if (findHotEntities != null && findHotEntities.size() > 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == findHotAdapter.getItemCount()) {
                        // A new Handler delays the check by 50 ms; upMoveFlag is read when it
                        // runs, so a load already in progress blocks this one.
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
                // Kept current here because onScrollStateChanged gets no position to compare
                // against.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

    }

    /**
     * Built with the no-argument constructor, so it delivers on the Looper of the thread that
     * constructs the fragment; posted runnables and XL/SL messages run there in order.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages may arrive after the fragment is detached, so nothing is done without an
            // activity.
            if (msg != null && getActivity() != null) {
                switch (msg.what) {
                    case XL:
                        // A fresh page 1 resets the footer text, which addShowData changes to the
                        // no-more-data message once pages run out.
                        upMoveMsg = "上拉自动加载更多";

                        FindHotEntity findHotEntity = (FindHotEntity) msg.obj;
                        findHotEntities = findHotEntity.getData();
                        // Recomputed from the same total as in the callback; integer division
                        // already truncates, so floor leaves the value as is, e.g. 25 gives 2 + 1
                        // = 3.
                        total = Integer.parseInt(findHotEntity.getTotal()) % 10 == 0 ? (int)Math.floor(Integer.parseInt(findHotEntity.getTotal()) / 10) : (int)Math.floor(Integer.parseInt(findHotEntity.getTotal()) / 10) + 1;
                        Log.e("total", total + "");

                        findHotAdapter = new FindHotAdapter(getActivity(), findHotEntity.getData(), getActivity().getApplicationContext());
                        mFind_hot_recycler.setAdapter(findHotAdapter);
                        findHotAdapter.setFooterView(FooterViewUtils.createFooterView(getActivity().getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                        findHotAdapter.notifyDataSetChanged();
                        mFind_hot_swipe.setRefreshing(false);

                        break;
                    case SL:
                        moveUpFindHotEntities = (List<FindHotEntity.DataBean>) msg.obj;
                        Log.e("moveUpFindHotEntities", moveUpFindHotEntities.size() + "/ findHotEntities:" + findHotEntities.size());
                        // Page items are appended to findHotEntities, the list taken from the last
                        // XL response's getData(); the adapter is only notified, not rebuilt.
                        findHotEntities.addAll(moveUpFindHotEntities);
                        Log.e("size", "" + findHotEntities.size());
                        findHotAdapter.notifyDataSetChanged();
                        mFind_hot_swipe.setRefreshing(false);

                        break;
                }
            }
        }
    };

}
