/*
 * Supplies a ViewPager with one fragment per tab. Titles, page count and item ids come from
 * tabList, while fragments come from fragmentList at the same index, so both lists must be equally
 * long and in the same order.
 */
package com.prirator.dushuhuit.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prirator.dushuhuit.bean.book.ReadBookTabBean;

import java.util.List;

public class ReadBookAdapter extends FragmentPagerAdapter {
    private List<ReadBookTabBean.DataBean.TabBean> tabList;
    private List<Fragment> fragmentList;
    private Context context;
    private FragmentManager mFragmentManager;

    public ReadBookAdapter(FragmentManager fm, List<ReadBookTabBean.DataBean.TabBean> tabList, List<Fragment> fragmentList, Context context) {
        super(fm);
        this.tabList = tabList;
        this.context = context;
        this.fragmentList = fragmentList;
        this.mFragmentManager=fm;
    }

    @Override
    public Fragment getItem(int i) {
        return fragmentList.get(i);
    }

    @Override
    public int getCount() {
        return tabList.size();
    }

    @Override
    public long getItemId(int position) {
        // 前两页用position作为id，其余页用tabId
        if(position == 0 || position ==1) return position;
        // FragmentPagerAdapter tags each fragment it adds with this id, so keying later pages by
        // tabId ties a fragment to its tab rather than its slot. tabId must parse as a long, for
        // example "12" gives 12; otherwise this throws NumberFormatException.
        return Long.parseLong(tabList.get(position).getTabId());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position).getTabName();
    }

}
