/*
 * Shows a paged list of book-club activity entries in a vertical RecyclerView, fetched from a
 * remote endpoint by id and page number. lazyLoad reads the id from the fragment arguments, then
 * initData builds the list view, schedules the first-page request and attaches the scroll
 * listener. Each successful reply is cached under its id and page, and on a network failure the
 * cached copy of that same page is used if one exists. A refresh replaces the adapter and its
 * list, while load-more appends to that shared list. The upMoveFlag flag, and REQUEST_PAGE checked
 * against total, decide when load-more may fire.
 */
package com.prirator.dushuhuit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.ReadBookCommonAdapter;
import com.prirator.dushuhuit.bean.book.ReadBookThreesBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.util.ACache;
import com.prirator.dushuhuit.util.FooterViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout id comes from setContentView and the work starts in lazyLoad, both overrides of
 * BaseV4Fragment hooks.
 */
public class FragmentReadBookThree extends BaseV4Fragment {
    /**
     * 数据缓存
     */
    private ACache mCache;

    /**
     * 布局装载
     */
    private RecyclerView mReadBook_recycler;
    private ReadBookCommonAdapter readBookCommonAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ImageView img_no_data;
    /**
     * 上拉加载更多配置
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * total is the page count derived from the server's item total at 10 items per page.
     * REQUEST_PAGE is the 1-based page being requested and is part of each cache key.
     */
    private int total, REQUEST_PAGE;
    /**
     * REQUEST_ID is sent as the id parameter and is part of each cache key; fragmentName is only
     * logged.
     */
    private String REQUEST_ID, fragmentName = "";
    /**
     * bookInfoListBeans is the list the adapter shows and that load-more appends to;
     * bookInfoListBeanList holds only the latest page.
     */
    private List<ReadBookThreesBean.DataBean.BookInfoListBean> bookInfoListBeanList, bookInfoListBeans;
    /**
     * 上拉加载更多
     */
    private boolean upMoveFlag = false;//上拉可执行加载标识
    /**
     * Set on every scroll by onScrolled and read by onScrollStateChanged to tell whether the
     * bottom has been reached.
     */
    private int lastVisibleItem;
    /**
     * Footer text, switched to the no-more message once REQUEST_PAGE passes total.
     */
    private String upMoveMsg = "上拉自动加载更多";
    private final int modeRefresh = 0x0;
    private final int modeLoadMore = 0x1;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_read_book_three;
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
    }

    @Override
    protected void lazyLoad() {
        // The fragment must be given a "currentName" argument; its string value becomes the
        // request id.
        REQUEST_ID = getArguments().get("currentName").toString();
        Log.e("Fragment", fragmentName);
        initData();
    }

    private void initData() {
        // The cache must exist before any request callback runs, and initUI must run before the
        // request because both callbacks use the recycler and the no-data image.
        mCache = ACache.get(getActivity().getApplicationContext());
        initUI();
        onRefreshData();
        initListener();
    }

    private void initUI() {
        //找到对应的Ui控件实例化
        mReadBook_recycler = (RecyclerView) findViewById(R.id.readBook_recycler);
        // The layout manager is also read by the scroll listener and by addShowData to find and
        // jump to the last item.
        linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mReadBook_recycler.setLayoutManager(linearLayoutManager);
        img_no_data = (ImageView) findViewById(R.id.img_no_data);
    }

    /**
     * 刷新数据
     */
    private void onRefreshData() {
        // The 50 ms post runs the reset and the request on the handler's thread after initListener
        // has attached the listener.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upMoveFlag = true;
                REQUEST_PAGE = 1;
                // An empty list is ready so that an empty first reply can still give the adapter a
                // non-null list.
                bookInfoListBeans = new ArrayList<ReadBookThreesBean.DataBean.BookInfoListBean>();
                bookInfoListBeans.clear();
                requestHttpInterface(modeRefresh);
            }
        }, 50);
    }

    /**
     * 上拉加载更多
     */
    private void addShowData() {
        // Clearing the flag first stops further idle scroll events from starting another load
        // while this one is pending.
        upMoveFlag = false;
        REQUEST_PAGE = REQUEST_PAGE + 1;
        // With total 3, the calls that move REQUEST_PAGE to 2 and 3 request those pages; the call
        // that moves it to 4 shows the no-more footer instead.
        if (REQUEST_PAGE <= total) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestHttpInterface(modeLoadMore);
                }
            }, 50);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    upMoveMsg = "没有更多数据了";
                    // The same adapter is set again and scrolled to its last item so that the new
                    // footer is in view.
                    mReadBook_recycler.setAdapter(readBookCommonAdapter);
                    linearLayoutManager.scrollToPositionWithOffset(readBookCommonAdapter.getItemCount() - 1, 0);
                    readBookCommonAdapter.setFooterView(new FooterViewUtils().createFooterView(getActivity().getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                }
            }, 50);
        }
        // Re-enables load-more after 3 seconds whatever the outcome; a successful reply sets the
        // flag sooner.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upMoveFlag = true;
            }
        }, 3000);
    }

    /**
     * 数据请求
     *
     * @param requestModel 0 刷新，1 加载更多
     */
    private void requestHttpInterface(final int requestModel) {
        OkHttpUtil httpUtil = OkHttpUtil.getInstance();
        httpUtil.setActivity(getActivity());

        // GET with id and pageNo parameters; the reply is parsed into ReadBookThreesBean and
        // handed to one of the callbacks below.
        httpUtil.requestAsyncGetEnqueue("http://www.bookclub.example/mall/bookClub/activityInfo", new ITRequestResult<ReadBookThreesBean>() {
            @Override
            public void onSuccessful(ReadBookThreesBean readBookThreesBean) {
                // Skips all view work once the fragment has no activity.
                if (getActivity() == null) return; // 页面已离开
                // A null reply or an empty page counts as a service error and turns load-more off.
                // On a refresh it also shows an empty adapter and the no-data image.
                if (readBookThreesBean == null || readBookThreesBean.getData().getBookInfoList().size() <= 0) {
                    upMoveFlag = false;
                    if (requestModel == modeRefresh) {
                        readBookCommonAdapter = new ReadBookCommonAdapter(bookInfoListBeans, getActivity().getApplicationContext(), getActivity());
                        mReadBook_recycler.setAdapter(readBookCommonAdapter);
                    }
                    GlobalFinalCode.NiceToast(getActivity().getApplicationContext(), getResources().getString(R.string.serviceErr));
                    if (requestModel == modeRefresh) {
                        img_no_data.setVisibility(View.VISIBLE);
                        mReadBook_recycler.setVisibility(View.GONE);
                    }
                    return;
                }
                img_no_data.setVisibility(View.GONE);
                mReadBook_recycler.setVisibility(View.VISIBLE);
                upMoveFlag = true;
                Log.e("接口请求", "动态Tab接口：http://www.bookclub.example/mall/bookClub/activityInfo?id=" + REQUEST_ID + "&pageNo=" + REQUEST_PAGE);
                if (requestModel == modeRefresh) {
                    //刷新
                    mCache.put("readThreadInfo" + REQUEST_ID + "_" + REQUEST_PAGE, readBookThreesBean, 86400);
                    // Ceiling division by 10: a total of 25 gives 25 % 10 = 5, so 2 + 1 = 3 pages,
                    // and 30 gives exactly 3. A non-numeric total throws NumberFormatException.
                    total = Integer.parseInt(readBookThreesBean.getData().getBookListTotal()) % 10 == 0 ? Integer.parseInt(readBookThreesBean.getData().getBookListTotal()) / 10 : Integer.parseInt(readBookThreesBean.getData().getBookListTotal()) / 10 + 1;
                    // The adapter is built on this list, so later load-more pages appended to it
                    // show up without a new adapter.
                    bookInfoListBeans = readBookThreesBean.getData().getBookInfoList();
                    upMoveMsg = "上拉自动加载更多";
                    readBookCommonAdapter = new ReadBookCommonAdapter(bookInfoListBeans, getActivity().getApplicationContext(), getActivity());
                    mReadBook_recycler.setAdapter(readBookCommonAdapter);
                    readBookCommonAdapter.setFooterView(new FooterViewUtils().createFooterView(getActivity().getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                    readBookCommonAdapter.notifyDataSetChanged();
                } else if (requestModel == modeLoadMore) {
                    //加载
                    mCache.put("readThreadInfo" + REQUEST_ID + "_" + REQUEST_PAGE, readBookThreesBean, 86400);
                    bookInfoListBeanList = readBookThreesBean.getData().getBookInfoList();
                    // Appends into the list the adapter already holds, so notifyDataSetChanged is
                    // enough to show the new rows.
                    bookInfoListBeans.addAll(bookInfoListBeanList);
                    readBookCommonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (getActivity() == null) return; // 页面已离开
                // On failure the cached copy of the requested page stands in for the server reply.
                // If nothing is cached, a load-more takes its page back, a log line is written and
                // the view stays as it is.
                if (mCache.getAsObject("readThreadInfo" + REQUEST_ID + "_" + REQUEST_PAGE) != null) {
                    // Same key that the success path wrote for this id and page.
                    ReadBookThreesBean readBookThreesBean = (ReadBookThreesBean) mCache.getAsObject("readThreadInfo" + REQUEST_ID + "_" + REQUEST_PAGE);
                    if (requestModel == modeRefresh) {
                        //刷新
                        total = Integer.parseInt(readBookThreesBean.getData().getBookListTotal()) % 10 == 0 ? Integer.parseInt(readBookThreesBean.getData().getBookListTotal()) / 10 : Integer.parseInt(readBookThreesBean.getData().getBookListTotal()) / 10 + 1;
                        bookInfoListBeans = readBookThreesBean.getData().getBookInfoList();
                        upMoveMsg = "上拉自动加载更多";
                        readBookCommonAdapter = new ReadBookCommonAdapter(bookInfoListBeans, getActivity().getApplicationContext(), getActivity());
                        mReadBook_recycler.setAdapter(readBookCommonAdapter);
                        readBookCommonAdapter.setFooterView(new FooterViewUtils().createFooterView(getActivity().getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                        readBookCommonAdapter.notifyDataSetChanged();
                        // A refresh from the cache also switches between the list and the no-data
                        // image, since the success path's check for an empty page is not run here.
                        if (bookInfoListBeans.size() > 0) {
                            img_no_data.setVisibility(View.GONE);
                            mReadBook_recycler.setVisibility(View.VISIBLE);
                        } else {
                            img_no_data.setVisibility(View.VISIBLE);
                            mReadBook_recycler.setVisibility(View.GONE);
                        }
                    } else if (requestModel == modeLoadMore) {
                        //加载
                        bookInfoListBeanList = readBookThreesBean.getData().getBookInfoList();
                        // In load-more mode the cached copy of the requested page is appended,
                        // just as a fresh page would be.
                        bookInfoListBeans.addAll(bookInfoListBeanList);
                        readBookCommonAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Stepping back means the next addShowData asks for the same page number
                    // again.
                    if (requestModel == modeLoadMore) REQUEST_PAGE = REQUEST_PAGE - 1;
                    Log.e("接口请求", "动态Tab接口：http://www.bookclub.example/mall/bookClub/activityInfo?id=" + REQUEST_ID + "&pageNo=" + REQUEST_PAGE);
                }
            }

            @Override
            public void onCompleted() {

            }
        }, ReadBookThreesBean.class, new Param("id", REQUEST_ID), new Param("pageNo", REQUEST_PAGE));
    }

    /**
     * 初始化Listener
     */
    private void initListener() {
        // onScrolled records the last visible position and onScrollStateChanged uses it when
        // scrolling stops.
        mReadBook_recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Nothing is loaded before the first page has data.
                if (bookInfoListBeans != null && bookInfoListBeans.size() > 0) {
                    //滚动停止时判断是否已到达最后一个item
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == readBookCommonAdapter.getItemCount()) {
                        // The flag is read when the runnable runs, 50 ms later, so a load started
                        // in the meantime blocks this one.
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
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adapter position of the lowest visible row, updated on every scroll step.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }
}
