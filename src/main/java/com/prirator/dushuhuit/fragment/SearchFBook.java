/*
 * Runs a paged search for the host SearchReadBookActivity with type "1" and shows the first result
 * list through SearchBookAdapter in an XRecyclerView, or a no-data image if page 1 is empty.
 * lazyLoad binds the views and requests page 1. Each response goes through getHttpData's callbacks
 * to setData, which either builds the list, adapter and load-more listener or appends to them.
 * page is shared between these steps: pull-to-refresh and lazyLoad set it to 1, load-more raises
 * it, and a failed later page lowers it back.
 */
package com.prirator.dushuhuit.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.SearchBookAdapter;
import com.prirator.dushuhuit.bean.SearchBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.ui.personcenter.SearchReadBookActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchFBook extends BaseFragment{
    private XRecyclerView rc;
    private List<SearchBean.List1Bean> list;
    private SearchBookAdapter adapter;
    private SearchReadBookActivity activity;
    private SwipeRefreshLayout swipe_fresh;
    private ImageView img_nodata;
    /**
     * Sent as pageNo and kept at 1 or more: it is raised only by onLoadMore and lowered only when
     * it is above 1.
     */
    private int page = 1;

    @Override
    protected void lazyLoad() {
        // The cast requires a SearchReadBookActivity host; its serachMessage supplies the key for
        // every request.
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
                    // A code other than "0", or a failure, on page 2 or later steps page back. If
                    // page 4 fails, page becomes 3, and the next load-more asks for 4 again. On
                    // page 1 the old list is left as it is.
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
            }, SearchBean.class, new Param("key",activity.serachMessage),new Param("pageNo",page),new Param("type","1"));
        }
    }

    private void setData(SearchBean searchBean) {
        // The adapter and the load-more listener are created only here, for a non-empty first
        // page, so the append branch runs only after that has happened.
        if(page == 1){
            if(searchBean.getList1().size()>0){
                rc.setVisibility(View.VISIBLE);
                img_nodata.setVisibility(View.GONE);
                list = new ArrayList<>();
                list.addAll(searchBean.getList1());
                adapter = new SearchBookAdapter(list,activity,activity.serachMessage);
                final LinearLayoutManager manager = new LinearLayoutManager(activity);
                rc.setLayoutManager(manager);
                rc.setAdapter(adapter);
                // In-list pull refresh is off, and the empty onRefresh below never takes part;
                // refresh goes through swipe_fresh.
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
            // Pages after the first append their list1 items to the list built on page 1 and
            // redraw through that adapter.
            list.addAll(searchBean.getList1());
            adapter.notifyDataSetChanged();
        }

    }

}
