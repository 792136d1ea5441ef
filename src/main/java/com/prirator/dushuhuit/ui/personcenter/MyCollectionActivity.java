/*
 * Shows the user's favourites in a RecyclerView, loaded from the favourite endpoint 10 rows per
 * page, with pull-to-refresh, load-more when the list is scrolled to its end, and a keyword
 * search. Pull-to-refresh resets the page, the keyword and the list, then initDataBanner(XL)
 * replaces the adapter. Stopping on the last row calls addShowData, which advances the page and
 * either calls initDataBanner(SL) to append or, past total, changes the footer text. The search
 * button calls requestShouCangContent from page 1 with the typed keyword. PAGE_NUMBER, sousuo,
 * total, upMoveFlag and fragmentMyCollection are shared by all these paths, and every request
 * sends PAGE_NUMBER as pageNo and sousuo as videoName.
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
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.MyCollectionAdapter;
import com.prirator.dushuhuit.bean.home.FragmentMyCollectionBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.FooterViewUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 收藏的视频
 */
public class MyCollectionActivity extends BaseActivity {

    private RelativeLayout shouCang_search;
    private EditText shouCang_edit;

    //上拉加载
    private final int XL = 0x00;//下拉
    /**
     * XL and SL are the two values passed to initDataBanner as duType: XL replaces the whole list
     * with page 1, SL appends the next page to it.
     */
    private final int SL = 0x01;//上拉
    /**
     * Adapter position of the last visible row, refreshed by onScrolled on every scroll and
     * compared with the item count to detect the end of the list.
     */
    private int lastVisibleItem;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Runs the delayed refresh, paging and flag-reset runnables on the main thread through
     * postDelayed.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != msg) {
                switch (msg.what) {
                    case XL:

                        break;
                    case SL:
                        break;
                    default:


                        break;
                }
            }
        }
    };

    //RecyclerView
    private RecyclerView rl_my_home_hot;
    //下拉刷新
    private SwipeRefreshLayout mFind_hot_swipe;
    /**
     * Rows currently bound to the adapter; SL pages are appended to this same list object, while
     * pull-to-refresh and search point it at a new list.
     */
    private List<FragmentMyCollectionBean.DataBeanX.DataBean> fragmentMyCollection;
    //上拉加载定义的接受对象
    private List<FragmentMyCollectionBean.DataBeanX.DataBean> moveUpFindHotEntities;
    public MyCollectionAdapter adapter;
    //当前的页数
    private int PAGE_NUMBER = 1;
    //总的页数
    private int total;
    /**
     * Gate against repeated page loads: addShowData clears it, a runnable sets it back 3000 ms
     * later, and a successful first-page load sets it too.
     */
    private boolean upMoveFlag = false;
    /**
     * Footer text; switched to the no-more-data text once paging passes total or a first page
     * holds fewer than 10 rows.
     */
    private String upMoveMsg = "上拉自动加载更多";
    //搜索的名称, 加载更多时同样带上; 下拉刷新时清空
    private String sousuo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate so that any view lookup made during the base
        // class's onCreate finds this layout's views.
        setContentView(R.layout.activity_my_collection);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("收藏");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        rl_my_home_hot = (RecyclerView) findViewById(R.id.rl_my_home_hot);
        mFind_hot_swipe = (SwipeRefreshLayout) findViewById(R.id.find_hot_swipe);
        // Kept in a field because the scroll listener reads the last visible position from it and
        // addShowData scrolls with it.
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_my_home_hot.setLayoutManager(linearLayoutManager);

        shouCang_search = (RelativeLayout) findViewById(R.id.shouCang_search);
        shouCang_search.setOnClickListener(this);
        shouCang_edit = (EditText) findViewById(R.id.shouCang_edit);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.shouCang_search:
                //搜索
                sousuo = shouCang_edit.getText().toString().trim();
                // A search always restarts at page 1, and sousuo keeps the keyword so later
                // load-more requests filter by it as well.
                PAGE_NUMBER=1;
                requestShouCangContent(sousuo);
                mFind_hot_swipe.setRefreshing(true);
                GlobalFinalCode.hideKeyboard(this);
                break;
        }
    }

    /**
     * Fetches page PAGE_NUMBER filtered by the keyword and rebinds a new adapter. Unlike
     * initDataBanner, it never switches the footer to the no-more-data text for a short page, and
     * it shows the service error toast when the payload has no rows.
     */
    private void requestShouCangContent(final String sousuo) {
        final OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookmall.example/mall/my/favorite", new ITRequestResult<FragmentMyCollectionBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccessful(FragmentMyCollectionBean fragmentMyCollectionBean) {
                if (fragmentMyCollectionBean != null && fragmentMyCollectionBean.getData() != null && fragmentMyCollectionBean.getData().getData() != null) {
                    Log.e("请求接口", "收藏 搜索" + "[success]" + "http://www.bookmall.example/mall/my/favorite" + "?pageNo=" + PAGE_NUMBER + "&videoName=" + sousuo);
                    fragmentMyCollection.clear();

                    //初始化数据，把数据和适配器绑定起来
                    int size = fragmentMyCollectionBean.getData().getTotal();
                    // total is the number of 10-row pages of all matching rows, rounded up. For
                    // example, 23 rows give 3, 20 rows give 2 and 0 rows give 0.
                    if (size % 10 == 0) {
                        total = size / 10;
                    } else {
                        total = size / 10 + 1;
                    }
                    Log.e("接口请求", "收藏 搜索[" + total + "]：" + "http://www.bookmall.example/mall/my/favorite" + "?pageNo=" + PAGE_NUMBER);
                    // Re-enables load-more for the new result set.
                    upMoveFlag = true;
                    upMoveMsg = "上拉自动加载更多";
                    fragmentMyCollection = fragmentMyCollectionBean.getData().getData();
                    adapter = new MyCollectionAdapter(fragmentMyCollection, getApplicationContext(),MyCollectionActivity.this);
                    rl_my_home_hot.setAdapter(adapter);
                    // FootView
                    FooterViewUtils viewUtils = new FooterViewUtils();
                    adapter.setFooterView(viewUtils.createFooterView(getApplicationContext(),(Color.rgb(0,0,0)),upMoveMsg));
                    //刷新View
                    adapter.notifyDataSetChanged();
                    mFind_hot_swipe.setRefreshing(false);
                } else {//数据为空的时候
                    Log.e("请求接口", "收藏 搜索[else]" + "http://www.bookmall.example/mall/my/favorite" + "?pageNo=" + PAGE_NUMBER + "&videoName=" + sousuo);
                    GlobalFinalCode.NiceToast(getApplicationContext(), getResources().getString(R.string.serviceErr));
                    //清空列表
                    fragmentMyCollection.clear();
                    adapter = new MyCollectionAdapter(fragmentMyCollection, getApplicationContext(),MyCollectionActivity.this);
                    rl_my_home_hot.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    mFind_hot_swipe.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.e("请求接口", "收藏 搜索[failure]" + "http://www.bookmall.example/mall/my/favorite" + "?pageNo=" + PAGE_NUMBER + "&videoName=" + sousuo);
                // On failure the rows already shown are kept and bound to a fresh adapter.
                adapter = new MyCollectionAdapter(fragmentMyCollection, getApplicationContext(),MyCollectionActivity.this);
                rl_my_home_hot.setAdapter(adapter);
                GlobalFinalCode.NiceToast(getApplicationContext(), getResources().getString(R.string.serviceErr));
                mFind_hot_swipe.setRefreshing(false);
            }

        }, FragmentMyCollectionBean.class, new Param("pageNo", PAGE_NUMBER), new Param("videoName", sousuo));
    }

    /**
     * Called by the swipe listener. The spinner shows at once; after 50 ms the page, the keyword
     * and the list are reset and page 1 is requested, so a pull-to-refresh also drops any active
     * search filter.
     */
    @Override
    public void onRefreshData() {

        //延迟请求第一页数据
        mFind_hot_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PAGE_NUMBER = 1;
                sousuo = "";
                // A fresh empty list means the scroll listener's size check blocks load-more until
                // page 1 has arrived.
                fragmentMyCollection = new ArrayList<FragmentMyCollectionBean.DataBeanX.DataBean>();
                fragmentMyCollection.clear();
                //请求接口，获得数据
                initDataBanner(XL);
            }
        }, 50);
    }

    @Override
    public void initListeners() {
        mFind_hot_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });

        // Load-more fires when scrolling stops with the last adapter position visible; for
        // example, with 11 items and lastVisibleItem 10, 10 + 1 equals 11 and a page load is
        // posted after 50 ms.
        rl_my_home_hot.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // No load-more is tried while the list is null or empty.
                if (fragmentMyCollection != null && fragmentMyCollection.size() > 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //防止多条数据冲击
                                if(upMoveFlag){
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
     * Advances PAGE_NUMBER and either requests that page in SL mode or, once it exceeds total,
     * rebinds the adapter, scrolls to the last item and sets the no-more-data footer. For example,
     * with total 3 and page 3 shown, the page becomes 4, which is greater than 3, so the else
     * branch runs; the page stays above total, so later scrolls take that branch again.
     */
    private void addShowData() {
        // Cleared first so further scroll events are ignored until the 3000 ms runnable below sets
        // it again.
        upMoveFlag = false;
        PAGE_NUMBER++;
        //如果下拉的页数小于总的页数，就加载更多，否则提示用户没有更多数据了
        if (PAGE_NUMBER <= total) {
            //请求接口，获得数据，并顺带实现显示进度条的功能
            mFind_hot_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initDataBanner(SL);
                }
            }, 50);
        } else {
            //提示没有更多数据了,并实现显示进度条的功能
            mFind_hot_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    upMoveMsg = "没有更多数据了";
                    //刷新布局(实际的效果那时顶部出现了进度条)
                    mFind_hot_swipe.setRefreshing(true);
                    // The same adapter is set again before the footer is replaced.
                    rl_my_home_hot.setAdapter(adapter);
                    // 滑动到指定位置
                    linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);

                    // FootView
                    FooterViewUtils viewUtils = new FooterViewUtils();
                    adapter.setFooterView(viewUtils.createFooterView(getApplicationContext(), (Color.rgb(0, 0, 0)), upMoveMsg));
                    //隐藏进度条
                    mFind_hot_swipe.setRefreshing(false);
                }
            }, 50);
        }
        // Re-enables load-more 3 seconds later, whatever the request's outcome.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upMoveFlag = true;
            }
        }, 3000);
    }

    /**
     * Requests page PAGE_NUMBER with keyword sousuo; duType picks replace (XL) or append (SL), and
     * onCompleted hides the spinner.
     */
    public void initDataBanner(final int duType) {
        final OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookmall.example/mall/my/favorite", new ITRequestResult<FragmentMyCollectionBean>() {
            @Override
            public void onCompleted() {
                //隐藏进度条
                mFind_hot_swipe.setRefreshing(false);
            }

            @Override
            public void onSuccessful(FragmentMyCollectionBean fragmentMyCollectionBean) {
                if (fragmentMyCollectionBean != null && fragmentMyCollectionBean.getData() != null) {
                    // A reply without a row list empties the shown list and rebinds a new adapter
                    // with the current footer text, leaving total unchanged.
                    if (fragmentMyCollectionBean.getData().getData() == null) {
                        //数据为空的时候
                        fragmentMyCollection.clear();
                        adapter = new MyCollectionAdapter(fragmentMyCollection, getApplicationContext(),MyCollectionActivity.this);
                        rl_my_home_hot.setAdapter(adapter);
                        // FootView
                        FooterViewUtils viewUtils = new FooterViewUtils();
                        adapter.setFooterView(viewUtils.createFooterView(getApplicationContext(), (Color.rgb(0, 0, 0)), upMoveMsg));
                        mFind_hot_swipe.setRefreshing(false);
                        return;
                    }
                    //初始化数据，把数据和适配器绑定起来

                    int size = fragmentMyCollectionBean.getData().getTotal();
                    // total is the page count rounded up: 23 rows give 3, 20 rows give 2, 0 rows
                    // give 0.
                    if (size % 10 == 0) {
                        total = size / 10;
                    } else {
                        total = size / 10 + 1;
                    }
                    Log.e("接口请求", "收藏数据[" + total + "]：" + "http://www.bookmall.example/mall/my/favorite" + "?pageNo=" + PAGE_NUMBER);

                    switch (duType) {
                        case XL://下啦刷新进入此处
                            upMoveFlag = true;
                            upMoveMsg = "上拉自动加载更多";
                            fragmentMyCollection = fragmentMyCollectionBean.getData().getData();
                            // A first page of fewer than 10 rows, for example 7, is the only page,
                            // so the footer says there is no more data right away.
                            if (fragmentMyCollection.size() < 10) {
                                upMoveMsg = "没有更多数据了";
                            }
                            adapter = new MyCollectionAdapter(fragmentMyCollection, getApplicationContext(),MyCollectionActivity.this);
                            rl_my_home_hot.setAdapter(adapter);

                            // FootView
                            FooterViewUtils viewUtils = new FooterViewUtils();
                            adapter.setFooterView(viewUtils.createFooterView(getApplicationContext(), (Color.rgb(0, 0, 0)), upMoveMsg));

                            //刷新View
                            adapter.notifyDataSetChanged();
                            mFind_hot_swipe.setRefreshing(false);
                            break;
                        case SL://上拉加载进入此处
                            // The rows are appended to the list the adapter already holds, so
                            // notifyDataSetChanged is enough and no new adapter is built.
                            moveUpFindHotEntities = fragmentMyCollectionBean.getData().getData();
                            fragmentMyCollection.addAll(moveUpFindHotEntities);
                            adapter.notifyDataSetChanged();
                            mFind_hot_swipe.setRefreshing(false);
                            break;
                    }

                }
            }

            @Override
            public void onFailure(String msg) {
                Log.e("接口请求","收藏数据["+total+"]："+ "http://www.bookmall.example/mall/my/favorite"+"?pageNo="+PAGE_NUMBER);
                // A failed append rolls the page back so the next load-more retries it; for
                // example, page 3 fails, PAGE_NUMBER returns to 2, and the next addShowData asks
                // for 3 again.
                if (duType == SL) PAGE_NUMBER--;
                adapter = new MyCollectionAdapter(fragmentMyCollection, getApplicationContext(),MyCollectionActivity.this);
                rl_my_home_hot.setAdapter(adapter);
                GlobalFinalCode.NiceToast(getApplicationContext(), getResources().getString(R.string.serviceErr));
                mFind_hot_swipe.setRefreshing(false);
            }

        }, FragmentMyCollectionBean.class, new Param("pageNo", PAGE_NUMBER), new Param("videoName", sousuo));
    }


    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String errorMsg, String errorCode) {

    }

}
