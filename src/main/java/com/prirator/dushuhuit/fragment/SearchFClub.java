/*
 * Runs a paged search for the host SearchReadBookActivity with type "2" and shows the second
 * result list through SearchClubAdapter in an XRecyclerView. When the first page comes back empty,
 * the no-data image appears instead. getHttpData sends the host's serachMessage with the current
 * page, and its success callback passes code "0" responses to setData. setData starts a fresh list
 * on page 1 and appends on later pages. Swipe refresh and lazyLoad restart at page 1, load-more
 * advances page, and a failed later page is undone so the same page is requested again.
 */
package com.prirator.dushuhuit.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.SearchClubAdapter;
import com.prirator.dushuhuit.bean.SearchBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.ui.personcenter.SearchReadBookActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchFClub extends BaseFragment{
    private XRecyclerView rc;
    private List<SearchBean.List2Bean> list;
    private SearchClubAdapter adapter;
    private SearchReadBookActivity activity;
    private SwipeRefreshLayout swipe_fresh;
    private ImageView img_nodata;
    /**
     * The current pageNo: 1 after lazyLoad or refresh, raised per load-more, lowered only from
     * values above 1, so it never goes below 1.
     */
    private int page = 1;

    @Override
    protected void lazyLoad() {
        // Casting to SearchReadBookActivity ties this fragment to that host, whose serachMessage
        // is read on every request.
        activity=(SearchReadBookActivity)getActivity();
        initView();
        page = 1;
        getHttpData();
    }

    private void initView(){
        rc = (XRecyclerView)findViewById(R.id.rc);
        img_nodata = (ImageView)findViewById(R.id.img_nodata);
        swipe_fresh = (SwipeRefreshLayout)findViewById(R.id.swipe_fresh);

        swipe_fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                page = 1;
                getHttpData();
            }
        });
        
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_search;
    }

    private void getHttpData() {
        {
            OkHttpUtil instance = OkHttpUtil.getInstance();
            instance.setActivity(getActivity());
            instance.requestAsyncGetEnqueue("http://www.readshop.example/mall/search/search", new ITRequestResult<SearchBean>() {
                @Override
                public void onSuccessful(SearchBean resuestResult) {
                    swipe_fresh.setRefreshing(false);
                    rc.loadMoreComplete();
                    // Non-"0" codes and failures undo a load-more: a failed page 2 returns page to
                    // 1, so the next scroll asks for page 2 again. A failed first page changes
                    // nothing.
                    if ("0".equals(resuestResult.getCode())) {
                        setData(resuestResult);
                    } else if (page > 1) {
                        page--;// 没取到的页下次重新请求
                    }
                }
                @Override
                public void onFailure(String errorMsg) {
                    swipe_fresh.setRefreshing(false);
                    rc.loadMoreComplete();
                    if (page > 1) page--;// 没取到的页下次重新请求
                }
                @Override
                public void onCompleted() {
                    swipe_fresh.setRefreshing(false);
                    rc.loadMoreComplete();
                }
            }, SearchBean.class, new Param("key",activity.serachMessage),new Param("pageNo",page),new Param("type","2"));
        }
    }

    private void setData(SearchBean searchBean) {
        // For page 1, a non-empty result replaces the list and adapter and attaches the load-more
        // listener. An empty one hides the list and shows the image instead.
        if(page == 1){
            if(searchBean.getList2().size()>0){
                rc.setVisibility(View.VISIBLE);
                img_nodata.setVisibility(View.GONE);
                list = new ArrayList<>();
                list.addAll(searchBean.getList2());
                adapter = new SearchClubAdapter(list,activity,activity.serachMessage);
                final LinearLayoutManager manager = new LinearLayoutManager(activity);
                rc.setLayoutManager(manager);
                rc.setAdapter(adapter);
                // Pull refresh inside the list is disabled; swipe_fresh does the refreshing and
                // resets page to 1.
                rc.setPullRefreshEnabled(false);
                rc.setLoadingListener(new XRecyclerView.LoadingListener() {
                    @Override
                    public void onRefresh() {
                    }
                    @Override
                    public void onLoadMore() {
                        page++;
                        getHttpData();
                    }
                });
            }else{
                rc.setVisibility(View.GONE);
                img_nodata.setVisibility(View.VISIBLE);
            }
        }else {
            // Later pages add their list2 items to the page-1 list and refresh the adapter created
            // there.
            list.addAll(searchBean.getList2());
            adapter.notifyDataSetChanged();
        }

    }

}
