/*
 * Ties clickable views to fragment classes by position: a click finds the view's index, marks only
 * that index's selected-view group, hides every other added fragment and shows or creates the
 * chosen one in one transaction. setFragments must run before the first click, and all three
 * setters need matching order.
 */
package com.prirator.dushuhuit.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签切换：第 i 个可点击控件对应第 i 组选中样式控件和第 i 个 Fragment。
 * Fragment 第一次切到时创建并加入容器（tag 为类名），之后只在显示/隐藏之间切换。
 */
public class FragmentSwitchTool implements View.OnClickListener {

    private final FragmentManager fragmentManager;
    private final int containerId;
    private View[] clickableViews = new View[0];
    private final List<View[]> selectedViews = new ArrayList<>();
    private Class<? extends Fragment>[] fragments;

    public FragmentSwitchTool(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setClickableViews(View... clickableViews) {
        this.clickableViews = clickableViews;
        for (View view : clickableViews) {
            view.setOnClickListener(this);
        }
    }

    /**
     * 添加下一个标签选中时要设为 selected 的控件
     */
    public FragmentSwitchTool addSelectedViews(View... views) {
        selectedViews.add(views);
        return this;
    }

    @SafeVarargs
    public final void setFragments(Class<? extends Fragment>... fragments) {
        this.fragments = fragments;
    }

    @Override
    public void onClick(View v) {
        changeTag(v);
    }

    /**
     * 切换到 v 所对应的标签；v 不是可点击控件时不做任何事
     */
    public void changeTag(View v) {
        int index = -1;
        // No break, so if one view is listed twice the last position wins.
        for (int i = 0; i < clickableViews.length; i++) {
            if (clickableViews[i] == v) {
                index = i;
            }
        }
        if (index < 0) {
            return;
        }
        for (int i = 0; i < selectedViews.size(); i++) {
            for (View view : selectedViews.get(i)) {
                // Example: three groups and a click on the second view mark group 1 selected and
                // groups 0 and 2 unselected.
                view.setSelected(i == index);
            }
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        for (int i = 0; i < fragments.length; i++) {
            // Fragments are looked up by class-name tag, so two entries with the same class share
            // one instance.
            Fragment added = fragmentManager.findFragmentByTag(fragments[i].getName());
            if (i == index) {
                fragment = added;
            } else if (added != null) {
                transaction.hide(added);
            }
        }
        if (fragment == null) {
            try {
                // Needs a public no-argument constructor; any failure is rethrown unchecked with
                // the class name.
                fragment = fragments[index].newInstance();
            } catch (Exception e) {
                throw new RuntimeException("can not create " + fragments[index].getName(), e);
            }
            transaction.add(containerId, fragment, fragments[index].getName());
        } else {
            transaction.show(fragment);
        }
        // Committing now makes the new fragment findable by tag on the next click; allowing state
        // loss keeps a click after state saving from throwing.
        transaction.commitNowAllowingStateLoss();
    }
}
