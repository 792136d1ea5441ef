/*
 * Covers signing up for an event from the events tab, the success screen and its QR code, and the
 * user's sign-up list with deletion by long press. It also covers the logged-out refusal, paging
 * of the events list, and the standalone sign-up form. events switches to the events page and
 * waits for its first page. signUp opens the event in a given row and taps 报名. The next screen is
 * read from the intents the page starts. qr decodes the QR image with ZXing, so the test can
 * compare the JSON it holds. All tests share one Backend, and logout runs after each one.
 */
package com.prirator.dushuhuit.club;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.fragment.FragmentReadBookThree;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.testsupport.Session;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookBaoMing;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookBaoMingSuccess;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookInfo;
import com.prirator.dushuhuit.ui.personcenter.HomeActivity;
import com.prirator.dushuhuit.ui.personcenter.MySignUpActivity;
import com.prirator.dushuhuit.ui.personcenter.PersonProduceActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.prirator.dushuhuit.club.ClubTabTest.clubTab;
import static com.prirator.dushuhuit.club.ClubTabTest.fragment;
import static com.prirator.dushuhuit.club.ClubTabTest.next;
import static com.prirator.dushuhuit.club.ClubTabTest.started;
import static com.prirator.dushuhuit.club.ClubTabTest.text;
import static com.prirator.dushuhuit.club.ClubTabTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The events tab, an event's page, signing up with its QR code, and the user's sign-ups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClubSignUpTest {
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

    /** The events tab of the first column, its first page shown. */
    private static RecyclerView events(HomeActivity home) {
        // Item 2 of the tab pager is the events fragment; 历史读书沙龙 in its text marks the first page
        // as loaded.
        ClubTabTest.page(home, 2);
        View three = fragment(home, FragmentReadBookThree.class).getView();
        assertTrue(until(() -> text(three).contains("历史读书沙龙"), 10000));
        return three.findViewById(R.id.readBook_recycler);
    }

    /** Opens the event in the row and taps 报名 on its page. */
    private static ActivityReadBookInfo signUp(HomeActivity home, RecyclerView events, int row) {
        // The wait on the speaker line ensures the details are bound before 报名 is tapped.
        events.findViewHolderForAdapterPosition(row).itemView.performClick();
        ActivityReadBookInfo info = Robolectric.buildActivity(ActivityReadBookInfo.class, started(home)).setup().get();
        assertTrue(until(() -> text(info).contains("主讲人：王思远"), 10000));
        // The click's outcome is not read here. Callers either wait for the next screen with next
        // or check a toast.
        info.findViewById(R.id.info_baoMing).performClick();
        return info;
    }

    private static String qr(ImageView view) throws Exception {
        // The cast requires the image to be a BitmapDrawable.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // getPixels writes one ARGB int per pixel, row by row with a stride equal to the width;
        // that is the layout RGBLuminanceSource expects.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer turns luminance into black and white. decode throws NotFoundException
        // when no code is found, which fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    private static MySignUpActivity mySignUps() {
        // Built fresh on each call so the list reflects the backend's current state. It waits only
        // for the adapter, because an empty list still sets one (as the last check of the deletion
        // test shows).
        MySignUpActivity mine = Robolectric.buildActivity(MySignUpActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.rl_my_home_hot);
        assertTrue(until(() -> rows.getAdapter() != null, 10000));
        return mine;
    }

    @Test
    public void anEventIsSignedUpForAndItsQrCodeHoldsTheSignUp() throws Exception {
        Session.login(backend, "13800000002");
        HomeActivity home = clubTab();
        ActivityReadBookInfo info = signUp(home, events(home), 1);
        String page = text(info);
        assertTrue(page, page.contains("冬夜诗会") && page.contains("时间 : 2027-01-08 19:00-21:00") && page.contains("地址 : 北京市朝阳区书香路1号"));
        // next polls for up to 10 seconds, because the success screen starts only after the
        // sign-up answer arrives.
        Intent done = next(info);
        assertEquals(ActivityReadBookBaoMingSuccess.class.getName(), done.getComponent().getClassName());
        ActivityReadBookBaoMingSuccess success = Robolectric.buildActivity(ActivityReadBookBaoMingSuccess.class, done).setup().get();
        assertEquals("冬夜诗会", ((TextView) success.findViewById(R.id.tv_title)).getText().toString());
        // The QR holds the event id, the logged-in user id and the club id as JSON. The whole text
        // is compared, so the key order matters.
        assertEquals("{\"activityId\":\"2\",\"userId\":\"13800000002\",\"readClubId\":\"1\"}",
                qr((ImageView) success.findViewById(R.id.info_baoMing_success_img)));
        success.findViewById(R.id.share_wechat).performClick();
        // Without a WeChat package, sharing only shows a toast.
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Back on the event page, the speaker block opens the speaker's profile.
        info.findViewById(R.id.layout_specher).performClick();
        PersonProduceActivity speaker = Robolectric.buildActivity(PersonProduceActivity.class, started(info)).setup().get();
        assertTrue(text(speaker).contains("主讲人简介|大学教师，爱读诗。"));
    }

    @Test
    public void aSignUpIsListedOnceShowsItsQrCodeAndCanBeDeleted() throws Exception {
        Session.login(backend, "13800000001");
        HomeActivity home = clubTab();
        RecyclerView events = events(home);
        // Signs up twice for the event in row 1, waiting each time with next for the success
        // screen.
        for (int k = 0; k < 2; k++) {
            next(signUp(home, events, 1));
        }
        MySignUpActivity mine = mySignUps();
        RecyclerView rows = mine.findViewById(R.id.rl_my_home_hot);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Rows are numbered from No.1 and show the title and the speaker.
        assertTrue(text(mine).contains("No.1|冬夜诗会|主讲人 : 王思远"));
        // Tapping a row opens the success screen again, and its QR names this user.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_sign_layout).performClick();
        ActivityReadBookBaoMingSuccess qr = Robolectric.buildActivity(ActivityReadBookBaoMingSuccess.class, started(mine)).setup().get();
        assertTrue(qr((ImageView) qr.findViewById(R.id.info_baoMing_success_img)).contains("\"userId\":\"13800000001\""));

        // a long press asks to delete and opens nothing when the finger lifts
        View row = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_sign_layout);
        // MotionEvent times are in milliseconds: down at 0 and up at 1000, so the press lasts one
        // second, longer than the platform's long-press timeout.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the looper clock by one second fires the long-press callback posted on
        // ACTION_DOWN.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        // The long press consumes the gesture, so lifting the finger starts no activity.
        assertNull(started(mine));
        // Confirming the dialog sends the delete. The list reopened afterwards shows zero rows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        MySignUpActivity again = mySignUps();
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rl_my_home_hot)).getAdapter().getItemCount());
    }

    @Test
    public void signingUpLoggedOutShowsTheBackendsRefusal() {
        // No login here: the sign-up is refused and the refusal appears as a toast.
        HomeActivity home = clubTab();
        signUp(home, events(home), 1);
        assertTrue(until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void theEventsTabLoadsItsNextPageAtTheEnd() {
        HomeActivity home = clubTab();
        RecyclerView events = events(home);
        // The first page fills 11 rows. Scrolling toward the end asks for the next page, which
        // brings the count to 12.
        assertEquals(11, events.getAdapter().getItemCount());
        events.smoothScrollToPosition(10);
        assertTrue(until(() -> events.getAdapter().getItemCount() == 12, 10000));
        // The new row must be laid out before its text becomes part of the view tree.
        events.scrollToPosition(11);
        assertTrue(until(() -> text(events).contains("新年书单分享"), 5000));
    }

    @Test
    public void theSignUpFormChecksItsFieldsAndPassesItsIdsOn() {
        // The form takes the event and user ids as extras and passes them unchanged to the success
        // screen.
        ActivityReadBookBaoMing form = Robolectric.buildActivity(ActivityReadBookBaoMing.class,
                new Intent().putExtra("qr_code_id", "2").putExtra("qr_code_user", "13800000001")).setup().get();
        form.findViewById(R.id.info_baoMing_btn).performClick();
        // Name and phone are empty, so submitting only shows a toast.
        assertEquals("请完善您的信息后再进行提交!", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.info_baoMing_name)).setText("林读者");
        ((TextView) form.findViewById(R.id.info_baoMing_phone)).setText("13800000001");
        form.findViewById(R.id.info_baoMing_btn).performClick();
        Intent done = started(form);
        assertEquals(ActivityReadBookBaoMingSuccess.class.getName(), done.getComponent().getClassName());
        assertEquals("2|13800000001", done.getStringExtra("qr_code_id") + "|" + done.getStringExtra("qr_code_user"));
    }
}
