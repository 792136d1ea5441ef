/*
 * Supplies the pages and tab titles of a pager through the superclass RecyclevFPAdapter, which is
 * built with the FragmentManager. Each position maps to fragmentList for the page and to tabList
 * for its title.
 */
package com.prirator.dushuhuit.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import java.util.List;

public class SearchVpAdapter extends RecyclevFPAdapter {
    private List<String> tabList;
    private Context context;
    private List<Fragment> fragmentList;

    public SearchVpAdapter(FragmentManager fm, List<String> tabList, List<Fragment> fragmentList, Context context) {
        super(fm);
        this.tabList = tabList;
        this.context = context;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }


    @Override
    public int getCount() {
        // The page count comes from tabList, so fragmentList needs at least that many entries or
        // getItem will throw.
        return tabList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position);
    }
}
