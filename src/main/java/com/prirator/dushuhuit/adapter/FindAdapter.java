/*
 * Feeds a support ViewPager: page count and titles come from tabList, and pages come from
 * fragmentList at the same index.
 */
package com.prirator.dushuhuit.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** SearchVpAdapter's counterpart for support fragments: titles and pages from two parallel lists. */
public class FindAdapter extends FragmentPagerAdapter {
    private final List<String> tabList;
    private final List<Fragment> fragmentList;

    public FindAdapter(FragmentManager fm, List<String> tabList, List<Fragment> fragmentList, Context context) {
        super(fm);
        this.tabList = tabList;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when it holds no fragment for it yet, so
        // the returned instance is kept and reused.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // Count follows tabList alone, so fragmentList needs at least as many entries or getItem
        // throws IndexOutOfBoundsException.
        return tabList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position);
    }
}
