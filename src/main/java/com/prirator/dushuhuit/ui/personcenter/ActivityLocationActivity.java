/*
 * Shows a two-tab pager of activity lists for one chapter, and both tabs are
 * FragmentChapterActivity instances that differ only in their arguments. The chapter id and name
 * come from the intent: the id goes to each fragment and the name goes into the header title.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.ReadBookFenHuiActivityTVAdapter;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.fragment.FragmentChapterActivity;
import com.prirator.dushuhuit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读汇-地点活动列表
 */

public class ActivityLocationActivity extends BaseActivity {

    private TabLayout location_tab;
    private ViewPager location_vp;
    private List<Fragment> fragments;
    private List<String> tabList;
    private ReadBookFenHuiActivityTVAdapter viewAdapter;
    private Intent intent;
    /**
     * Either value may be null when the intent lacks it; both are passed along unchanged.
     */
    private String chapterId;
    private String chapterName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        location_tab = findViewById(R.id.location_tab);
        // Makes the tab indicator as wide as the tab's content rather than the whole tab.
        location_tab.setTabIndicatorFullWidth(false);
        location_vp = findViewById(R.id.location_vp);
    }

    @Override
    public void initData() {
        // Must run before the loop, since each fragment's arguments capture chapterId.
        checkIntent();
        tabList = new ArrayList<>();
        tabList.add("活动预告");
        tabList.add("活动回顾");
        fragments = new ArrayList<>();
        // Builds two tabs to match tabList: index 0 gets currentName "1" and video_type 1, and
        // index 1 gets "0" and 2, so these values alone tell the two fragments apart.
        for (int i = 0; i < 2; i++){
            FragmentChapterActivity fraChapterAct = new FragmentChapterActivity();
            Bundle bundle = new Bundle();
            if (i == 0){
                bundle.putString("currentName","1");
                bundle.putInt("video_type",1);
            }else {
                bundle.putString("currentName","0");
                bundle.putInt("video_type",2);
            }
            bundle.putString("chapterId",chapterId);
            fraChapterAct.setArguments(bundle);
            fragments.add(fraChapterAct);
        }
        // tabList and fragments are built in the same order, so entry i of each describes the same
        // tab.
        viewAdapter = new ReadBookFenHuiActivityTVAdapter(getFragmentManager(),tabList,fragments,getApplicationContext());
        location_vp.setAdapter(viewAdapter);
        // Links the tabs to the pager so that selecting a tab and swiping the pager stay in step.
        location_tab.setupWithViewPager(location_vp);
    }

    /**
     * 接收传递过来的chapterId章节ID和章节名称，章节ID会传给FragmentChapterActivity
     */
    private void checkIntent() {
        intent = getIntent();
        chapterId = intent.getStringExtra("chapterId");
        chapterName = intent.getStringExtra("chapterName");
    }

    @Override
    public void initListeners() {

    }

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

    /**
     * 设置显示文字
     */
    @Override
    public void setHeader() {
        super.setHeader();
        // A null chapterName shows as the text null, because string concatenation converts it.
        title.setText(GlobalFinalCode.CITY_POSITION + "-" + chapterName);
    }
}
