/*
 * Robolectric tests cover reading a book from its details page, against a local test backend, with
 * a logout after each test and a reset of the static reading globals. The read helper taps read,
 * waits for the next started activity and checks that it is ReadAfterActivity. The stored helper
 * queries the greenDAO PayBookBean table by book id to show what the download saved. Tests then
 * build ReadAfterActivity from the captured intent and tap its book area to open the epub reader
 * or the pdf view. They wait for the backend's log lines that record the progress sent.
 */
package com.prirator.dushuhuit.catalog;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.global.GlobalFinalCodeRead;
import com.ixleria.android.kooreader.KooReader;
import com.prirator.dushuhuit.EBApplication;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.db.PayBookBean;
import com.prirator.dushuhuit.bean.db.PayBookBeanDao;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.testsupport.Screen;
import com.prirator.dushuhuit.testsupport.Session;
import com.prirator.dushuhuit.ui.personcenter.HomeMyBookActivity;
import com.prirator.dushuhuit.ui.personcenter.ReadAfterActivity;
import com.prirator.dushuhuit.ui.personcenter.ReadBookDetailsActivity;
import com.prirator.dushuhuit.ui.personcenter.ReadEpubActivity;
import com.prirator.dushuhuit.ui.personcenter.ReadPDFActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.prirator.dushuhuit.catalog.BookDetailsTest.open;
import static com.prirator.dushuhuit.catalog.Ui.await;
import static com.prirator.dushuhuit.catalog.Ui.next;
import static com.prirator.dushuhuit.catalog.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading: the download into PAY_BOOK_BEAN, the epub reader or the pdf view, and the progress sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadTest {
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
    public void reset() {
        Session.logout();
        // These GlobalFinalCodeRead fields are static, so without the reset one test's progress
        // and callback would carry into the next.
        GlobalFinalCodeRead.curProgress = "0";
        GlobalFinalCodeRead.readBack = null;
    }

    /** Taps read on the details and returns the reading screen's intent, once the book is there. */
    private static Intent read(ReadBookDetailsActivity d) {
        d.findViewById(R.id.readBook_btn).performClick();
        // The start only follows the download; peek waits without removing the intent, then
        // getNextStartedActivity takes it.
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReadAfterActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void tap(ReadAfterActivity after) {
        // Only an ACTION_UP at (10, 10) is dispatched to the layout, with no preceding
        // ACTION_DOWN.
        after.findViewById(R.id.showBook_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * Returns every stored row for the id, so the size shows whether a read stored the book twice.
     */
    private static List<PayBookBean> stored(String bookId) {
        return EBApplication.getDaoSession().getPayBookBeanDao().queryBuilder()
                .where(PayBookBeanDao.Properties.BookId.eq(bookId)).list();
    }

    @Test
    public void anEpubIsDownloadedStoredOpenedInTheReaderAndItsProgressReachesTheShelf() throws Exception {
        Session.login(backend, "13900000061");
        ReadBookDetailsActivity d = open("1");
        // The book goes on the shelf first so the shelf screen later has a row to show the
        // progress in.
        d.findViewById(R.id.rl_add_bookshelf).performClick();
        assertTrue(await(() -> "已加入书架".equals(text(d.getWindow().getDecorView(), R.id.tv_jiarushujia))));
        Intent intent = read(d);
        PayBookBean book = (PayBookBean) intent.getSerializableExtra("payBook");
        assertTrue(book.getBookAddress().endsWith("/1.epub"));
        // The default is true, so the assertion also fails if the extra is missing.
        assertFalse(intent.getBooleanExtra("isTryRead", true));
        assertEquals(1, stored("1").size());
        // A fresh download is stored once, with read page "0".
        assertEquals("0", stored("1").get(0).getBookReadPage());

        ReadAfterActivity after = Robolectric.buildActivity(ReadAfterActivity.class, intent).setup().get();
        assertEquals("江城往事", text(after.getWindow().getDecorView(), R.id.showBook_name));
        // Set before the tap so the progress sent on opening is 40, matching the logged 40%
        // awaited below.
        GlobalFinalCodeRead.curProgress = "40";
        tap(after);
        assertTrue(String.valueOf(next(KooReader.class).getIntent().getStringExtra("kooreader.path")).endsWith("/1.epub"));
        // The backend logs the user, the book id and the percentage it received.
        backend.waitForLine("PROGRESS 13900000061 1 40%", 10000);
        RecyclerView shelf = Robolectric.buildActivity(HomeMyBookActivity.class).setup().get().findViewById(R.id.rl_my_home_hot);
        assertTrue(await(() -> Screen.texts(shelf).contains("40%")));

        // A second read uses the stored file, adds none, and counts a read.
        read(d);
        assertEquals(1, stored("1").size());
        // The repeat read reaches the backend as an updateReadNum request, and reopened details
        // show the count one higher, 12 to 13.
        backend.waitForLine("REQ GET /mall/product/updateReadNum\\?productId=1", 10000);
        assertEquals("13人阅读", text(open("1").getWindow().getDecorView(), R.id.tv_read_number));

        // Sets up the epub screen from the same stored book; passing means setup did not throw.
        Robolectric.buildActivity(ReadEpubActivity.class, new Intent().putExtra("payBook", book)).setup();
    }

    @Test
    public void aSpecialPdfWithoutPurchaseIsATrialAndItsPageProgressIsSentAndKept() throws Exception {
        Session.login(backend, "13900000062");
        ReadBookDetailsActivity d = open("2");
        // Waits for the member check to answer and runs the main looper 300 ms more before read is
        // tapped.
        backend.waitForLine("REQ GET /mall/memberUserInfo/isMember", 10000);
        Ui.idle(300);
        Intent intent = read(d);
        // Book 2, read without a purchase, starts the reading screen with isTryRead set.
        assertTrue(intent.getBooleanExtra("isTryRead", false));
        ReadAfterActivity after = Robolectric.buildActivity(ReadAfterActivity.class, intent).setup().get();
        tap(after);
        ReadPDFActivity pdf = next(ReadPDFActivity.class);
        backend.waitForLine("PROGRESS 13900000062 2 50%", 10000);
        // waitForLine returns the matched line: reading page 0 of 2 is sent as
        // readPage=0&totalPage=2, logged above as 50%.
        assertTrue(backend.waitForLine("updateReadHowMany", 100).contains("readPage=0&totalPage=2"));
        ((ViewPager) pdf.findViewById(R.id.pdf)).setCurrentItem(1);
        // Moving the pager to index 1 stores "1" as the book's read page.
        assertEquals("1", stored("2").get(0).getBookReadPage());
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.pdf).getVisibility());
    }

    @Test
    public void aFailedDownloadStoresNothingAndAClosedReadingScreenLeavesTheEventBus() throws Exception {
        Session.login(backend, "13900000063");
        open("5").findViewById(R.id.readBook_btn).performClick();
        // The download for book 5 is requested, yet the test expects no reading screen to start
        // and nothing to be stored.
        backend.waitForLine("REQ GET /mall/product/download\\?productId=5", 10000);
        // One second of idling gives any late start or store time to happen before the checks.
        Ui.idle(1000);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(stored("5").isEmpty());

        org.robolectric.android.controller.ActivityController<ReadAfterActivity> after = Robolectric.buildActivity(ReadAfterActivity.class,
                read(open("1"))).setup();
        after.pause().stop().destroy();
        // After full teardown the activity must no longer be registered with the default EventBus.
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(after.get()));
    }
}
