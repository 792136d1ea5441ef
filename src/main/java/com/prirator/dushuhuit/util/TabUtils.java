/*
 * Reshapes a design-library TabLayout's tabs in place, assuming the TabLayout's first child is the
 * strip that holds one view per tab.
 */
package com.prirator.dushuhuit.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TabUtils {
    /** Narrows each tab (and so its indicator) by leftDip/rightDip margins, tabs sharing the width equally. */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // An empty TabLayout has no strip, so nothing is changed.
        if (tabs.getChildCount() == 0) {
            return;
        }
        float density = tabs.getResources().getDisplayMetrics().density;
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 gives every tab an equal share; margins of 10 dip at
            // density 2 become 20 px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            lp.leftMargin = (int) (leftDip * density);
            lp.rightMargin = (int) (rightDip * density);
            tab.setLayoutParams(lp);
        }
        strip.invalidate();
    }
}
