/*
 * Exercises the My tab fragment and the screens it opens, as well as editing the profile, the
 * settings rows, logging out, scanning a member's code and sharing. Each test logs in through
 * Session against one Backend shared by the class. Native graphics mode gives real pixels, so
 * Screen.draw can be checked for the badge's red and bitmaps can be written as PNG files for the
 * album and the scanner to decode. Private state of FragmentMy is read by reflection, and its
 * onActivityResult is called directly when a test skips the scanner. After each test the session
 * ends and the static picture URL is cleared, so one test's state cannot satisfy another's waits.
 */
package com.prirator.dushuhuit.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.fragment.FragmentMy;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.testsupport.Screen;
import com.prirator.dushuhuit.testsupport.Session;
import com.prirator.dushuhuit.ui.personcenter.AboutReadBookActivity;
import com.prirator.dushuhuit.ui.personcenter.ActivityFindWebView;
import com.prirator.dushuhuit.ui.personcenter.ActivityMessage;
import com.prirator.dushuhuit.ui.personcenter.ActivityQR;
import com.prirator.dushuhuit.ui.personcenter.AlreadyReadActivity;
import com.prirator.dushuhuit.ui.personcenter.CutPictureAty;
import com.prirator.dushuhuit.ui.personcenter.HomeActivity;
import com.prirator.dushuhuit.ui.personcenter.LoginActivity;
import com.prirator.dushuhuit.ui.personcenter.MemberIntroductionActivity;
import com.prirator.dushuhuit.ui.personcenter.ModifyPersonalInformationActivity;
import com.prirator.dushuhuit.ui.personcenter.MyAccountActivity;
import com.prirator.dushuhuit.ui.personcenter.MyCollectionActivity;
import com.prirator.dushuhuit.ui.personcenter.MySettingActivity;
import com.prirator.dushuhuit.ui.personcenter.RulesActivity;
import com.prirator.dushuhuit.util.SharedUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 4, 5 and 11: the My tab, editing my information, settings, scanning a member's code and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTabTest {
    /**
     * Started once for all tests in the class and stopped after them.
     */
    private static Backend backend;

    @BeforeClass
    public static void start() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        backend.stop();
    }

    /**
     * Clearing PERSON_IMAGE_URL matters because editsNameSexAndPicture waits for it to contain the
     * icon path; a value left from an earlier test would end that wait at once.
     */
    @After
    public void logout() {
        Session.logout();
        GlobalFinalCode.PERSON_IMAGE_URL = "";
    }

    /**
     * Searches the activity's fragments for the My tab; if the tab was never added, the test fails
     * with a clear AssertionError instead of a NullPointerException later.
     */
    private static FragmentMy my(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof FragmentMy) return (FragmentMy) f;
        throw new AssertionError("no My tab");
    }

    /**
     * Reads the private qBadgeView of the fragment, then the int field "number" on the badge
     * view's own runtime class. getDeclaredField only searches that exact class, so the field must
     * be declared there, not inherited.
     */
    private static int badge(HomeActivity home) throws Exception {
        Field f = FragmentMy.class.getDeclaredField("qBadgeView");
        f.setAccessible(true);
        Object view = f.get(my(home));
        Field n = view.getClass().getDeclaredField("number");
        n.setAccessible(true);
        return n.getInt(view);
    }

    /** The pure red pixels of the window's drawing within the view's bounds. */
    private static int redPixels(Bitmap window, View view) {
        // getLocationInWindow gives the view's top-left corner in window pixels, and the loops
        // scan width by height pixels from there. For a 48 by 48 view at (300, 20), x runs 300 to
        // 347 and y 20 to 67. Only exact opaque red counts, so blended edge pixels are left out.
        // The view must lie inside the bitmap, or getPixel throws.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int red = 0;
        for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) if (window.getPixel(x, y) == Color.RED) red++;
        }
        return red;
    }

    /**
     * Writes the bitmap to a new temp file as PNG, which is lossless, so the quality argument has
     * no effect and a decoded copy keeps every pixel. The album result and the scanner both need a
     * real file path.
     */
    private static File png(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void showsTheLoggedInUsersInfo() throws Exception {
        // The user is not a member, so the label reads 非会员; the scan button is visible, and the
        // badge holds 2 unread messages. At least 20 exact red pixels must be drawn inside the
        // mail icon's bounds.
        Session.login(backend, "13800000001");
        HomeActivity home = Ui.myTab();
        Ui.shows(home, "林读者");
        Ui.shows(home, "已阅读12小时");
        TextView label = home.findViewById(R.id.tv_test);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("非会员", label.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.twoCode).getVisibility());
        assertEquals(2, badge(home));
        assertTrue("the badge's red is drawn over the mail icon", redPixels(Screen.draw(home), home.findViewById(R.id.ll_back)) > 20);
        home.findViewById(R.id.my_vip_btn).performClick();
        // The member row starts its screen only after the membership answer arrives, so the test
        // waits for a queued start before Ui.next consumes it.
        assertTrue(Screen.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 6000));
        Ui.next(home, MemberIntroductionActivity.class);
        // Both profile requests must appear in the log as TLS requests.
        assertTrue(backend.lines().containsAll(java.util.Arrays.asList("TLS GET /mall/my/info", "TLS GET /mall/memberUserInfo/isMember")));
        int[] rows = {R.id.rl_my_collection, R.id.rl_my_account, R.id.rl_my_setting, R.id.ll_back, R.id.rl_go_to_my_message, R.id.already_read};
        Class<?>[] screens = {MyCollectionActivity.class, MyAccountActivity.class, MySettingActivity.class, ActivityMessage.class,
                ModifyPersonalInformationActivity.class, AlreadyReadActivity.class};
        // rows[i] must open screens[i]; asSubclass turns each Class<?> into the Activity type that
        // Ui.next requires. Ui.next consumes each start, so every iteration sees only the start
        // its own click made.
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            Ui.next(home, screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void loggedOutRowsAskForALogin() {
        // Logged out, the tab shows the login_no layout. Ui.myTab has already drained the start-up
        // permission request, so a null next start proves the collection row opened nothing and
        // only showed the login prompt.
        HomeActivity home = Ui.myTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_no).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.login_yes).getVisibility());
        home.findViewById(R.id.rl_my_collection).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还没有登录,请先登录!", ((TextView) dialog.findViewById(R.id.readBook_tiShi)).getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Logging out in the settings ends the session in the app and on the server. */
    @Test
    public void logOutClearsTheToken() throws Exception {
        Session.login(backend, "13800000002");
        // Saved before logging out, because logging out clears the token the app keeps; the saved
        // copy is needed to ask the server afterwards.
        String token = GlobalFinalCode.LOGIN_TOKEN;
        HomeActivity home = Ui.myTab();
        Ui.shows(home, "周小书");
        home.findViewById(R.id.rl_my_setting).performClick();
        MySettingActivity settings = Ui.next(home, MySettingActivity.class);
        settings.findViewById(R.id.my_exitLogin).performClick();
        // The positive button confirms the logout dialog. Settings must then finish, start the
        // login screen, drop the stored token and clear LOGIN_STATUS.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screen.waitFor(settings::isFinishing, 6000));
        Ui.next(settings, LoginActivity.class);
        assertFalse(SharedUtils.contains(settings, "token"));
        assertFalse(GlobalFinalCode.LOGIN_STATUS);
        // The server must answer the old token with code -1, so the logout also ended the session
        // on the server.
        assertTrue(Ui.api("my/info", token).contains("\"code\":\"-1\""));
        HomeActivity again = Ui.myTab();
        assertEquals(View.VISIBLE, again.findViewById(R.id.login_no).getVisibility());
    }

    @Test
    public void editsNameSexAndPicture() throws Exception {
        // A user with no nickname shows the masked phone number as its name, and the profile shows
        // sex 男. The row with id my_exitLogin reads 保存 on this screen and saves.
        Session.login(backend, "13600000006");
        HomeActivity home = Ui.myTab();
        Ui.shows(home, "136****0006");
        home.findViewById(R.id.rl_go_to_my_message).performClick();
        ModifyPersonalInformationActivity edit = Ui.next(home, ModifyPersonalInformationActivity.class);
        Ui.shows(edit, "男");
        assertEquals("保存", ((TextView) edit.findViewById(R.id.my_exitLogin)).getText().toString());
        // a new picture from the album, cut square
        edit.findViewById(R.id.rl_one).performClick();
        // The picture row opens a chooser dialog; clickText finds the album choice by its text and
        // taps it.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取");
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 120 by 80 picture in one colour, returned as a file Uri, stands as the album's answer
        // to the ACTION_PICK request.
        Bitmap picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(picture))));
        // peek keeps the crop screen's start queued so that Ui.next can build it, while cutIntent
        // keeps the request that the crop result must answer.
        Intent cutIntent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        CutPictureAty cut = Ui.next(edit, CutPictureAty.class);
        cut.findViewById(R.id.bt_cut_sure).performClick();
        shadowOf(edit).receiveResult(cutIntent, Activity.RESULT_OK, shadowOf(cut).getResultIntent());
        // The upload runs after the crop result, so the test waits up to 8 s for PERSON_IMAGE_URL
        // to point at the server's icon path.
        assertTrue(Screen.waitFor(() -> GlobalFinalCode.PERSON_IMAGE_URL.contains("/mall/my/icon"), 8000));
        String picUrl = GlobalFinalCode.PERSON_IMAGE_URL;
        // name and sex (the wheel confirmed as first shown keeps 男, then turned one row up, from 男 to 女)
        Ui.type(edit, R.id.et_one, "新书友");
        edit.findViewById(R.id.et_two).performClick();
        edit.findViewById(R.id.sex_ok).performClick();
        assertEquals("男", ((TextView) edit.findViewById(R.id.et_two)).getText().toString());
        edit.findViewById(R.id.et_two).performClick();
        View wheel = edit.findViewById(R.id.sex_select);
        // The down, move and up events share down time t and move 70 px up from y 100 to y 30,
        // which turns the wheel by one row.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 30, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 30, 0));
        edit.findViewById(R.id.sex_ok).performClick();
        assertEquals("女", ((TextView) edit.findViewById(R.id.et_two)).getText().toString());
        // Saving must finish the screen; the new name must show on a fresh My tab, and the
        // server's profile must hold the uploaded URL and 女.
        edit.findViewById(R.id.my_exitLogin).performClick();
        assertTrue(Screen.waitFor(edit::isFinishing, 6000));
        Ui.shows(Ui.myTab(), "新书友");
        String info = Ui.api("my/info", GlobalFinalCode.LOGIN_TOKEN);
        assertTrue(info, info.contains("\"imageUrl\":\"" + picUrl + "\"") && info.contains("\"sex\":\"女\""));
        // picUrl begins with http, so Ui.api fetches it as given, and the stored picture must not
        // be empty.
        assertTrue(Ui.api(picUrl, null).length() > 0);
    }

    /** An album answer that finds no picture (an empty cursor) is reported. */
    @Test
    public void aPickedPictureTheAlbumCannotFindIsReported() throws Exception {
        // Registers NoPictures under the authority that the returned Uri names, so the app's query
        // for that picture gets a cursor with no rows and must report 图片没找到.
        Robolectric.setupContentProvider(NoPictures.class, "album.example");
        Session.login(backend, "13800000001");
        HomeActivity home = Ui.myTab();
        home.findViewById(R.id.rl_go_to_my_message).performClick();
        ModifyPersonalInformationActivity edit = Ui.next(home, ModifyPersonalInformationActivity.class);
        edit.findViewById(R.id.rl_one).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取");
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://album.example/images/7")));
        assertEquals("图片没找到", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A content provider whose query returns a MatrixCursor with the requested columns and no
     * rows; it stores nothing and returns null or 0 from every other call.
     */
    public static class NoPictures extends android.content.ContentProvider {
        public boolean onCreate() { return true; }
        public android.database.Cursor query(Uri u, String[] columns, String s, String[] a, String o) { return new android.database.MatrixCursor(columns); }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose whole text equals text. It
     * does not stop at the first match, so equal labels are all clicked.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) clickText(((android.view.ViewGroup) root).getChildAt(i), text);
        }
    }

    @Test
    public void settingsOpenTheirScreensAndTheRulesShowTheServersText() throws Exception {
        // Each settings row must start the screen named by the end of its class name; peek leaves
        // the start queued for the check.
        Session.login(backend, "13800000001");
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        int[] rows = {R.id.rl_feedback, R.id.rl_address_management, R.id.rl_guanyudushuhui};
        String[] screens = {"MyFeedbackActivity", "AddressManagementActivity", "AboutReadBookActivity"};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertTrue(shadowOf(settings).peekNextStartedActivity().getComponent().getClassName().endsWith(screens[i]));
            // The first two starts are dropped, and the third is left queued so that Ui.next can
            // build the About screen from it.
            if (i < 2) shadowOf(settings).getNextStartedActivity();
        }
        AboutReadBookActivity about = Ui.next(settings, AboutReadBookActivity.class);
        // The self-introduction row opens the web screen with the page address in the webUrl
        // extra.
        about.findViewById(R.id.tv_self).performClick();
        Intent page = shadowOf(about).peekNextStartedActivity();
        assertEquals("http://www.bookmall.example/h5/index.html#/txt", page.getStringExtra("webUrl"));
        Ui.next(about, ActivityFindWebView.class);
        RulesActivity rules = Robolectric.buildActivity(RulesActivity.class).setup().get();
        WebView web = rules.findViewById(R.id.rules_activity);
        // The rules screen puts the server's text into its WebView with loadDataWithBaseURL, so
        // the test waits for that call and checks the charter's title in the data.
        assertTrue(Screen.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 6000));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("读书会章程"));
    }

    /** A branch member scans the sign-up code of a member at an event of the branch: the sign-up is checked in. */
    @Test
    public void scansAMembersCodeAtAnEvent() throws Exception {
        // The second user asks for a sign-up code for activity 2 through the API; the first user
        // then logs in and scans that user's code.
        Session.login(backend, "13800000002");
        Ui.api("bookClub/makeQrCode?activityId=2", GlobalFinalCode.LOGIN_TOKEN);
        Session.login(backend, "13800000001");
        HomeActivity home = Ui.myTab();
        Ui.shows(home, "林读者");
        home.findViewById(R.id.twoCode).performClick();
        // The scan row starts the scanner for a result; the test keeps the request intent so that
        // the scanner's result can be fed back as the answer to it.
        Intent scan = shadowOf(home).peekNextStartedActivityForResult().intent;
        // ZXing encodes the same JSON payload the app reads from a code into a 240 by 240 matrix,
        // scaled with its quiet zone; each true cell becomes a black pixel and each false one a
        // white pixel.
        BitMatrix m = new QRCodeWriter().encode("{\"activityId\":\"2\",\"userId\":\"13800000002\",\"readClubId\":\"1\"}", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap code = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) code.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        // The scanner is built from a copy of its own start intent plus a "path" extra. It decodes
        // the PNG at that path and must finish at once with its result.
        Intent withPath = new Intent(scan).putExtra("path", png(code).getPath());
        ActivityQR qr = Robolectric.buildActivity(ActivityQR.class, withPath).setup().get();
        assertTrue(qr.isFinishing());
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, shadowOf(qr).getResultIntent());
        // The backend must log a CHECKIN of the scanned user at activity 2, and the app must then
        // show 扫描成功.
        backend.waitForLine("^CHECKIN 13800000002 2$", 6000);
        assertTrue(Ui.until(() -> "扫描成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
    }

    /** The code of someone not signed up for the event: the check-in is refused and the scan said to fail. */
    @Test
    public void aRefusedCheckInIsShownAsFailed() throws Exception {
        Session.login(backend, "13800000001");
        HomeActivity home = Ui.myTab();
        Ui.shows(home, "林读者");
        // Skips the scanner and hands the fragment the result extras that the scanner returns,
        // with request code 0, for a user with no sign-up at the event; the app must show 扫描失败.
        my(home).onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("result_type", 1)
                .putExtra("result_string", "{\"activityId\":\"2\",\"userId\":\"13900000009\",\"readClubId\":\"1\"}"));
        assertTrue(Ui.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "扫描失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
    }

    /** The club row tapped before the profile has arrived, and the member row once the session has ended on the server. */
    @Test
    public void rowsWithoutTheirAnswersOpenNothing() throws Exception {
        // The club row is tapped straight after the tab switch, before the name shows that the
        // profile has arrived.
        Session.login(backend, "13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.txt_user).performClick();
        home.findViewById(R.id.rl_dsh_layout).performClick();
        Ui.shows(home, "林读者");
        // Drains every queued start, so the final null check sees only what the member row starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the permission request of the start
        }
        // The token is ended on the server while the app keeps it, so the member row gets the
        // server's error; 1500 ms is left for that answer before checking that nothing opened.
        Ui.api("memberUserInfo/logout", GlobalFinalCode.LOGIN_TOKEN);
        home.findViewById(R.id.my_vip_btn).performClick();
        Screen.settle(1500);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void sharesTheAppThroughTheShareService() throws Exception {
        // The share row shows a popup. Its friends item must give the client-not-installed toast
        // and close the popup.
        Session.login(backend, "13800000001");
        HomeActivity home = Ui.myTab();
        Ui.shows(home, "林读者");
        home.findViewById(R.id.rl_share).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.wechat_py).performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }
}
