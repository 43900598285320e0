/*
 * Drives the app's start-up screens under Robolectric against the backend that AppTest provides.
 * Each test launches or signs in, then checks the started activity, BaseApplication's static user
 * fields, HttpClientManager's token and the main screen's tab fragments. Password sign-in goes
 * through the signIn helper, and WeWork sign-in through the wework.code system property and the
 * launcher's button. The last two tests start WebSocketService, then check what happens to it and
 * to the token on logout and on a second sign-in made from the backend side.
 */
package com.taltevex.ysg.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.nurse.fragment.HomeNurseFragment;
import com.taltevex.ysg.doctor.pharmacist.fragment.PrescriptionFragment;
import com.taltevex.ysg.doctor.service.WebSocketService;
import com.taltevex.ysg.doctor.ui.LoginActivity;
import com.taltevex.ysg.doctor.ui.MainActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.WxLoginActivity;
import com.taltevex.ysg.doctor.ui.fragment.ContactsFragment;
import com.taltevex.ysg.doctor.ui.fragment.HomeFragment;
import com.taltevex.ysg.doctor.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.http.HttpClientManager;
import app.util.SharedPrefs;

/** The app's start: the launcher, the sign-ins that lead to each role's tabs, logout and kick-out. */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsTheSignInScreen() {
        Activity launcher = launch();
        assertTrue(launcher instanceof WxLoginActivity);
        String shown = texts(launcher.getWindow().getDecorView());
        // The dump only goes to stdout; the test's outcome rests on the assertion below.
        System.out.println("Launcher (" + backend.origin() + "):\n" + shown);
        assertTrue(shown.contains("企业微信登录"));
    }

    @Test
    public void doctorSignsInWithPasswordAndGetsTheDoctorTabs() {
        Activity main = signIn("doctor01", "Doctor#2024");
        assertTrue(main instanceof MainActivity);
        // 10001 is doctor01's userId in the backend data; the kick-out test below waits on the
        // same id.
        assertEquals("10001", BaseApplication.currentUserId);
        assertFalse(HttpClientManager.getInstance().authToken.isEmpty());
        // After a password sign-in the password preference reads as the empty string, so the
        // password is not kept under that key.
        assertEquals("", SharedPrefs.getInstance().getString(main, "password"));
        assertTrue(tab(main, 0) instanceof HomeFragment);
        assertTrue(tab(main, 1) instanceof ContactsFragment);
        assertTrue(tab(main, 2) instanceof MineFragment);
    }

    @Test
    public void nurseSignsInWithWeWorkAndGetsTheNurseTabs() {
        // System properties are JVM-wide, so the finally block clears this one even when an
        // assertion fails; the backend maps each WeWork code to one account.
        System.setProperty("wework.code", "qywx-nurse");
        try {
            Activity launcher = launch();
            ((CheckBox) launcher.findViewById(R.id.cb_agree)).setChecked(true);
            click(launcher, R.id.btn_wx_login);
            Activity main = next(launcher);
            // After the WeWork sign-in, isAudit is 2 and the tabs are the nurse home and Mine; the
            // pharmacist below gets 1 and the review tab.
            assertEquals(2, BaseApplication.isAudit);
            assertTrue(tab(main, 0) instanceof HomeNurseFragment);
            assertTrue(tab(main, 1) instanceof MineFragment);
        } finally {
            System.clearProperty("wework.code");
        }
    }

    @Test
    public void pharmacistGetsTheReviewTab() {
        Activity main = signIn("pharm01", "Pharm#2024");
        assertEquals(1, BaseApplication.isAudit);
        assertTrue(tab(main, 0) instanceof PrescriptionFragment);
        assertTrue(tab(main, 1) instanceof MineFragment);
    }

    @Test
    public void signInIsRefusedWithoutAgreementEmptyFieldsOrTheRightPassword() {
        Activity launcher = launch();
        // With the agreement box unticked, the WeWork button only shows a toast and starts no
        // screen.
        click(launcher, R.id.btn_wx_login);
        assertEquals("请先阅读并同意法律声明及隐私权政策", toast());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // This time the agreement is ticked on the password screen, so the first tap is answered
        // only by the empty-field check.
        click(launcher, R.id.btn_to_login);
        Activity login = next(launcher);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.btn_login);
        assertEquals("请输入院内工号", toast());
        type(login, R.id.edt_user_name, "doctor01");
        type(login, R.id.et_password, "Wrong#2024");
        click(login, R.id.btn_login);
        // The backend gives this message (code 10004) for a known user with the wrong password,
        // and no screen is started.
        assertEquals("用户名或密码错误", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logoutReturnsToTheLauncherAndStopsTheSocket() {
        Activity main = signIn("doctor01", "Doctor#2024");
        Service socket = startedService();
        assertTrue(socket instanceof WebSocketService);
        Fragment mine = tab(main, 2);
        mine.getView().findViewById(R.id.tv_logout).performClick();
        idle();
        assertEquals(WxLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(HttpClientManager.getInstance().authToken.isEmpty());
        // Logout also stops WebSocketService, which shows up as the application's next stopped
        // service.
        assertEquals(WebSocketService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void secondSignInElsewhereKicksTheFirstOut() {
        signIn("doctor01", "Doctor#2024");
        startedService();
        // The backend kicks through the user's bound socket, so the test waits for 10001 to bind
        // first; otherwise the kick finds no socket for that user.
        waitFor(() -> backend.isConnected("10001"));
        // Signing doctor01 in again from the backend opens a new session: the old token is dropped
        // from the live sessions and the bound socket is kicked.
        backend.login("doctor01");
        waitFor(() -> HttpClientManager.getInstance().authToken.isEmpty());
        // peek leaves the intent in place for the get below. A kicked user lands on LoginActivity,
        // not on the WeWork launcher that logout opens.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
