/*
 * Works like FragmentPagerAdapter, but for android.app fragments. The pager calls startUpdate,
 * then instantiateItem and destroyItem, which queue add, attach and detach steps in one shared
 * transaction. It then calls setPrimaryItem and finishUpdate, which commits that transaction and
 * runs it at once. Subclasses supply only getItem, which is called only when no fragment with the
 * page's tag exists yet.
 */
package com.prirator.dushuhuit.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter over android.app fragments: each page's fragment is added once, tagged by pager id
 * and position, then detached when it leaves the pager's range and attached again when it comes back.
 */
public abstract class RecyclevFPAdapter extends PagerAdapter {
    private final FragmentManager fm;
    /**
     * Open from the first instantiateItem or destroyItem of a batch until finishUpdate; null while
     * nothing is pending.
     */
    private FragmentTransaction transaction;
    private Fragment primary;

    public RecyclevFPAdapter(FragmentManager fm) {
        this.fm = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id goes into every tag and is the add target, so a pager without an id
        // cannot hold pages.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fm.beginTransaction();
        }
        // For a pager with id 5, position 2 gets the tag "android:switcher:5:2", so a detached or
        // restored fragment is found again by its position.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        // Only the current primary page keeps its menu and user-visible hint.
        if (fragment != primary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fm.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primary) {
            if (primary != null) {
                primary.setMenuVisibility(false);
                primary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            // Cleared first, so the next batch opens a fresh transaction; running it now gives
            // added fragments their views before isViewFromObject compares them.
            transaction = null;
            fm.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
