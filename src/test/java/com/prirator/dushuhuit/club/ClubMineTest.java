/*
 * Checks where the My tab's reading-club row leads. A user in a branch gets MyReadHuiActivity,
 * showing the branch, its leader and its coming events. A user in no branch gets the branch
 * application form. clubRow logs in, opens the My tab and waits for the user's nickname as proof
 * the profile loaded. It then taps the row and returns the started intent, which each test builds
 * into the real screen. The form test exercises only the form's own field checks; it never submits
 * valid data.
 */
package com.prirator.dushuhuit.club;

import android.content.Intent;
import android.widget.EditText;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.testsupport.Backend;
import com.prirator.dushuhuit.testsupport.Session;
import com.prirator.dushuhuit.ui.personcenter.FenHuiShenQingNewActivity;
import com.prirator.dushuhuit.ui.personcenter.HomeActivity;
import com.prirator.dushuhuit.ui.personcenter.MyReadHuiActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.prirator.dushuhuit.club.ClubTabTest.started;
import static com.prirator.dushuhuit.club.ClubTabTest.text;
import static com.prirator.dushuhuit.club.ClubTabTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The My tab's reading-club row: the user's branch, or the branch application. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClubMineTest {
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

    /** What the My tab's reading-club row opens for the user. */
    private static Intent clubRow(String phone, String nickname) throws Exception {
        // Login must come before HomeActivity is built, so the My tab loads this user's profile.
        Session.login(backend, phone);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.txt_user).performClick();
        // The two tests show the row opening different screens for different users, so the tap
        // waits until the profile has loaded.
        assertTrue(until(() -> text(home).contains(nickname), 10000));
        home.findViewById(R.id.rl_dsh_layout).performClick();
        return started(home);
    }

    @Test
    public void aMemberSeesTheBranchItsLeaderAndItsComingEvents() throws Exception {
        Intent open = clubRow("13800000001", "林读者");
        assertEquals(MyReadHuiActivity.class.getName(), open.getComponent().getClassName());
        MyReadHuiActivity mine = Robolectric.buildActivity(MyReadHuiActivity.class, open).setup().get();
        assertTrue(until(() -> text(mine).contains("冬夜诗会"), 10000));
        String shown = text(mine);
        assertTrue(shown, shown.contains("朝阳分会|朝阳书友每月共读一本好书。") && shown.contains("陈一舟|朝阳分会会长，出版人。"));
        // Only coming events are listed; the past event about 江城往事 must be absent.
        assertTrue(shown, shown.contains("新年书单分享") && !shown.contains("江城往事"));
    }

    @Test
    public void aUserWithoutABranchAppliesAndTheFormChecksItsFields() throws Exception {
        Intent open = clubRow("13800000002", "周小书");
        assertEquals(FenHuiShenQingNewActivity.class.getName(), open.getComponent().getClassName());
        FenHuiShenQingNewActivity apply = Robolectric.buildActivity(FenHuiShenQingNewActivity.class, open).setup().get();
        // All four fields are empty, so submitting only shows a toast.
        apply.findViewById(R.id.bt_fenhui_submit).performClick();
        assertEquals("请填写完整的申请信息", ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.et_fenhui_name, R.id.et_fenhui_city, R.id.et_fenhui_person, R.id.et_fenhui_phone};
        // The phone value has only seven digits, so every field is filled but the phone check
        // still fails.
        String[] values = {"西城分会", "北京", "周小书", "1380000"};
        for (int k = 0; k < fields.length; k++) ((EditText) apply.findViewById(fields[k])).setText(values[k]);
        apply.findViewById(R.id.bt_fenhui_submit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }
}
