/*
 * Hands its arguments straight to SearchVpAdapter and adds no behavior of its own; its fragments
 * are android.app ones, not support ones.
 */
package com.prirator.dushuhuit.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import java.util.List;

/** Tab pages from parallel title and fragment lists, as SearchVpAdapter. */
public class ReadBookFenHuiActivityTVAdapter extends SearchVpAdapter {
    public ReadBookFenHuiActivityTVAdapter(FragmentManager fm, List<String> tabList, List<Fragment> fragmentList, Context context) {
        super(fm, tabList, fragmentList, context);
    }
}
