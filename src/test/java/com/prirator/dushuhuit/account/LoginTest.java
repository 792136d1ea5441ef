/*
 * Drives the login and bind screens against one backend shared by the whole class. Results are
 * checked in three places: toasts and dialogs, the token in SharedPreferences together with
 * GlobalFinalCode's static login fields, and the lines the backend prints. Each test starts logged
 * out because the @After step ends the session, which openLogin depends on to find the login
 * entry.
 */
package com.prirator.dushuhuit.account;

import android.content.Intent;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.testsupport.Screen;
import com.prirator.dushuhuit.testsupport.Session;
import com.prirator.dushuhuit.ui.personcenter.ActivityBindPhone;
import com.prirator.dushuhuit.ui.personcenter.HomeActivity;
import com.prirator.dushuhuit.ui.personcenter.LoginActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: logging in by phone and SMS code, WeChat sign-in and binding a phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {
    private static Backend backend;

    @BeforeClass
    public static void start() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        backend.stop();
    }

    @After
    public void logout() {
        Session.logout();
    }

    /** Logged out, the My tab offers login. */
    private static LoginActivity openLogin() {
        HomeActivity home = Ui.myTab();
        home.findViewById(R.id.login_no).performClick();
        return Ui.next(home, LoginActivity.class);
    }

    /** Asks a code for the phone on the screen and reads it from the SMS gateway's output. */
    private static String askCode(android.app.Activity a, String phone) throws Exception {
        // Only lines printed after seen are searched, so a code sent earlier for the same phone is
        // not picked up; 13800000003, for example, is used in two tests.
        int seen = backend.lines().size();
        Ui.type(a, R.id.login_phone, phone);
        a.findViewById(R.id.login_request_code).performClick();
        Screen.waitFor(() -> backend.lines().size() > seen && backend.lines().subList(seen, backend.lines().size()).toString().contains("SMS " + phone), 5000);
        // The code follows a fixed 16-character prefix: "SMS " (4) plus an 11-digit phone (15)
        // plus a space.
        return backend.waitForLine("^SMS " + phone + " ", 1000).substring(16);
    }

    /** The app's sign-in calls since line seen of the backend's output came over https. */
    private static void overTls(int seen, String... calls) {
        // Each call must match a whole output line exactly, not merely appear inside one.
        for (String call : calls) assertTrue(call, backend.lines().subList(seen, backend.lines().size()).contains("TLS POST /mall/memberUserInfo/" + call));
    }

    private static String token() {
        // A null default makes getParam read a String and return null when no token was saved.
        return (String) SharedUtils.getParam(RuntimeEnvironment.getApplication(), "token", null);
    }

    @Test
    public void logsInWithTheSmsCode() throws Exception {
        // seen is taken before the screen opens, so both the code request and the login call must
        // appear over TLS.
        int seen = backend.lines().size();
        LoginActivity login = openLogin();
        Ui.type(login, R.id.login_code, askCode(login, "13800000002"));
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(Screen.waitFor(login::isFinishing, 6000));
        assertTrue(GlobalFinalCode.LOGIN_STATUS);
        assertEquals(GlobalFinalCode.LOGIN_TOKEN, token());
        overTls(seen, "sendMessage", "loginUser");
        Ui.shows(Ui.myTab(), "周小书");
    }

    @Test
    public void phoneIsCheckedBeforeACodeIsSent() {
        LoginActivity login = openLogin();
        int seen = backend.lines().size();
        login.findViewById(R.id.login_request_code).performClick();
        assertEquals("请输入您的手机号!", ShadowToast.getTextOfLatestToast());
        // Three invalid numbers, each passed as the assert message so that a failure names it: a
        // 154 prefix, only ten digits, and a leading 2.
        for (String phone : new String[]{"15412345678", "1380000000", "23800000001"}) {
            Ui.type(login, R.id.login_phone, phone);
            login.findViewById(R.id.login_request_code).performClick();
            assertEquals(phone, "请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        }
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入您的验证码!", ShadowToast.getTextOfLatestToast());
        // A short settle gives any request that was started time to reach the backend before the
        // check that none did.
        Screen.settle(300);
        assertFalse(backend.lines().subList(seen, backend.lines().size()).toString().contains("memberUserInfo"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        LoginActivity login = openLogin();
        String code = askCode(login, "13800000001");
        // The fallback is chosen so that the typed code always differs from the one that was sent.
        Ui.type(login, R.id.login_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(Screen.waitFor(() -> "手机号或验证码错误,请重新输入".equals(ShadowToast.getTextOfLatestToast()), 6000));
        assertFalse(login.isFinishing());
        assertFalse(GlobalFinalCode.LOGIN_STATUS);
        // A refused login leaves no token behind.
        assertEquals(null, token());
    }

    @Test
    public void aBlacklistedUserGetsTheDialogAndNoToken() throws Exception {
        LoginActivity login = openLogin();
        Ui.type(login, R.id.login_code, askCode(login, "13800000003"));
        login.findViewById(R.id.login_btn).performClick();
        // The blacklist answer arrives as an alert dialog, not a toast, and the screen stays open.
        assertTrue(Screen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 6000));
        assertEquals("您已被拉入黑名单,详情请联系客服", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(login.isFinishing());
        assertEquals(null, token());
    }

    /** An unknown phone becomes a new user, as an SMS login does. */
    @Test
    public void aNewPhoneGetsAnAccount() throws Exception {
        Session.login(backend, "13912345678");
        // The expected text is the masked number, keeping the first three and last four digits.
        Ui.shows(Ui.myTab(), "139****5678");
    }

    @Test
    public void weChatSignInReportsThatTheServiceIsMissing() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_wechat).performClick();
        // Robolectric's package manager has no WeChat client installed, so the app shows this
        // toast.
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalFinalCode.LOGIN_STATUS);
    }

    /** The bind screen as LoginActivity starts it for a WeChat user without a phone. */
    @Test
    public void bindsAPhoneToTheWeChatUser() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBindPhone.class).putExtra("UId", "wx-7")
                .putExtra("UName", "微信书友").putExtra("UGender", "女").putExtra("UIconUrl", "http://www.bookmall.example/img/wx7.png");
        ActivityBindPhone bind = Robolectric.buildActivity(ActivityBindPhone.class, intent).setup().get();
        // seen is taken after setup, so only the bind's own requests are checked over TLS.
        int seen = backend.lines().size();
        Ui.type(bind, R.id.login_code, askCode(bind, "13700000007"));
        bind.findViewById(R.id.login_btn).performClick();
        assertTrue(Screen.waitFor(bind::isFinishing, 6000));
        // A successful bind finishes the screen, starts HomeActivity and stores the token; the
        // name expected afterwards is the UName extra.
        assertEquals(HomeActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals(GlobalFinalCode.LOGIN_TOKEN, token());
        overTls(seen, "sendMessage", "loginUser");
        Ui.shows(Ui.myTab(), "微信书友");
    }

    @Test
    public void aBlacklistedPhoneIsNotBound() throws Exception {
        // Only the UId extra is given; the other profile extras are absent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBindPhone.class).putExtra("UId", "wx-8");
        ActivityBindPhone bind = Robolectric.buildActivity(ActivityBindPhone.class, intent).setup().get();
        Ui.type(bind, R.id.login_code, askCode(bind, "13800000003"));
        bind.findViewById(R.id.login_btn).performClick();
        assertTrue(Screen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 6000));
        // A refused bind keeps the screen open and leaves the user logged out.
        assertFalse(bind.isFinishing());
        assertFalse(GlobalFinalCode.LOGIN_STATUS);
    }
}
