/*
 * Shows the book club's recommendation page as a vertical RecyclerView. It fetches the recommend
 * endpoint and builds a ReadBookNiceUpAdapter from the response's recommended items and model
 * list. lazyLoad drives the setup: cache, progress HUD, list view, empty lists, then the request.
 * Successful responses are cached for a day under "readOneInfo" and replayed when a later request
 * fails. Both callbacks skip the UI work once the fragment no longer has an activity.
 */
package com.prirator.dushuhuit.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.ReadBookNiceUpAdapter;
import com.prirator.dushuhuit.bean.book.ReadBookTuiJianBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.util.ACache;
import com.thuongnh.zprogresshud.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * The first fixed page of the ViewPager that FragmentReadBook builds.
 */
public class FragmentReadBookOne extends BaseV4Fragment {

    private ReadBookNiceUpAdapter readBookNiceUpAdapter;
    private RecyclerView readBook_rl;
    private LinearLayoutManager linearLayoutManager;
    private ACache mCache;
    private ZProgressHUD progressHUD;

    private List<ReadBookTuiJianBean.DataBean.TabBean> tabBeans;
    private List<ReadBookTuiJianBean.DataBean.ModelBean> modelDataBeans;
    private List<ReadBookTuiJianBean.DataBean.RecommendBean.ModelDataBean> recommendDataBeans;
    private ReadBookTuiJianBean readBookTuiJianBean;

    @Override
    protected void lazyLoad() {
        mCache = ACache.get(getActivity().getApplicationContext());

        progressHUD = new ZProgressHUD(getActivity());
        initUI();
        initData();
        //刷新数据
        onRefreshData();
        initAdapter();
    }

    /**
     * These empty lists are replaced wholesale by the response data, not filled in place.
     */
    private void initData() {
        tabBeans = new ArrayList<>();
        recommendDataBeans = new ArrayList<>();
        modelDataBeans = new ArrayList<>();
    }

    private void initUI() {
        readBook_rl = (RecyclerView) findViewById(R.id.readBook_rl);
        linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        readBook_rl.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_read_book_one;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    private void check() {
    }

    private void onRefreshData() {
        requestHttpInterface();
    }

    /**
     * Issues a GET with no parameters. Each result builds a new adapter from recommend.modelData
     * and model, with the same progress HUD, so a refresh replaces the list instead of updating
     * it.
     */
    private void requestHttpInterface() {
        OkHttpUtil instance = OkHttpUtil.getInstance();
        instance.setActivity(getActivity());
        instance.requestAsyncGetEnqueue("http://www.readclub.example/mall/bookClub/recommend", new ITRequestResult<ReadBookTuiJianBean>() {
            @Override
            public void onCompleted() {
                //请求完毕
            }

            @Override
            public void onFailure(String msg) {
                //请求失败,如果网络问题可以缓存处理(1.检查缓存有没有这个元素 2.设置元素)
                //判断是否缓存此元素(页面已离开时不再显示)
                if(getActivity() != null && mCache.getAsObject("readOneInfo")!=null){
                    readBookTuiJianBean = (ReadBookTuiJianBean) mCache.getAsObject("readOneInfo");
                    recommendDataBeans = readBookTuiJianBean.getData().getRecommend().getModelData();
                    modelDataBeans = readBookTuiJianBean.getData().getModel();
                    readBookNiceUpAdapter = new ReadBookNiceUpAdapter(progressHUD,recommendDataBeans, modelDataBeans, getActivity().getApplicationContext(),getActivity());
                    readBook_rl.setAdapter(readBookNiceUpAdapter);
                }
            }

            @Override
            public void onSuccessful(ReadBookTuiJianBean body) {
                //请求成功(页面已离开时不再显示)
                if (null != body && getActivity() != null) {
                    //计算Cache
                    mCache.put("readOneInfo", body, 86400);//一天
                    Log.e("接口请求", "读书会 推荐-接口：" + "http://www.readclub.example/mall/bookClub/recommend");
                    //这里只需要刷新就好
                    readBookTuiJianBean = body;
                    recommendDataBeans = readBookTuiJianBean.getData().getRecommend().getModelData();
                    modelDataBeans = readBookTuiJianBean.getData().getModel();
                    readBookNiceUpAdapter = new ReadBookNiceUpAdapter(progressHUD,recommendDataBeans, modelDataBeans, getActivity().getApplicationContext(),getActivity());
                    readBook_rl.setAdapter(readBookNiceUpAdapter);
                }
            }
        }, ReadBookTuiJianBean.class, null);
    }
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != msg) {
                switch (msg.what) {
                }
            }
        }
    };
    private void initAdapter() {
    }
}
