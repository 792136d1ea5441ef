/*
 * Shows the user's bookshelf as a three-column grid and lets them remove books from it. Each time
 * the screen resumes, and on swipe-to-refresh, initDataBanner reloads page 1 from the server and
 * builds a new adapter; load-next mode appends a page to the same list instead. If the request
 * fails, the last cached shelf response is shown instead. The header's right button switches
 * between entering edit mode and confirming removal, and the global MODIFY_FALG flag tracks edit
 * mode. After a confirmed removal, requestDeleteBook calls the server and then triggers a fresh
 * reload.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.HomeMyBookAdapter;
import com.prirator.dushuhuit.bean.home.FragmentHomeMyBookBean;
import com.prirator.dushuhuit.bean.login.LoginBean;
import com.prirator.dushuhuit.bean.my.MyBookShelfBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.ACache;
import com.prirator.dushuhuit.util.KKDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的书架
 */

public class HomeMyBookActivity extends BaseActivity {
    public static final int ITEM_TYPE_FOOTER = 4371;
    public static final int ITEM_TYPE_NORMAL = 4369;

    private RecyclerView rl_my_home_hot;
    private SwipeRefreshLayout mFind_hot_swipe;
    private HomeMyBookAdapter adapter;

    private final int typeNormal = 0;
    private final int typeFooter = 1;

