/*
 * Shows a paged list of club branches or, when the "type" argument is 1, club activities, loaded
 * from the server ten per page. lazyLoad reads the fragment arguments, builds the views, starts
 * the first load and installs the listeners. A pull-to-refresh restarts at page 1 and replaces the
 * adapter, while scrolling to the end calls addShowData, which asks for the next page and appends
 * it. REQUEST_PAGE, total, dataBeans, the adapter and upMoveFlag are shared between these paths,
 * and upMoveFlag gates load-more so that a scroll during a pending request does not start another
 * one.
 */
package com.prirator.dushuhuit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.ReadBookFenHuiLocationActivityAdapter;
import com.prirator.dushuhuit.bean.book.ReadBookFenHuiActivityBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.FooterViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentChapterActivity extends BaseFragment {

    private Context context;
    private SwipeRefreshLayout chapter_swipe;
    private RecyclerView chapter_recycler;
    private ReadBookFenHuiLocationActivityAdapter readBookFenHuiLocationActivityAdapter;
    private List<ReadBookFenHuiActivityBean.DataBean> dataBeans;
    private List<ReadBookFenHuiActivityBean.DataBean> dataUpBeans;
    private ImageView img_no_data;
    private int lastVisibleItem;

    private LinearLayoutManager linearLayoutManager;
    //上拉标志
    private boolean upMoveFlag = false;
    //上拉到底显示的内容
    private String upMoveMsg = "上拉自动加载更多";

    private String REQUEST_TYPE;

    /**
     * Request modes for requestHttpInterface: XL replaces the list and recomputes the page count,
     * SL appends the next page to the current list.
     */
    private final int XL = 0;
    private final int SL = 1;

    private String CHAPTER_ID = "1";


    /**
     * One-based page number sent as pageNo; total is the page count worked out on the last
     * refresh.
     */
    private int REQUEST_PAGE = 1;
    private int total = 0;

    /**
     * Used only to post delayed runnables on the main thread; handleMessage adds nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private int type = 0; // 0分会 1活动
    /**
     * Passed unchanged to the adapter on each refresh; it defaults to 1 when the argument is
     * absent.
     */
    private int video_type = 1;

    private Bundle bundle;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        bundle = getArguments();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void lazyLoad() {
        // Each id takes the argument's string form when CheckUtils.checkNullAndEmpty accepts it,
        // otherwise "0"; both values go out as request parameters.
        REQUEST_TYPE = CheckUtils.checkNullAndEmpty(bundle.get("currentName").toString()) ? bundle.get("currentName").toString() : "0";
        CHAPTER_ID = CheckUtils.checkNullAndEmpty(bundle.get("chapterId").toString())?bundle.get("chapterId").toString():"0";
        type = bundle.getInt("type",0);
        video_type = bundle.getInt("video_type",1);
        Log.e("分会详情查询-类型", REQUEST_TYPE);
        initUI();
        onRefreshData();
        chapter_swipe.setRefreshing(true);
        initListener();
        chapter_swipe.setRefreshing(false);
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
    }

    private void initUI() {
        chapter_swipe = (SwipeRefreshLayout) findViewById(R.id.chapter_swipe);
        chapter_recycler = (RecyclerView) findViewById(R.id.chapter_recycler);
        //设置LayoutManager为LinearLayoutManager
        linearLayoutManager = new LinearLayoutManager(context);
        //设置recyclerView的布局方式为竖向滚动,默认
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //chapter_recycler设置LayoutManager
        chapter_recycler.setLayoutManager(linearLayoutManager);
        img_no_data = (ImageView) findViewById(R.id.img_no_data);
    }

    /**
     * A pull-to-refresh restarts at page 1 with a new list; requestHttpInterface(XL) then replaces
     * the adapter.
     */
    private void onRefreshData() {
        chapter_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-enables load-more before the reload, because addShowData may have left it
                // off.
                upMoveFlag = true;
                REQUEST_PAGE = 1;
                dataBeans = new ArrayList<>();
                dataBeans.clear();
                requestHttpInterface(XL);
            }
        }, 50L);
    }

    private void addShowData() {
        upMoveFlag = false;
        // The page is advanced before the bound check. With total 3 and REQUEST_PAGE 3 it becomes
        // 4, the else branch runs, and each later attempt only moves the page further past total.
        REQUEST_PAGE = REQUEST_PAGE + 1;
        if (REQUEST_PAGE <= total) {
            chapter_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestHttpInterface(SL);
                }
            }, 50L);
        } else {
            chapter_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    upMoveMsg = "没有更多数据了";
                    // Sets the same adapter again, scrolls to its last item and replaces the
                    // footer with the end-of-data message.
                    chapter_recycler.setAdapter(readBookFenHuiLocationActivityAdapter);
                    linearLayoutManager.scrollToPositionWithOffset(readBookFenHuiLocationActivityAdapter.getItemCount() - 1, 0);
                    readBookFenHuiLocationActivityAdapter.setFooterView(FooterViewUtils.createFooterView(getActivity().getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                    chapter_swipe.setRefreshing(false);
                }
            }, 50L);
        }
        // Runs in both branches, so load-more is switched back on 3 s later even if the request
        // returned nothing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upMoveFlag = true;
            }
        }, 3000L);
    }

    private void requestHttpInterface(final int requestModel) {

        String finalUrl;
        // Any type other than 1 falls back to the branch-list path.
        if (1 == type)
            finalUrl = "/my/clubActivity";
        else
            finalUrl = "/bookClub/branchList";
        OkHttpUtil instance = OkHttpUtil.getInstance();
        instance.setActivity(getActivity());
        instance.requestAsyncGetEnqueue("http://www.reader.example/mall" + finalUrl, new ITRequestResult<ReadBookFenHuiActivityBean>() {
                    @Override
                    public void onSuccessful(ReadBookFenHuiActivityBean response) {
                        chapter_swipe.setRefreshing(false);
                        // Null, missing or empty data turns load-more off. On a refresh the list
                        // is hidden and the empty image shown; on an append the list stays as it
                        // was.
                        if (response != null && response.getData() != null && response.getData().size() > 0) {
                            chapter_recycler.setVisibility(View.VISIBLE);
                            img_no_data.setVisibility(View.GONE);
                            upMoveFlag = true;
                            Log.e("接口请求", "分会活动" + " 数据列表接口：" + "http://www.reader.example/mall" + finalUrl + "clubId" + "=" + CHAPTER_ID
                                    + "&" + "pageNo" + "=" + REQUEST_PAGE + "&" + "type" + "=" + REQUEST_TYPE);
                            if (requestModel == XL) {
                                // Rounds up to whole pages of ten: a total of 25 gives 25 % 10 =
                                // 5, so 1 + 2 = 3 pages; a total of 30 gives exactly 3.
                                total = response.getTotal() % 10 == 0 ? (response.getTotal() / 10) : (1 + (response.getTotal() / 10));
                                upMoveMsg = "上拉自动加载更多";
                                dataBeans = response.getData();
                                // The adapter is built over dataBeans, which is the same list the
                                // SL branch appends to later.
                                readBookFenHuiLocationActivityAdapter = new ReadBookFenHuiLocationActivityAdapter(getActivity(), dataBeans, getActivity().getApplicationContext(), REQUEST_TYPE, video_type);
                                chapter_recycler.setAdapter(readBookFenHuiLocationActivityAdapter);
                                readBookFenHuiLocationActivityAdapter.setFooterView(FooterViewUtils.createFooterView(getActivity().getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                                readBookFenHuiLocationActivityAdapter.notifyDataSetChanged();
                                chapter_swipe.setRefreshing(false);
                            } else if (requestModel == SL) {
                                dataUpBeans = response.getData();
                                // Appends to the list given to the adapter on the last refresh,
                                // then notifies the adapter so the new rows are drawn.
                                dataBeans.addAll(dataUpBeans);
                                readBookFenHuiLocationActivityAdapter.notifyDataSetChanged();
                                chapter_swipe.setRefreshing(false);
                            } else {
                                chapter_swipe.setRefreshing(false);
                            }
                        } else {
                            upMoveFlag = false;
                            if (requestModel == XL) {
                                chapter_recycler.setVisibility(View.GONE);
                                img_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String e) {
                        // Rolls back the page that addShowData advanced, so the next scroll to the
                        // end asks for the same page again.
                        if (requestModel == SL) REQUEST_PAGE = REQUEST_PAGE - 1; // 失败的页下次重新请求
                        GlobalFinalCode.NiceToast(getActivity().getApplicationContext(), getResources().getString(R.string.serviceErr));
                        chapter_swipe.setRefreshing(false);
                    }

                    @Override
                    public void onCompleted() {
                        chapter_swipe.setRefreshing(false);
                    }
                }, ReadBookFenHuiActivityBean.class,
                        new Param("clubId", CHAPTER_ID), new Param("pageNo", REQUEST_PAGE), new Param("type", REQUEST_TYPE));

    }

    private void initListener() {

        chapter_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });

        //滚动到底部时加载更多
        chapter_recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //判断RecyclerView的状态 是空闲时，同时，是最后一个可见的ITEM时才加载
                if (dataBeans != null && dataBeans.size()>0 ) {
                    // Loads more only when scrolling has stopped and the last visible position,
                    // tracked in onScrolled, is the adapter's final position. upMoveFlag is read
                    // 50 ms later, inside the runnable.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItem + 1 == readBookFenHuiLocationActivityAdapter.getItemCount()) {
                        //获取更多数据
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (upMoveFlag)
                                    addShowData();
                            }

                        }, 50L);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见的ITEM
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

    }

    @Override
    protected int setContentView() {
        // Layout resource that BaseFragment inflates for this fragment.
        return R.layout.activity_location_activity_activity;
    }
}
