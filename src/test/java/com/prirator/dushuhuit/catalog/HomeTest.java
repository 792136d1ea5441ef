/*
 * Robolectric tests cover the home tab and the list screens it opens, against a local test backend
 * started once per class, with a logout after each test. The home test logs in and waits for the
 * shelf row, the count-downs and the banner pages. It then taps each "more" link and compares the
 * next started activity. The list tests build each list screen directly, await rows filled from
 * the backend and read the backend's request log for the page numbers asked for. Some tests
 * destroy a screen and check its count-down text no longer changes, and one stops the backend to
 * check refreshing ends.
 */
package com.prirator.dushuhuit.catalog;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.testsupport.Screen;
import com.prirator.dushuhuit.testsupport.Session;
import com.prirator.dushuhuit.ui.personcenter.ActivityFindWebView;
import com.prirator.dushuhuit.ui.personcenter.HomeActivity;
import com.prirator.dushuhuit.ui.personcenter.HomeMyBookActivity;
import com.prirator.dushuhuit.ui.personcenter.HomeMyHotActivity;
import com.prirator.dushuhuit.ui.personcenter.HomeMyMoreActivity;
import com.prirator.dushuhuit.ui.personcenter.HomeMyShareActivity;
import com.prirator.dushuhuit.ui.personcenter.XianshiMoreActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.prirator.dushuhuit.catalog.Ui.await;
import static com.prirator.dushuhuit.catalog.Ui.next;
import static com.prirator.dushuhuit.catalog.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab (banner, sections, the user's shelf row, count-downs, "more" links) and the lists it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    @After
    public void logout() {
        Session.logout();
    }

    @Test
    public void homeShowsBannerSectionsShelfAndCountDownsAndOpensEachMore() throws Exception {
        // Logging in before building home lets the shelf row show this user's book and reading
        // percentage.
        Session.login(backend, "13800000001");
        HomeActivity home = org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(await(() -> "江城往事".equals(text(home.getWindow().getDecorView(), R.id.tv_book_shelf))));
        assertEquals("80%", text(home.getWindow().getDecorView(), R.id.tv_bring_to_font_two));
        assertTrue(await(() -> text(home.getWindow().getDecorView(), R.id.tv_special_offer_time_one).startsWith("距结束")));
        assertTrue(String.join("|", Screen.texts(home.getWindow().getDecorView())).contains("星际航行简史"));

        ViewGroup banner = home.findViewById(R.id.picsviewpager);
        // The banner view group holds its ViewPager as first child, and that pager's adapter holds
        // the three banner pages.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertTrue(await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3));
        // Tapping the first page opens the web view, with that banner's link carried in the webUrl
        // extra.
        pages.getChildAt(0).performClick();
        assertEquals("http://www.bookmall.example/h5/index.html#/book?id=1",
                next(ActivityFindWebView.class).getIntent().getStringExtra("webUrl"));

        // The two arrays pair by index: a click on more[i] must start opens[i]. The hot and new
        // links both open HomeMyHotActivity.
        int[] more = {R.id.tv_home_hot, R.id.tv_home_my_new, R.id.tv_home_my_more, R.id.tv_home_my_book, R.id.tv_xianshi_more, R.id.bt_home_my_share};
        Class<?>[] opens = {HomeMyHotActivity.class, HomeMyHotActivity.class, HomeMyMoreActivity.class, HomeMyBookActivity.class,
                XianshiMoreActivity.class, HomeMyShareActivity.class};
        for (int i = 0; i < more.length; i++) {
            home.findViewById(more[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            assertEquals(opens[i].getName(), org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The flash-sale count-downs stop with the home tab. */
    @Test
    public void countDownsStopWhenTheScreenIsGone() {
        // The controller is kept so the activity can be driven through pause, stop and destroy
        // after the count-down has started.
        org.robolectric.android.controller.ActivityController<HomeActivity> app = org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup();
        android.widget.TextView time = app.get().findViewById(R.id.tv_special_offer_time_one);
        assertTrue(await(() -> time.getText().toString().startsWith("距结束")));
        app.pause().stop().destroy();
        // Cleared after destroy: a timer still ticking through the 2500 ms idle would write a
        // count-down over the empty text and fail the check.
        time.setText("");
        Ui.idle(2500);
        assertEquals("", time.getText().toString());
    }

    @Test
    public void listsShowTheirPagesFromTheBackend() throws Exception {
        HomeMyHotActivity hot = org.robolectric.Robolectric.buildActivity(HomeMyHotActivity.class,
                new android.content.Intent().putExtra("requestUrl", "/index/catDetail?catId=2").putExtra("type", "历史")).setup().get();
        RecyclerView hotList = hot.findViewById(R.id.rl_my_home_hot);
        // The no-more-data footer appears after the last page has loaded, so it is awaited before
        // the rows are read.
        assertTrue(await(() -> Screen.texts(hotList).contains("没有更多数据了")));
        assertTrue(Screen.texts(hotList).containsAll(java.util.Arrays.asList("长河纪年", "丝路商旅")));
        // The page number was appended with an ampersand because the URL already had a query:
        // catId=2&pageNo=1.
        assertTrue(backend.waitForLine("catDetail\\?catId=2&pageNo=1", 1000) != null);

        HomeMyHotActivity recommend = org.robolectric.Robolectric.buildActivity(HomeMyHotActivity.class,
                new android.content.Intent().putExtra("requestUrl", "/index/recommend")).setup().get();
        // Given only the recommend URL, the screen shows its own recommend title.
        assertEquals("热门推荐", text(recommend.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView recommended = recommend.findViewById(R.id.rl_my_home_hot);
        assertTrue(await(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 8));
        // With no query in requestUrl the page is appended with a question mark instead.
        assertTrue(backend.waitForLine("index/recommend\\?pageNo=1", 1000) != null);

        HomeMyMoreActivity cats = org.robolectric.Robolectric.buildActivity(HomeMyMoreActivity.class).setup().get();
        RecyclerView catList = cats.findViewById(R.id.rl_my_home_hot);
        assertTrue(await(() -> Screen.texts(catList).contains("少儿")));
        // Scrolling to the last adapter position brings the load-more footer on screen.
        catList.scrollToPosition(catList.getAdapter().getItemCount() - 1);
        assertTrue(await(() -> Screen.texts(catList).contains("上拉自动加载更多")));

        org.robolectric.android.controller.ActivityController<XianshiMoreActivity> shown =
                org.robolectric.Robolectric.buildActivity(XianshiMoreActivity.class).setup();
        XianshiMoreActivity special = shown.get();
        RecyclerView specialList = special.findViewById(R.id.rl_my_home_hot);
        assertTrue(await(() -> specialList.getAdapter().getItemCount() == 3));
        // Joining with "|" checks that the first row's title and its count-down sit in adjacent
        // text views.
        assertTrue(await(() -> String.join("|", Screen.texts(specialList)).contains("长河纪年|距结束：1天5小时")));
        assertTrue(Screen.texts(specialList).containsAll(java.util.Arrays.asList("￥19.90", "价格 ￥ 39.00")));

        // leaving the screen stops the rows' countdowns
        android.widget.TextView time = specialList.getChildAt(0).findViewById(R.id.tv_time);
        shown.pause().stop().destroy();
        time.setText("");
        // Runs two seconds of main-looper time, enough for any count-down tick left behind to
        // fire.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("", time.getText().toString());
    }

    @Test
    public void shareAndCategoryListsAskForTheirNextPageAtTheBottom() throws Exception {
        RecyclerView share = org.robolectric.Robolectric.buildActivity(HomeMyShareActivity.class).setup().get().findViewById(R.id.rl_my_home_hot);
        HomeMyMoreActivity cats = org.robolectric.Robolectric.buildActivity(HomeMyMoreActivity.class).setup().get();
        for (RecyclerView rv : new RecyclerView[]{share, cats.findViewById(R.id.rl_my_home_hot)}) {
            assertTrue(await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0));
            // Dragging to the end of each list should make it ask for its second page.
            Screen.dragToEnd(rv);
        }
        // Both page-2 requests must be logged, one per list, in exact request-line form.
        assertTrue(await(() -> backend.lines().containsAll(java.util.Arrays.asList("REQ GET /mall/index/shareMore?pageNo=2", "REQ GET /mall/index/moreCat?pageNo=2"))));
        // After the extra page the category list's refresh indicator must be off again.
        assertTrue(await(() -> !((SwipeRefreshLayout) cats.findViewById(R.id.find_hot_swipe)).isRefreshing()));
    }

    @Test
    public void shareAndCategoryListsStopLoadingWhenTheBackendIsUnreachable() throws Exception {
        HomeMyShareActivity share = org.robolectric.Robolectric.buildActivity(HomeMyShareActivity.class).setup().get();
        HomeMyMoreActivity cats = org.robolectric.Robolectric.buildActivity(HomeMyMoreActivity.class).setup().get();
        SwipeRefreshLayout shareSwipe = share.findViewById(R.id.find_hot_swipe), catSwipe = cats.findViewById(R.id.find_hot_swipe);
        // Waits for the first loads to end, so the check after the stop reflects the failed
        // refresh rather than the initial one.
        assertTrue(await(() -> !shareSwipe.isRefreshing() && !catSwipe.isRefreshing()));
        backend.stop();
        try {
            // Calls the refresh handler directly, as a pull would. With the backend down both
            // requests fail, and each indicator must still be turned off.
            share.onRefreshData();
            cats.onRefreshData();
            assertTrue(await(() -> !shareSwipe.isRefreshing() && !catSwipe.isRefreshing()));
        } finally {
            // Restarted in finally so later tests and stopBackend have a running backend.
            backend = Backend.start();
        }
    }
}
