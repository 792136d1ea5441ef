/*
 * Support-library twin of BaseFragment: onCreateView and setUserVisibleHint both route through
 * isCanLoadData, which chooses lazyLoad or stopLoad from the isInit and isLoad flags.
 */
package com.prirator.dushuhuit.fragment;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载 Fragment：视图建好且对用户可见时调用 lazyLoad（每次变为可见都会调用），
 * 加载过后变为不可见时调用 stopLoad。不在 ViewPager 里的 Fragment 默认可见，建好视图即加载。
 */
public abstract class BaseV4Fragment extends Fragment {

    private View rootView;
    private boolean isInit = false;
    private boolean isLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(setContentView(), container, false);
        isInit = true;
        isCanLoadData();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * A hint set before the view is built is ignored through isInit, and onCreateView reruns the
     * check. Example in a pager: hint false, view built, no load; page swiped in, hint true,
     * lazyLoad runs.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else if (isLoad) {
            stopLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags lets a recreated view load again and stops stopLoad from reaching a
        // destroyed view.
        isInit = false;
        isLoad = false;
    }

    /**
     * 布局 id
     */
    protected abstract int setContentView();

    protected abstract void lazyLoad();

    protected void stopLoad() {
    }

    /**
     * Works only once onCreateView has set rootView; called earlier it throws.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
