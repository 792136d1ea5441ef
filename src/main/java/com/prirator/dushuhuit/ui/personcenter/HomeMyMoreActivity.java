/*
 * Shows the full category list in a two-column grid, fetched from the moreCat path with the page
 * number sent as a pageNo parameter. Swipe-to-refresh resets to page 1 and builds a new adapter
 * from the response. Scrolling to the end at rest raises the page and appends the next response to
 * the same list. upMoveFlag, shared by the scroll listener and addShowData, admits one load-more
 * and reopens 3 seconds later. A failed load-more rolls the page back so the retry asks for the
 * same page.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.HomeMyMoreAdapter;
import com.prirator.dushuhuit.bean.home.FragmentHomeMyMoreBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.FooterViewUtils;
import com.thuongnh.zprogresshud.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class HomeMyMoreActivity extends BaseActivity {

    private ZProgressHUD progressHUD;

    private RecyclerView rl_my_home_hot;

    /**
     * Null until a refresh's runnable makes it an empty list. After that it holds the rows of the
     * last refresh response plus each appended page.
     */
    private List<FragmentHomeMyMoreBean.DataBean> fragmentHomeMyMore;

    private HomeMyMoreAdapter adapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * Last visible adapter position in the grid, updated on each scroll for the end-of-list test.
     */
    private int lastVisibleItem;

    private SwipeRefreshLayout mFind_hot_swipe;

    private int PAGE_NUMBER = 1;

    /**
     * handleMessage switches on message.what with only a default branch, so messages have no
     * effect. The handler serves only for delayed runnables.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                switch (message.what) {
                    default:
                        break;
                }
            }
        }
    };
    private List<FragmentHomeMyMoreBean.DataBean> moveUpFindHotEntities;
    /**
     * Load-more gate. It is set in initViews and by each refresh, cleared when addShowData starts,
     * and set again 3000 ms later.
     */
    private boolean upMoveFlag = false;
    private String upMoveMsg = "上拉自动加载更多";
    private final int REFRESH_MODE = 0;
    private final int LOAD_MORE_MODE = 1;
    /**
     * Chooses what addShowData does. While it equals LOAD_MORE_MODE, the next page is requested;
     * any other value shows the end-of-data footer instead. Nothing in this class changes it.
     */
    public int WX = LOAD_MORE_MODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_my_more);
        super.onCreate(savedInstanceState);
        progressHUD = new ZProgressHUD(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("全部分类");
    }

    @Override
    public void initViews() {
        rl_my_home_hot = (RecyclerView) findViewById(R.id.rl_my_home_hot);
        mFind_hot_swipe = (SwipeRefreshLayout) findViewById(R.id.find_hot_swipe);
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);

        // Not attached to the grid. It only backs the item-count test in the scroll listener until
        // the first refresh response attaches a new adapter.
        adapter = new HomeMyMoreAdapter(fragmentHomeMyMore, getApplicationContext());
        rl_my_home_hot.setLayoutManager(gridLayoutManager);
        upMoveFlag = true;
    }

    @Override
    public void initListeners() {
        mFind_hot_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });
        rl_my_home_hot.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At rest with the last item in view, the next page is asked for, once at a time.
                if (fragmentHomeMyMore != null && fragmentHomeMyMore.size() > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount() && upMoveFlag) {
                    addShowData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // In the two-column grid this is the highest position shown in either column. For
                // example, 9 when the adapter reports 10 items, which passes the end test above.
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            }
        });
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
    public void onRefreshData() {
        // The spinner shows at once, and the gate, page and empty list are set 50 ms later, just
        // before the request. Until the response arrives, the empty list keeps load-more from
        // firing.
        mFind_hot_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upMoveFlag = true;
                PAGE_NUMBER = 1;
                fragmentHomeMyMore = new ArrayList<>();
                fragmentHomeMyMore.clear();
                initDataBanner(REFRESH_MODE);
            }
        }, 50);
    }

    private void addShowData() {
        // The gate closes before the page is raised, so later scroll events are ignored until the
        // runnable at the end reopens it.
        upMoveFlag = false;
        PAGE_NUMBER++;
        if (WX == LOAD_MORE_MODE) {
            mFind_hot_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initDataBanner(LOAD_MORE_MODE);
                }
            }, 50);
        } else {
            mFind_hot_swipe.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // No request is made in this branch. The adapter is reattached, the view jumps
                    // to the last position, and the footer shows the end-of-data message.
                    upMoveMsg = "没有更多数据了";
                    rl_my_home_hot.setAdapter(adapter);
                    gridLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
                    adapter.setFooterView(new FooterViewUtils().createFooterView(getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                    mFind_hot_swipe.setRefreshing(false);
                }
            }, 50);
        }
        // Reopens the gate after 3 seconds, whichever branch ran and whether or not the response
        // has come back.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upMoveFlag = true;
            }
        }, 3000);
    }

    private void initDataBanner(final int requestModel) {
        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);
        // The path is fixed. The page goes as the pageNo Param below, which is read when this
        // method runs, so after addShowData's increment it is already the next page.
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookmall.example/mall" + "/index/moreCat", new ITRequestResult<FragmentHomeMyMoreBean>() {

            @Override
            public void onSuccessful(FragmentHomeMyMoreBean result) {
                // An empty or null result changes neither list nor adapter; it only stops the
                // indicator.
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    switch (requestModel) {
                        case REFRESH_MODE:
                            upMoveMsg = "上拉自动加载更多";
                            fragmentHomeMyMore = result.getData();
                            adapter = new HomeMyMoreAdapter(fragmentHomeMyMore, getApplicationContext());
                            rl_my_home_hot.setAdapter(adapter);
                            adapter.setFooterView(new FooterViewUtils().createFooterView(getApplicationContext(), Color.rgb(0, 0, 0), upMoveMsg));
                            adapter.notifyDataSetChanged();
                            mFind_hot_swipe.setRefreshing(false);
                            break;
                        case LOAD_MORE_MODE:
                            moveUpFindHotEntities = new ArrayList<>();
                            moveUpFindHotEntities = result.getData();
                            // Appends to the list held since the last refresh and redraws the
                            // current adapter.
                            fragmentHomeMyMore.addAll(moveUpFindHotEntities);
                            adapter.notifyDataSetChanged();
                            mFind_hot_swipe.setRefreshing(false);
                            break;
                        default:
                            break;
                    }
                } else {
                    mFind_hot_swipe.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // After the failure message, a new adapter is attached over the current list.
                // After a failed refresh that list is the empty one set in onRefreshData.
                progressHUD.dismissWithFailure("加载失败");
                adapter = new HomeMyMoreAdapter(fragmentHomeMyMore, getApplicationContext());
                rl_my_home_hot.setAdapter(adapter);
                mFind_hot_swipe.setRefreshing(false);
                // A failed load-more gives back the page it took. For example, page 3 failing
                // returns PAGE_NUMBER to 2, so the next scroll asks for 3 again.
                if (requestModel == LOAD_MORE_MODE) PAGE_NUMBER--;
            }

            @Override
            public void onCompleted() {
            }

        }, FragmentHomeMyMoreBean.class, new Param("pageNo", PAGE_NUMBER));
    }
}