    /**
     * Holds the page most recently fetched in load-next mode before it is appended to dataBeans.
     */
    private List<MyBookShelfBean.DataBeanX.DataBean> moveUpFindHotEntities;
    /**
     * Backing list for the adapter: a refresh replaces it with the response's list, and load-next
     * appends to it.
     */
    private List<MyBookShelfBean.DataBeanX.DataBean> dataBeans;
    /**
     * Page sent as pageNo; reset to 1 on resume and refresh, advanced by one in addShowData.
     */
    private int PAGE_NUMBER = 1;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private ACache mCache;
    private List<FragmentHomeMyBookBean.DataBean> listDatas = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    /**
     * Updated on every scroll so the idle-state check can tell whether the grid's last item is on
     * screen.
     */
    private int lastVisibleItem;
    // 向上移动 开关
    private boolean upMoveFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and mCache are prepared before super.onCreate, so both already exist during
        // the base class's creation.
        setContentView(R.layout.activity_home_my_book);
        mCache = ACache.get(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        this.rl_my_home_hot = (RecyclerView) findViewById(R.id.rl_my_home_hot);
        this.mFind_hot_swipe = (SwipeRefreshLayout) findViewById(R.id.find_hot_swipe);

        // Three books per row.
        this.gridLayoutManager = new GridLayoutManager(this , 3);
        this.rl_my_home_hot.setLayoutManager(gridLayoutManager);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume means the shelf is rebuilt whenever the user
        // returns to this screen.
        PAGE_NUMBER = 1;
        dataBeans = new ArrayList<>();
        dataBeans.clear();
        initDataBanner(0);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefreshData() {
        // The spinner shows at once, and the reload runs 50 ms later through the handler in
        // refresh mode (0). The swipe listener and a successful removal both call this.
        mFind_hot_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PAGE_NUMBER = 1;
                dataBeans = new ArrayList<>();
                dataBeans.clear();
                initDataBanner(0);
            }
        },50);
    }

    private void addShowData(){
        // Cleared here so no second load-next starts until a response or failure sets it back to
        // true; the page is advanced before the request, so pageNo is 2 on the first call.
        upMoveFlag = false;
        PAGE_NUMBER += 1;
        mFind_hot_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initDataBanner(1);
            }

        },50);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("书架");

        right.setText("编辑");
        // Hidden until a refresh returns at least one book, since there is nothing to edit
        // otherwise.
        right.setVisibility(View.GONE);
        right.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onClick(View view) {

        // Back and cancel share one case: in edit mode (cancel visible), they leave edit mode,
        // clear the global flag and drop the adapter's selection; otherwise they close the screen.
        switch (view.getId()){
            case R.id.common_back:
            case R.id.tv_quxiao:// 取消
                if(tv_quxiao.getVisibility() == View.VISIBLE){
                    right.setText("编辑");
                    right.setTextColor(getResources().getColor(R.color.black));
                    tv_quxiao.setVisibility(View.GONE);
                    back.setVisibility(View.VISIBLE);
                    GlobalFinalCode.MODIFY_FALG = false;
                    adapter.cancleSelect();
                }else{
                    finish();
                }
                break;
            case R.id.tv_right: // 编辑
                // The first tap, while the label reads 编辑, only enters edit mode. A tap while it
                // reads 移除 asks for confirmation; with 2 books selected the dialog reads
                // 将2本书籍移除出书架？, and OK passes the adapter's selected ids to requestDeleteBook.
                if(right.getText().toString().equals("移除")){
                    if(adapter.getSelectedCount() > 0){
                        KKDialog kkDialog = new KKDialog(this , "将"+adapter.getSelectedCount()+"本书籍移除出书架？", false);
                        kkDialog.showDialog(new KKDialog.OkListener() {
                            @Override
                            public void onOK() {
                                requestDeleteBook(adapter.getBoolSelectId());
                            }
                        });
                    }else{
                        Toast.makeText(this, "您还没有选择要移除的书籍", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs on both taps, so the screen stays in edit mode and the label reads 移除 until
                // cancel, back or a successful removal resets it.
                tv_quxiao.setVisibility(View.VISIBLE);
                back.setVisibility(View.GONE);
                right.setText("移除");
                right.setTextColor(getResources().getColor(R.color.red));
                GlobalFinalCode.MODIFY_FALG = true;
                // Redraws every item so they pick up the edit-mode flag just set.
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String errorCode, String errorMsg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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
                // Fires when scrolling stops with the final adapter position visible; for example,
                // with 12 items lastVisibleItem must be 11.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisibleItem + 1) == adapter.getItemCount()) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // 加载更多未启用
                            if(upMoveFlag){
                            }
                        }
                    }, 50);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stores the position of the last visible item for the idle check above.
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 网络请求删除书籍
     */
    private void requestDeleteBook(final String deleteBookId){
        // Sends the selected ids as the productId parameter of a GET request. The progress dialog
        // is hidden in every callback, so it closes on success, on failure and on completion.
        showProgressDialog();
        OkHttpUtil mRequest = OkHttpUtil.getInstance();
        mRequest.setActivity(this);

        final String requestUrl = "https://www.bookmall.example/mall/bookshelf/del";
        mRequest.requestAsyncGetEnqueue(requestUrl, new ITRequestResult<LoginBean>() {

            @Override
            public void onSuccessful(LoginBean response) {
                hideProgressDialog();
                if (response != null) {
                    Log.e("接口请求" , "删除书籍[success]："+requestUrl+"?productId="+deleteBookId);
                    // Only a non-null response leaves edit mode; the header is restored to its 编辑
                    // state, matching the cancel path in onClick.
                    GlobalFinalCode.MODIFY_FALG = false;
                    tv_quxiao.setVisibility(View.GONE);
                    back.setVisibility(View.VISIBLE);
                    right.setText("编辑");
                    right.setTextColor(getResources().getColor(R.color.black));
                    // Reloads page 1 so the removed books disappear from the grid.
                    onRefreshData();
                }
            }

            @Override
            public void onFailure(String s) {
                hideProgressDialog();
                Log.e("接口请求" , "删除书籍[error]："+requestUrl+"?productId="+deleteBookId);
                // 显示服务异常提示
                GlobalFinalCode.NiceToast(getApplicationContext(), getResources().getString(R.string.serviceErr));
            }

            @Override
            public void onCompleted() {
                hideProgressDialog();
            }
        }, LoginBean.class, new Param("productId", deleteBookId));
    }

    /**
     * 网络请求 我的书架的书籍
     * @param requestModel 0 刷新，1 加载下一页
     */
    private void initDataBanner(final int requestModel) {
        // requestModel 0 replaces the list and binds a new adapter, and 1 appends to the current
        // list. Both modes store the response in the cache under myBookShelf for 60*60*24 = 86400
        // seconds, one day. The page number is read when the request is built.
        OkHttpUtil mRequest = OkHttpUtil.getInstance();
        mRequest.setActivity(this);

        final String requestUrl = "https://www.bookmall.example/mall/bookshelf/list";

        mRequest.requestAsyncGetEnqueue(requestUrl, new ITRequestResult<MyBookShelfBean>() {

            @Override
            public void onSuccessful(MyBookShelfBean response) {
                // Set on success and on failure alike, so the next load-next is allowed again
                // whatever the outcome.
                upMoveFlag = true;
                if (response != null && response.getData() != null) {
                    int size = response.getData().getData().size();

                    Log.e("接口请求" , "我的书架[]："+requestUrl+"?pageNo="+PAGE_NUMBER);
                    if (requestModel == 0) {
                        // 缓存
                        mCache.put("myBookShelf", response , 60 * 60 * 24);

                        // The response's own list becomes dataBeans, and the right button appears
                        // only when the list has at least one book.
                        dataBeans = response.getData().getData();
                        if(dataBeans.size() <= 0){
                            right.setVisibility(View.GONE);
                        }else{
                            right.setVisibility(View.VISIBLE);
                        }

                        adapter = new HomeMyBookAdapter(dataBeans , getApplicationContext() , HomeMyBookActivity.this);
                        rl_my_home_hot.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        mFind_hot_swipe.setRefreshing(false);
                    } else if(requestModel == 1){
                        // 缓存
                        mCache.put("myBookShelf", response , 60 * 60 * 24);
                        moveUpFindHotEntities = new ArrayList<>();
                        moveUpFindHotEntities = response.getData().getData();
                        // The new page is appended to dataBeans, and the existing adapter is told
                        // to redraw.
                        dataBeans.addAll(moveUpFindHotEntities);
                        adapter.notifyDataSetChanged();
                        mFind_hot_swipe.setRefreshing(false);
                    }
                } else {
                    // Reached when the response or its data is null; the grid keeps whatever it
                    // showed before.
                    Toast.makeText(HomeMyBookActivity.this , "您还没有书架信息" , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String s) {
                upMoveFlag = true;

                // 判断是否有缓存
                if (mCache.getAsObject("myBookShelf") != null) {
                    MyBookShelfBean homeFindHotBean = (MyBookShelfBean) mCache.getAsObject("myBookShelf");
                    if (requestModel == 0) {
                        dataBeans = homeFindHotBean.getData().getData();
                        if(dataBeans.size() <= 0){
                            right.setVisibility(View.GONE);
                        }else{
                            right.setVisibility(View.VISIBLE);
                        }
                        adapter = new HomeMyBookAdapter(dataBeans , getApplicationContext() , HomeMyBookActivity.this);
                        rl_my_home_hot.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        mFind_hot_swipe.setRefreshing(false);
                    } else if(requestModel == 1){
                        moveUpFindHotEntities = new ArrayList<>();
                        // The cached object is whichever response was stored last, so this appends
                        // that stored list rather than the requested page.
                        moveUpFindHotEntities = homeFindHotBean.getData().getData();
                        dataBeans.addAll(moveUpFindHotEntities);
                        adapter.notifyDataSetChanged();
                        mFind_hot_swipe.setRefreshing(false);
                    }
                } else {
                    Log.e("接口请求" , "我的书架[]："+requestUrl+"?pageNo="+PAGE_NUMBER);
                    adapter = new HomeMyBookAdapter(dataBeans , getApplicationContext() , HomeMyBookActivity.this);
                }
            }

            @Override
            public void onCompleted() {
                // Stops the spinner once the request finishes, covering paths that do not stop it
                // themselves.
                mFind_hot_swipe.setRefreshing(false);
            }
        }, MyBookShelfBean.class, new Param("pageNo", PAGE_NUMBER));
    }


}
