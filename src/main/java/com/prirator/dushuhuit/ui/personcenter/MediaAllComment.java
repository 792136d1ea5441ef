/*
 * Shows a paged list of comments for the id passed in the "productId" intent extra.
 * Pull-to-refresh loads page 1, and stopping the scroll at the bottom loads the next page. Both
 * paths end in requestHttpInterface with a mode flag: XL replaces the list and builds a new
 * adapter, and SL appends to dataBeans. upMoveFlag gates load-more: addShowData clears it, a
 * successful response sets it again, and a 3-second timer always re-arms it. total holds the page
 * count from the first page's response and decides whether another page exists.
 */
package com.prirator.dushuhuit.ui.personcenter;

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
import com.prirator.dushuhuit.adapter.AllMediaCommentAdapter;
import com.prirator.dushuhuit.bean.book.MediaPLBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.FooterViewUtils;
import com.thuongnh.zprogresshud.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class MediaAllComment extends BaseActivity {

    private Intent intent;

    /**
     * 上拉加载
     **/
    private AllMediaCommentAdapter allCommentAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Load-more only proceeds while this is true; onRefreshData turns it on, and addShowData turns
     * it off until a response or the 3-second timer.
     */
    private boolean upMoveFlag = false;//上拉加载特殊的标记。
    private RecyclerView all_recycler;
    private SwipeRefreshLayout all_swipe;
    private String upMoveMsg = "上拉自动加载更多";//上拉文字显示
    /**
     * Set on every scroll and compared with the adapter's item count once scrolling stops.
     */
    private int lastVisibleItem;


    //请求接口
    private List<MediaPLBean.DataBean.ProdEvaluationListBean> dataBeans;
    private List<MediaPLBean.DataBean.ProdEvaluationListBean> dataUpBeans;
    private ZProgressHUD progressHUD;//加载提示
    /**
     * XL requests replace the whole list from page 1, while SL requests append the next page.
     */
    private final int XL = 0;
    private final int SL = 1;
    /**
     * Sent as pageNo. Refresh resets it to 1, addShowData adds one, and a failed or empty SL
     * response takes one back so the same page is asked for again.
     */
    private int REQUEST_PAGE = 1; //请求页码
    private String PRODUCT_ID;
    /**
     * Number of pages, not comments; it is written only by an XL success.
     */
    private int total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_media_comment);
        super.onCreate(savedInstanceState);
        progressHUD = new ZProgressHUD(this);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String code, String errorMsg) {

    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("更多评论");
    }


    @Override
    public void initViews() {
        // PRODUCT_ID must be read before any request, because it is sent as the activityId
        // parameter.
        checkRequestParam();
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
    public void initListeners() {
        all_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });
        //上拉加载更多
        all_recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断实现上拉加载更多
                if (dataBeans != null && dataBeans.size() > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == allCommentAdapter.getItemCount()) {
                    // The flag is checked again when the 50 ms delay ends, so a load started in
                    // the meantime is not doubled.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (upMoveFlag == true) {
                                addShowData();//获取数据的具体方法。
                            }
                        }
                    }, 50);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //得到当前显示的最后一个item的位置
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only used to post delayed runnables on the main thread; its handleMessage adds nothing.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    //刷新
    @Override
    public void onRefreshData() {
        all_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //打开上拉加载。
                upMoveFlag = true;
                // Page and list are reset before the request; the XL response then replaces
                // dataBeans with its own list.
                REQUEST_PAGE = 1;
                dataBeans = new ArrayList<MediaPLBean.DataBean.ProdEvaluationListBean>();
                dataBeans.clear();
                requestHttpInterface(XL);
            }
        }, 50);
    }

    //上拉加载方法
    private void addShowData() {
        //关闭上拉加载的功能
        upMoveFlag = false;
        // The page is incremented before the check. For example, with total 3, a load-more from
        // page 3 makes it 4, and 4 > 3 shows the no-more footer. It stays at 4 in that case.
        REQUEST_PAGE = REQUEST_PAGE + 1;
        if (REQUEST_PAGE<= total) {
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
                    // Setting the adapter again and scrolling to its last item keeps the bottom in
                    // view while the footer text is swapped.
                    all_recycler.setAdapter(allCommentAdapter);
                    linearLayoutManager.scrollToPositionWithOffset(allCommentAdapter.getItemCount() - 1, 0);
                    allCommentAdapter.setFooterView(new FooterViewUtils().createFooterView(getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                    all_swipe.setRefreshing(false);
                }
            }, 50);
        }

        //3秒钟以后重新启用 上拉加载 功能。
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs in both branches, so on the last page another scroll to the bottom
                // repeats the no-more footer.
                upMoveFlag = true;
            }
        }, 3000);
    }

    /**
     * Both refresh and load-more call this. REQUEST_MODEL picks whether the response replaces or
     * extends the list, and REQUEST_PAGE is read when the Param is built.
     */
    private void requestHttpInterface(final int REQUEST_MODEL) {
        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);
        okHttpUtil.requestAsyncGetEnqueue("http://mall.example/mall/bookClub/activityInfoEvaluationList",
                new ITRequestResult<MediaPLBean>() {

                    @Override
                    public void onSuccessful(MediaPLBean mediaPLBean) {
                        if (mediaPLBean != null && mediaPLBean.getData() != null) {
                            upMoveFlag = true;
                            Log.e("接口请求", "全部评论" + " 接口[success]：" + "http://mall.example/mall/bookClub/activityInfoEvaluationList" + "?activityId=" + PRODUCT_ID + "&pageNo=" + REQUEST_PAGE);
                            if (REQUEST_MODEL == XL) {
                                 // Ceiling division by a page size of 10. A total of 23 gives
                                 // 23/10 + 1 = 3 pages, 20 gives 2, and 0 gives 0, so the first
                                 // load-more goes straight to the no-more branch.
                                 total = (mediaPLBean.getData().getTotal()%10==0?mediaPLBean.getData().getTotal()/10:(mediaPLBean.getData().getTotal()/10+1));

                                // The adapter is given this same list object, so later addAll
                                // calls on dataBeans show up after notifyDataSetChanged.
                                dataBeans = mediaPLBean.getData().getProdEvaluationList();
                                upMoveMsg = "上拉自动加载更多";
                                allCommentAdapter = new AllMediaCommentAdapter(dataBeans, getApplicationContext(), MediaAllComment.this);
                                all_recycler.setAdapter(allCommentAdapter);
                                allCommentAdapter.setFooterView(new FooterViewUtils().createFooterView(getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                                allCommentAdapter.notifyDataSetChanged();
                                all_swipe.setRefreshing(false);
                            } else if (REQUEST_MODEL == SL) {
                                // The fresh ArrayList is replaced at once by the response's list.
                                // Only the addAll into dataBeans reaches the adapter.
                                dataUpBeans = new ArrayList<MediaPLBean.DataBean.ProdEvaluationListBean>();
                                dataUpBeans = mediaPLBean.getData().getProdEvaluationList();
                                dataBeans.addAll(dataUpBeans);
                                allCommentAdapter.notifyDataSetChanged();
                                all_swipe.setRefreshing(false);
                            }
                        } else {
                            // A response without data turns load-more off; the pending 3-second
                            // timer, if any, turns it back on. The adapter is rebuilt over
                            // whatever dataBeans currently holds.
                            upMoveFlag = false;
                            allCommentAdapter = new AllMediaCommentAdapter(dataBeans, getApplicationContext(), MediaAllComment.this);
                            all_recycler.setAdapter(allCommentAdapter);
                            allCommentAdapter.notifyDataSetChanged();
                            if (REQUEST_MODEL == SL) REQUEST_PAGE--;
                            GlobalFinalCode.NiceToast(getApplicationContext(), getResources().getString(R.string.serviceErr));
                            all_swipe.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Log.e("接口请求", "全部评论" + " 接口[error]：" + "http://mall.example/mall/bookClub/activityInfoEvaluationList" + "?activityId=" + PRODUCT_ID + "&pageNo=" + REQUEST_PAGE);
                        progressHUD.dismissWithFailure("加载失败");
                        all_swipe.setRefreshing(false);
                        // Load-more is not re-armed here, so after a failed append only the
                        // 3-second timer enables it again.
                        if (REQUEST_MODEL == SL) REQUEST_PAGE--;
                    }

                    @Override
                    public void onCompleted() {
                        // Stops the refresh spinner whatever the outcome of the request.
                        all_swipe.setRefreshing(false);
                    }
                }, MediaPLBean.class,
                new Param("activityId", PRODUCT_ID),
                new Param("pageNo", REQUEST_PAGE));
    }
}
