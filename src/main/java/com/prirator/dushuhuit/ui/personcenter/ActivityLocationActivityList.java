/*
 * Shows a vertical list of sample activity entries with pull-to-refresh and load-more at the
 * bottom, filled locally with fixed data after timed delays. initData seeds ten entries. A refresh
 * replaces them with ten new ones after two seconds, and scrolling to rest on the last row appends
 * ten more after one plus two seconds. The list, the adapter and the loadMove flag are shared
 * across these callbacks, which all run on the main thread through posted runnables.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.ReadBookLocationAdapter;
import com.prirator.dushuhuit.bean.test.TestTuiJianBean;
import com.prirator.dushuhuit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读汇-地点活动列表
 */

public class ActivityLocationActivityList extends BaseActivity {

    private SwipeRefreshLayout locationAct_swipe;
    private RecyclerView locationAct_recycler;
    private ReadBookLocationAdapter readBookLocationAdapter;
    private LinearLayoutManager linearLayoutManager;
    private String showTitle;
    /**
     * True when a load-more may start; it is cleared when one begins and set again only after its
     * items are appended, so repeated idle events at the bottom don't queue overlapping loads.
     */
    private boolean loadMove;
    private List<TestTuiJianBean> testTuiJianBeanList;
    /**
     * Adapter position of the last visible row, updated on every scroll so the idle check can
     * compare it with the item count.
     */
    private int lastVisibleItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_activity_list);
        super.onCreate(savedInstanceState);
        // The title falls back to "活动早知道" when the extra is absent.
        if (getIntent().getStringExtra("title") != null){
            showTitle = getIntent().getStringExtra("title");
        }else {
            showTitle = "活动早知道";
        }
        title.setText(showTitle);
    }

    @Override
    public void initViews() {
        locationAct_swipe = findViewById(R.id.locationAct_swipe);
        locationAct_recycler = findViewById(R.id.locationAct_recycler);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        locationAct_recycler.setLayoutManager(linearLayoutManager);
        // Allows the first load-more.
        loadMove = true;
    }

    @Override
    public void initData() {


        testTuiJianBeanList = new ArrayList<>();
        // Even positions use image_03 and odd ones use image_3, so the ten rows alternate
        // pictures.
        for (int i = 0; i < 10; i++){
            if (i %2 == 0){
                testTuiJianBeanList.add(new TestTuiJianBean(1,"活动早知道",R.mipmap.image_03,"《向陈云学习》","天生不对强无敌我华强北次啊会伤不起HSBC企划部七红卫兵洗漱包气的很抱歉我的","张三","2018.8.8","14:00-16:00","鸟巢"));
            }else {
                testTuiJianBeanList.add(new TestTuiJianBean(1,"活动早知道",R.mipmap.image_3,"《向陈云学习》","天生不对强无敌我华强北次啊会伤不起HSBC企划部七红卫兵洗漱包气的很抱歉我的","张三","2018.8.8","14:00-16:00","鸟巢"));
            }
        }
        readBookLocationAdapter = new ReadBookLocationAdapter(testTuiJianBeanList,getApplicationContext());
        locationAct_recycler.setAdapter(readBookLocationAdapter);

    }

    @Override
    public void initListeners() {

        //实现刷新操作
        locationAct_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                onRefreshData();
            }
        });
        locationAct_recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops with the final row visible; e.g. with 10 items,
                // lastVisibleItem 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == readBookLocationAdapter.getItemCount()){
                    //延时操作，模拟加载更多数据
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is checked after the one-second delay, so a second trigger
                            // that arrives while a load is pending finds it false and does
                            // nothing.
                            if (loadMove){
                                loadMove = false;
                                addShowData();
                            }
                        }
                    },1000);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //最后一个可见的view的位置
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            }
        });

    }
    @Override
    public void onRefreshData() {
        // The spinner shows for the two-second delay and is hidden once the new data is in place.
        locationAct_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Refresh replaces rather than appends, so the list drops back to ten entries
                // whatever load-more added; titles read 刷新1 to 刷新10.
                testTuiJianBeanList.clear();
                for (int i = 0; i < 10; i++){
                    if (i % 2 == 0){
                        testTuiJianBeanList.add(new TestTuiJianBean(1,"活动早知道",R.mipmap.image_03,"刷新" + (i + 1),"天生不对强无敌我华强北次啊会伤不起HSBC企划部七红卫兵洗漱包气的很抱歉我的","张三","2018.8.8","14:00-16:00","鸟巢"));
                    }else {
                        testTuiJianBeanList.add(new TestTuiJianBean(1,"活动早知道",R.mipmap.image_3,"刷新" + (i + 1),"天生不对强无敌我华强北次啊会伤不起HSBC企划部七红卫兵洗漱包气的很抱歉我的","张三","2018.8.8","14:00-16:00","鸟巢"));
                    }
                }
                readBookLocationAdapter.notifyDataSetChanged();
                locationAct_swipe.setRefreshing(false);
            }
        }, 2000);
    }

    /**
     * 上拉加载功能的实现
     */
    private void addShowData(){
        // Reuses the pull-to-refresh spinner as the load-more indicator.
        locationAct_swipe.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Appends ten entries titled 追加1 to 追加10, so each load grows the list by ten, e.g.
                // from 10 to 20.
                for (int i = 0; i < 10; i++){
                    if (i % 2 == 0){
                        testTuiJianBeanList.add(new TestTuiJianBean(1,"活动早知道",R.mipmap.image_03,"追加" + (i + 1),"天生不对强无敌我华强北次啊会伤不起HSBC企划部七红卫兵洗漱包气的很抱歉我的","张三","2018.8.8","14:00-16:00","鸟巢"));
                    }else {
                        testTuiJianBeanList.add(new TestTuiJianBean(1,"活动早知道",R.mipmap.image_3,"追加" + (i + 1),"天生不对强无敌我华强北次啊会伤不起HSBC企划部七红卫兵洗漱包气的很抱歉我的","张三","2018.8.8","14:00-16:00","鸟巢"));
                    }
                }
                readBookLocationAdapter.notifyDataSetChanged();
                locationAct_swipe.setRefreshing(false);
                // Re-enabled only after the append, which ends the guard started in the scroll
                // listener.
                loadMove = true;
            }
        }, 2000);
    }
    /**
     * Initialized along with the instance, so it exists before any callback runs; handleMessage
     * adds nothing, and the handler serves only for delayed posts on the looper of the thread that
     * created it.
     */
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String type, String msg) {

    }

    @Override
    public void onSuccess() {

    }

}
