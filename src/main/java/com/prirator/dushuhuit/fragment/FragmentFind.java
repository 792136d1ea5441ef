/*
 * A "发现" (discover) screen that hides the share and back buttons, sets the title and puts two
 * pages under tabs. onCreateView runs these steps in order: it finds the views, builds the tab
 * titles and their fragments in matching index order, then connects both lists to a ViewPager
 * through FindAdapter. The TabLayout is then bound to that pager.
 */
package com.prirator.dushuhuit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.FindAdapter;
import com.prirator.dushuhuit.util.TabUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 */
public class FragmentFind extends Fragment {


    private View view;

    private TextView mtv_title;
    private ImageView mLl_back;
    private TabLayout mFind_tb;
    private ViewPager mFind_vp;

    private List<String> tabList;
    private List<Fragment> fragmentList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find, null);
        initUI();
        initData();
        initListener();
        return view;
    }

    private void initUI() {

        //分享按钮
        view.findViewById(R.id.tv_share).setVisibility(View.GONE);
        //返回按钮
        mLl_back = (ImageView) view.findViewById(R.id.ll_back);
        mLl_back.setVisibility(View.GONE);
        //标题
        mtv_title = (TextView) view.findViewById(R.id.tv_title);
        mtv_title.setText("发现");

        mFind_tb = (TabLayout) view.findViewById(R.id.find_tb);


        // Posted so that the indicator change runs after the TabLayout has been attached and laid
        // out, rather than during onCreateView.
        mFind_tb.post(new Runnable() {
            @Override
            public void run() {
                TabUtils.setIndicator(mFind_tb, 70, 70);
            }
        });

        mFind_vp = (ViewPager) view.findViewById(R.id.find_vp);

    }

    private void initData() {

        tabList = new ArrayList<>();
        // Titles line up by index with fragmentList below, so an entry added to one list needs an
        // entry in the other at the same position.
        tabList.add("热点");
        tabList.add("看看");

        fragmentList = new ArrayList<>();
        fragmentList.add(new FragmentFindHot());
        fragmentList.add(new FragmentFindActivity());


    }

    private void initListener() {

        // Uses the child fragment manager because the pages live inside this fragment rather than
        // directly in the activity.
        FindAdapter findAdapter = new FindAdapter(getChildFragmentManager(), tabList, fragmentList, getActivity().getApplicationContext());
        mFind_vp.setAdapter(findAdapter);

        // Links the tabs to the pager, so selecting a tab changes the page and swiping a page
        // selects its tab.
        mFind_tb.setupWithViewPager(mFind_vp);

    }

}
