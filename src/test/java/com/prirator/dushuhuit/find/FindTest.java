package com.prirator.dushuhuit.find;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.testsupport.Screen;
import com.prirator.dushuhuit.ui.personcenter.ActivityFindInfo;
import com.prirator.dushuhuit.ui.personcenter.ActivityFindWebView;
import com.prirator.dushuhuit.ui.personcenter.HomeActivity;
import com.prirator.dushuhuit.ui.personcenter.ReadBookDetailsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Find tab: its two tabs, the hot articles with an article's page, and the activities. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindTest {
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
    public void findTabShowsHotAndActivityTabs() {
        ViewPager pager = openFind();
        TabLayout tabs = (TabLayout) ((View) pager.getParent()).findViewById(R.id.find_tb);
        assertEquals(2, tabs.getTabCount());
        assertEquals("热点", tabs.getTabAt(0).getText());
        assertEquals("看看", tabs.getTabAt(1).getText());
        View second = ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        assertEquals(140, ((LinearLayout.LayoutParams) second.getLayoutParams()).leftMargin);
        second.performClick();
        assertTrue(await(() -> pager.getCurrentItem() == 1));
        assertTrue(await(() -> list(pager, 1).getAdapter().getItemCount() == 11));
    }

    @Test
    public void hotArticleCountsAReadAndOpensItsPageWithBooksAndShare() throws Exception {
        ViewPager pager = openFind();
        RecyclerView hot = list(pager, 0);
        assertTrue(await(() -> hot.getAdapter().getItemCount() == 11));
        assertEquals("冬日书单：十本暖心好书", text(hot, 0, R.id.hot_name));
        hot.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.hot_layout_box).performClick();
        backend.waitForLine("READ 2 211", 10000);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("hotId"));

        ActivityFindInfo info = Robolectric.buildActivity(ActivityFindInfo.class, intent).setup().get();
        TextView name = info.findViewById(R.id.hot_info_name);
        assertTrue(await(() -> "如何坚持每天阅读半小时".equals(name.getText().toString())));
        assertTrue(shadowOf((WebView) info.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("五个小方法的全文"));
        assertEquals("代码之美", ((TextView) info.findViewById(R.id.hot_info_book_name_1)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.xg_book_3).getVisibility());
        info.findViewById(R.id.xg_book_2).performClick();
        Intent book = shadowOf(info).getNextStartedActivity();
        assertEquals(ReadBookDetailsActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("2", book.getStringExtra("bookId"));

        info.findViewById(R.id.tv_share_img_one).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.wechat_py).performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityOpensItsWebPage() {
        ViewPager pager = openFind();
        RecyclerView acts = list(pager, 1);
        assertTrue(await(() -> acts.getAdapter().getItemCount() == 11));
        acts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.act_img).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityFindWebView web = Robolectric.buildActivity(ActivityFindWebView.class, intent).setup().get();
        assertEquals("详情", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://www.bookmall.example/h5/index.html#/activity?id=1",
                shadowOf((WebView) web.findViewById(R.id.activity_webView)).getLastLoadedUrl());
    }

    @Test
    public void listsLoadTheNextPageAtTheBottomUntilTheLast() throws Exception {
        ViewPager pager = openFind();
        for (int page = 0; page < 2; page++) {
            RecyclerView rv = list(pager, page);
            assertTrue(await(() -> rv.getAdapter().getItemCount() == 11));
            scrollToEnd(rv);
            assertTrue(await(() -> rv.getAdapter().getItemCount() == 12));
            scrollToEnd(rv);
            assertTrue(await(() -> Screen.texts(rv).contains("没有更多数据了")));
        }
        assertEquals(2, backend.lines().stream().filter(l -> l.contains("discovery") && l.contains("pageNo=2")).count());
        assertFalse(backend.lines().stream().anyMatch(l -> l.contains("discovery") && l.contains("pageNo=3")));
    }

    @Test
    public void readCountShownGrowsWhenAnArticleIsOpened() throws Exception {
        RecyclerView hot = list(openFind(), 0);
        assertTrue(await(() -> hot.getAdapter().getItemCount() == 11));
        String before = text(hot, 2, R.id.hot_person);
        hot.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.hot_layout_box).performClick();
        backend.waitForLine("READ 3 ", 10000);
        RecyclerView again = list(openFind(), 0);
        assertTrue(await(() -> again.getAdapter().getItemCount() == 11));
        assertEquals(Integer.parseInt(before.replace("次阅读", "")) + 1,
                Integer.parseInt(text(again, 2, R.id.hot_person).replace("次阅读", "")));
    }

    @Test
    public void articlePageShowsFailureForAnUnknownIdAndNoBooksBlockWithoutBooks() {
        ActivityFindInfo gone = Robolectric.buildActivity(ActivityFindInfo.class,
                new Intent().putExtra("hotId", "999")).setup().get();
        assertTrue(await(() -> gone.findViewById(R.id.hot_info_sv).getVisibility() == View.GONE));
        ActivityFindInfo plain = Robolectric.buildActivity(ActivityFindInfo.class,
                new Intent().putExtra("hotId", "5")).setup().get();
        assertTrue(await(() -> plain.findViewById(R.id.xg_book_layout).getVisibility() == View.GONE));
        assertEquals("听书也是一种阅读", ((TextView) plain.findViewById(R.id.hot_info_name)).getText().toString());
    }

    @Test
    public void hotListShowsTheLastSavedPageWhenTheBackendIsUnreachable() throws Exception {
        RecyclerView hot = list(openFind(), 0);
        assertTrue(await(() -> hot.getAdapter().getItemCount() == 11));
        backend.stop();
        try {
            RecyclerView offline = list(openFind(), 0);
            assertTrue(await(() -> offline.getAdapter().getItemCount() == 11));
            assertEquals("冬日书单：十本暖心好书", text(offline, 0, R.id.hot_name));
        } finally {
            backend = Backend.start();
        }
    }

    private static ViewPager openFind() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.txt_search).performClick();
        await(() -> home.findViewById(R.id.find_vp) != null);
        return home.findViewById(R.id.find_vp);
    }

    private static RecyclerView list(ViewPager pager, int page) {
        await(() -> ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView() != null);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()
                .findViewById(R.id.find_hot_recycler);
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void scrollToEnd(RecyclerView rv) {
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
    }

    private static boolean await(Callable<Boolean> cond) {
        return Screen.waitFor(cond, 15000);
    }
}
