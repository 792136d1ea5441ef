/*
 * Covers the club tab's branches page, a branch's detail screen and two plain event lists, using
 * one Backend for the class and ClubTabTest's static helpers. The branch test opens the club tab
 * and moves its pager to the branches page. It then clicks a branch row and builds
 * ActivityLocationActivity from the captured intent. Finally it switches that screen's ViewPager
 * to check that coming and past events appear on separate pages. The second test builds two list
 * screens with no backend wait and only checks that they come up.
 */
package com.prirator.dushuhuit.club;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.fragment.FragmentReadBookTwo;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.ui.personcenter.ActivityDateActivity;
import com.prirator.dushuhuit.ui.personcenter.ActivityLocationActivity;
import com.prirator.dushuhuit.ui.personcenter.ActivityLocationActivityList;
import com.prirator.dushuhuit.ui.personcenter.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.prirator.dushuhuit.club.ClubTabTest.clubTab;
import static com.prirator.dushuhuit.club.ClubTabTest.fragment;
import static com.prirator.dushuhuit.club.ClubTabTest.started;
import static com.prirator.dushuhuit.club.ClubTabTest.text;
import static com.prirator.dushuhuit.club.ClubTabTest.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The branches tab, a branch's events, and the two event lists nothing starts yet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClubBranchTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    @Test
    public void aBranchOfTheCityShowsItsComingAndItsPastEvents() {
        HomeActivity home = clubTab();
        // Item 1 of the tab pager is the branches fragment; page also waits briefly so its view
        // exists.
        ClubTabTest.page(home, 1);
        View two = fragment(home, FragmentReadBookTwo.class).getView();
        assertTrue(until(() -> text(two).contains("北京-朝阳分会"), 10000));
        String city = text(two);
        // Only branches of the current city are listed, so no 浦东 branch may appear.
        assertTrue(city, city.contains("北京热门活动推荐") && !city.contains("浦东"));
        RecyclerView rows = two.findViewById(R.id.fh_recy);
        // The branch entry sits at position 1 of fh_recy. Its click starts
        // ActivityLocationActivity, and started reads that intent back.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.model_2_random_layout).performClick();
        ActivityLocationActivity branch = Robolectric.buildActivity(ActivityLocationActivity.class, started(home)).setup().get();
        assertTrue(until(() -> text(branch).contains("新年书单分享"), 10000));
        String coming = text(branch);
        assertTrue(coming, coming.contains("北京-朝阳分会|活动预告|活动回顾") && coming.contains("冬夜诗会") && !coming.contains("江城往事"));
        ((ViewPager) branch.findViewById(R.id.location_vp)).setCurrentItem(1);
        assertTrue(until(() -> text(branch).contains("睡前故事会"), 10000));
        assertTrue(text(branch).contains("《江城往事》共读会"));
    }

    @Test
    public void theEventListsNothingStartsYetOpen() {
        ActivityLocationActivityList list = Robolectric.buildActivity(ActivityLocationActivityList.class).setup().get();
        // No wait: this text is already shown when setup returns.
        assertTrue(text(list).contains("活动早知道|《向陈云学习》"));
        ActivityDateActivity dates = Robolectric.buildActivity(ActivityDateActivity.class).setup().get();
        // Only checks that the screen did not finish itself during setup.
        assertFalse(dates.isFinishing());
    }
}
