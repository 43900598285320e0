/*
 * Robolectric tests that drive the doctor app's screens and check the outcome both on screen and
 * in the backend's shared State. Each test signs in or starts a screen directly, taps views, then
 * asserts on fragments, dialogs, started intents and toasts, and reads backend records while
 * holding the lock on backend.state(). The @Before method clears static tab-fragment state, sticky
 * EventBus events and the BaseApplication login fields, so one test's leftovers cannot satisfy
 * another test's assertions. Small helpers find the shown tab fragment and dialog fragments, set
 * the active network type, and carry activity results back from screens opened for a result.
 */
package com.taltevex.ysg.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.ui.DoctorGoodAtEditActivity;
import com.taltevex.ysg.doctor.ui.HistoryListActivity;
import com.taltevex.ysg.doctor.ui.IMActivity;
import com.taltevex.ysg.doctor.ui.MainActivity;
import com.taltevex.ysg.doctor.ui.RefuseListActivity;
import com.taltevex.ysg.doctor.ui.RegisterActivity;
import com.taltevex.ysg.doctor.ui.TeamListActivity;
import com.taltevex.ysg.doctor.ui.UpdatePasswordActivity;
import com.taltevex.ysg.doctor.ui.UserInfoActivity;
import com.taltevex.ysg.doctor.ui.UserInfoEditActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.DrugDirectoryActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.ForgetActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.ResetPwdActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.SignatureActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.SignatureSettingActivity;
import com.taltevex.ysg.doctor.ui.dialog.ApplyPermissionDialog;
import com.taltevex.ysg.doctor.ui.dialog.GuideDialog;
import com.taltevex.ysg.doctor.ui.dialog.RulesDialogFragment;
import com.taltevex.ysg.doctor.ui.dialog.SelectPicModeDialog;
import com.taltevex.ysg.doctor.ui.dialog.UpdateDialog;
import com.taltevex.ysg.doctor.ui.fragment.ContactsFragment;
import com.taltevex.ysg.doctor.ui.fragment.HomeFragment;
import com.taltevex.ysg.doctor.ui.fragment.MineFragment;
import com.taltevex.ysg.doctor.ui.kotlin.CloudListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import standin.DoctorApi;
import standin.PrescribingApi;
import standin.State;

/**
 * The doctor's account, home and profile jobs, run from the launcher against the stand-in:
 * home statistics and counters, the home entries, the main shell's prompts, the "mine" tab,
 * profile, specialties and avatar, the signature, passwords (change and forgotten), sign-up, the
 * agreement text, the version check and the drug catalogue.
 */
public class DoctorAccountJobsTest extends AppTest {

    /**
     * Account used by most tests; the counters, names and codes asserted below are the backend's
     * seeded data for this user.
     */
    private static final String DOCTOR = "doctor01";
    /**
     * Must equal the backend's stored password for the account; the refused-change test reads the
     * stored value back and compares it to this constant.
     */
    private static final String PASSWORD = "Doctor#2024";

    /** No tab fragment, sticky event or video login left over from an earlier test. */
    @Before
    public void freshApp() {
        HomeFragment.Logout();
        ContactsFragment.Logout();
        MineFragment.Logout();
        // Sticky events are delivered to every new subscriber on registration, so one left from an
        // earlier test would reach this test's fragments.
        EventBus.getDefault().removeAllStickyEvents();
        // The home test asserts this becomes true after sign-in; resetting it first means only
        // this test's sign-in can set it.
        BaseApplication.isXyLogin = false;
        // Cleared so the home test's doctorId check can only pass if this test's sign-in fetched
        // the doctor's info.
        BaseApplication.doctorId = null;
    }

    /**
     * Returns whatever fragment currently sits in the main shell's layFrame container; the cast
     * throws if the activity is not a FragmentActivity.
     */
    private static Fragment shown(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.layFrame);
    }

    /**
     * Runs idle() after the click so work the click queued has run before the caller asserts.
     */
    private static void tap(View v) {
        v.performClick();
        idle();
    }

    /**
     * Tab index 2 of the bottom navigation bar must be the mine tab, or the cast on the shown
     * fragment fails.
     */
    private static MineFragment mineTab(Activity main) {
        ((MainActivity) main).bottomNavigationBar.selectTab(2);
        idle();
        return (MineFragment) shown(main);
    }

    /**
     * Searches top-level fragments and one level of their child managers, in manager order, and
     * returns the first instance of the type. It returns null when none matches, which tests use
     * to assert that a dialog was dismissed or never shown.
     */
    private static <T extends Fragment> T dialog(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return type.cast(child);
            }
        }
        return null;
    }

    /**
     * Makes a connected network of the given ConnectivityManager type (TYPE_WIFI or TYPE_MOBILE
     * here) the active one; tests call this before signing in so the home tab's update check sees
     * it.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The server publishes a release. */
    private void release(int vision, int isUpdate) {
        // Holds the state's monitor, as every backend access in this class does, while editing the
        // shared record.
        synchronized (backend.state()) {
            // Only the first entry of versions is edited. The tests pass 121 with isUpdate 1 for a
            // forced release and with isUpdate 0 for an optional one, as the cancel-button checks
            // show.
            State.Version v = backend.state().versions.get(0);
            v.vision = vision;
            v.isUpdate = isUpdate;
        }
    }

    /**
     * Reads the stored password back so tests can confirm whether a change reached the backend.
     */
    private String passwordOf(String userName) {
        synchronized (backend.state()) {
            return backend.state().accountByUserName(userName).password;
        }
    }

    /** Signed in as the doctor, on the profile screen (mine tab, ll_head). */
    private Activity profile() {
        // Signs in, switches to the mine tab, taps its ll_head row and returns the activity that
        // tap started.
        Activity main = signIn(DOCTOR, PASSWORD);
        tap(mineTab(main).getView().findViewById(R.id.ll_head));
        return next(main);
    }

    /** Starts the screen that {@code from} opened for a result and hands that result back to it. */
    private Activity openForResult(Activity from) {
        // Takes the next intent started for a result; assertNotNull fails at once if the click
        // started nothing.
        ShadowActivity.IntentForResult opened = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(opened);
        return start(opened.intent);
    }

    /**
     * Requires the opened screen to have called finish, then delivers its result code and intent
     * to the opener through receiveResult. It uses the opened screen's own intent as the request
     * and idles so the opener's result handling has run.
     */
    private static void returnResult(Activity from, Activity to) {
        ShadowActivity done = shadowOf(to);
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(to.getIntent(), done.getResultCode(), done.getResultIntent());
        idle();
    }

    /**
     * Measures and lays out the list exactly at 1080x1920 so RecyclerView creates and binds its
     * rows. Only attached children are searched, so a row outside that height is not found, and
     * the error lists every text in the list.
     */
    private static View itemWithText(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(text)) return child;
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** Does what the CA's signing page does when the doctor signs: posts the drawing; answers where the page goes next. */
    private static String signOnThePage(String page, String drawing) throws IOException {
        // Posts one form-urlencoded field, signatureImg, holding the URL-encoded drawing. It
        // parses the response as JSON and returns data.redirect; a missing object or field throws.
        HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("signatureImg=" + URLEncoder.encode(drawing, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").get("redirect").getAsString();
        }
    }

    /**
     * Returns the live account object; its fields are read by callers after the lock is released.
     */
    private State.Account account(String userName) {
        synchronized (backend.state()) {
            return backend.state().accountByUserName(userName);
        }
    }

    /**
     * getShownDialogs can include dialogs that were later dismissed, so each dialog must also
     * still be showing and contain the overlay-permission text.
     */
    private static boolean overlayPromptShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains("悬浮窗权限未开启")) return true;
        }
        return false;
    }

    @Test
    public void homeShowsTheDoctorsStatsCountersAndHeader() {
        Activity main = signIn(DOCTOR, PASSWORD);
        // The home fragment is the tab shown right after sign-in, as this cast relies on.
        HomeFragment home = (HomeFragment) shown(main);
        // userDoc/myDate: 3 distinct patients, score and visits of the profile, none accepted today
        assertEquals("3", home.tvPatient.getText().toString());
        assertEquals("4.8", home.tvScore.getText().toString());
        assertEquals("36", home.tvAccess.getText().toString());
        assertEquals("0", home.tvAccept.getText().toString());
        // prescription/rejectCount from the consultations and prescriptions as they stand
        assertEquals("待接诊(2)", home.daijiezhen.getText().toString());
        assertEquals("进行中(3)", home.tvAskOngoing.getText().toString());
        assertEquals("进行中(4)", home.tvCloudOngoing.getText().toString());
        assertEquals("全部预约(6)", home.quanbuyueyue.getText().toString());
        assertEquals("1条", home.tvNum.getText().toString());
        assertEquals("张明", home.tvName.getText().toString());
        assertEquals("主治医师", home.tvDetail.getText().toString());
        // MainActivity's userDoc/getDocInfo and the home tab's video-account login
        assertEquals("20001", BaseApplication.doctorId);
        assertTrue(BaseApplication.isXyLogin);
    }

    @Test
    public void homeEntriesOpenTheirScreensWithTheirFlags() {
        Activity main = signIn(DOCTOR, PASSWORD);
        View home = shown(main).getView();
        // Each row holds a view id, the activity class it must open, an optional extra key and
        // that extra's expected string; a null key skips the extra check.
        Object[][] entries = {
                {R.id.btn_history, HistoryListActivity.class, null, null},
                {R.id.btn_history_cloud, CloudListActivity.class, "flag", "304"},
                {R.id.quanbuyueyue, CloudListActivity.class, "flag", "300"},
                {R.id.tv_cloud_ongoing, CloudListActivity.class, "flag", "302"},
                {R.id.daijiezhen, IMActivity.class, "imFlag", "0"},
                {R.id.tv_ask_ongoing, IMActivity.class, "imFlag", "1"},
                {R.id.chufangbohui, RefuseListActivity.class, null, null},
                {R.id.ll_team, TeamListActivity.class, null, null},
                {R.id.btn_team_manage, TeamListActivity.class, null, null},
        };
        // Drops intents queued during sign-in so the first read below returns what the first tap
        // started.
        shadowOf(main).clearNextStartedActivities();
        for (Object[] e : entries) {
            tap(home.findViewById((Integer) e[0]));
            // Each call consumes one queued intent, so a tap that started two screens would leave
            // one to be misread by the next entry.
            Intent opened = shadowOf(main).getNextStartedActivity();
            // The failure message names the tapped view by its resource entry name.
            assertNotNull("nothing opened for " + main.getResources().getResourceEntryName((Integer) e[0]), opened);
            assertEquals(((Class<?>) e[1]).getName(), opened.getComponent().getClassName());
            if (e[2] != null) {
                assertEquals(e[3], opened.getStringExtra((String) e[2]));
            }
        }
    }

    @Test
    public void acceptConsultSwitchShowsAndSavesTheServersFlag() {
        Activity main = signIn(DOCTOR, PASSWORD);
        ((MainActivity) main).bottomNavigationBar.selectTab(2);
        idle();
        MineFragment mine = (MineFragment) shown(main);
        // The switch starts checked from the server's flag. One tap unchecks it, and the backend
        // then reports that the doctor no longer accepts consultations.
        assertTrue(mine.btnSwitch.isChecked());
        tap(mine.btnSwitch);
        assertFalse(mine.btnSwitch.isChecked());
        assertFalse(DoctorApi.of(backend).acceptsConsultations(DOCTOR));
    }

    @Test
    public void doctorsAreAskedForTheOverlayPermissionOthersAreNot() {
        Activity main = signIn(DOCTOR, PASSWORD);
        assertTrue(overlayPromptShown());
        // Relies on the overlay prompt being the most recent dialog, which the check above has
        // just found showing.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(main).getNextStartedActivity();
        // The positive button sends the user to the system screen for granting the overlay
        // permission.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        // Forgets the dialogs recorded so far, so the check below sees only dialogs shown after
        // the second account's sign-in.
        ShadowDialog.reset();
        signIn("pharm01", "Pharm#2024");
        assertFalse(overlayPromptShown());
    }

    @Test
    public void firstBackPressOnlyWarnsBeforeExit() {
        Activity main = signIn(DOCTOR, PASSWORD);
        // A true return means the activity handled the back key; it shows a warning toast and
        // stays open instead of finishing.
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeForcesAnUpdateOnWifi() {
        // Forced release on Wi-Fi: the update dialog hides its cancel button, and confirming opens
        // the download with ACTION_VIEW and finishes the main screen.
        release(121, 1);
        network(ConnectivityManager.TYPE_WIFI);
        Activity main = signIn(DOCTOR, PASSWORD);
        UpdateDialog update = dialog((FragmentActivity) main, UpdateDialog.class);
        assertNotNull(update);
        assertEquals(View.GONE, update.getView().findViewById(R.id.btn_cancel).getVisibility());
        tap(update.getView().findViewById(R.id.btn_confirm));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://app.example/download/doctor-1.2.0.apk", download.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeSendsTheUserToSettingsOffWifiAndSkipsOptionalUpdates() {
        // A forced release on mobile data shows GuideDialog rather than the update dialog, and its
        // confirm opens the system settings.
        release(121, 1);
        network(ConnectivityManager.TYPE_MOBILE);
        Activity main = signIn(DOCTOR, PASSWORD);
        GuideDialog guide = dialog((FragmentActivity) main, GuideDialog.class);
        assertNotNull(guide);
        tap(guide.getView().findViewById(R.id.btn_confirm));
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Resets the home tab before the second sign-in so it runs its check again; with an
        // optional release neither dialog appears.
        HomeFragment.Logout();
        release(121, 0);
        Activity again = signIn(DOCTOR, PASSWORD);
        assertEquals(null, dialog((FragmentActivity) again, GuideDialog.class));
        assertEquals(null, dialog((FragmentActivity) again, UpdateDialog.class));
    }

    @Test
    public void mineChecksForAnUpdateByHand() {
        network(ConnectivityManager.TYPE_WIFI);
        Activity main = signIn(DOCTOR, PASSWORD);
        MineFragment mine = mineTab(main);
        // With the seeded version untouched, the manual check reports the app is up to date and
        // opens no dialog.
        assertEquals("1.2.0.0525", mine.tvVersion.getText().toString());
        assertEquals(View.GONE, mine.dot.getVisibility());
        tap(mine.tvUpdateVersion);
        assertEquals("已经是最新版本了！", toast());
        assertEquals(null, dialog((FragmentActivity) main, UpdateDialog.class));

        // After an optional release, the same tap opens the update dialog with its cancel button.
        // The mine tab also shows its dot and relabels the check row.
        release(121, 0);
        tap(mine.tvUpdateVersion);
        UpdateDialog update = dialog((FragmentActivity) main, UpdateDialog.class);
        assertNotNull(update);
        assertEquals(View.VISIBLE, update.getView().findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.VISIBLE, mine.dot.getVisibility());
        assertEquals("请下载最新版本", mine.tvUpdateVersion.getText().toString());
    }

    @Test
    public void agreementTextComesFromTheServer() {
        // The agreement dialog opened from the launcher and the one opened from the login screen
        // both show text loaded from the server.
        Activity launcher = launch();
        click(launcher, R.id.tv_agree);
        RulesDialogFragment rules = dialog((FragmentActivity) launcher, RulesDialogFragment.class);
        String shown = texts(rules.getView());
        assertTrue(shown, shown.contains("法律声明及隐私权政策"));
        assertTrue(shown, shown.contains("本应用仅供本院在职医务人员使用"));
        tap(rules.getView().findViewById(R.id.btn_confirm));
        // Confirming dismisses the dialog, so it is no longer found in the fragment manager.
        assertEquals(null, dialog((FragmentActivity) launcher, RulesDialogFragment.class));

        click(launcher, R.id.btn_to_login);
        Activity login = next(launcher);
        click(login, R.id.tv_agree);
        assertTrue(texts(dialog((FragmentActivity) login, RulesDialogFragment.class).getView()).contains("本应用仅供本院在职医务人员使用"));
    }

    @Test
    public void doctorChangesThePasswordFromMine() {
        Activity main = signIn(DOCTOR, PASSWORD);
        tap(mineTab(main).getView().findViewById(R.id.btn_update_password));
        Activity update = next(main);
        assertTrue(update instanceof UpdatePasswordActivity);
        // The old password, the new one and its confirmation are filled before saving; the new one
        // passes the strength rule checked in the next test.
        type(update, R.id.edt_password, PASSWORD);
        type(update, R.id.edt_newPassword, "Fresh#2025");
        type(update, R.id.edt_newPassword2, "Fresh#2025");
        click(update, R.id.btn_save);
        assertEquals("操作成功", toast());
        assertEquals("Fresh#2025", passwordOf(DOCTOR));
        // A successful save opens the main screen and finishes the password screen.
        assertTrue(next(update) instanceof MainActivity);
        assertTrue(update.isFinishing());
    }

    @Test
    public void changePasswordRefusesEmptyWeakMismatchedAndWrongInput() {
        Activity main = signIn(DOCTOR, PASSWORD);
        tap(mineTab(main).getView().findViewById(R.id.btn_update_password));
        Activity update = next(main);
        // With every field empty, the first rule reported is the missing old password.
        click(update, R.id.btn_save);
        assertEquals("旧密码不能为空", toast());
        type(update, R.id.edt_password, PASSWORD);
        // This value has letters and digits but no special character, so the strength rule refuses
        // it before the passwords are compared.
        type(update, R.id.edt_newPassword, "abc12345");
        type(update, R.id.edt_newPassword2, "abc12345");
        click(update, R.id.btn_save);
        assertEquals("新密码至少包含字母、数字以及特殊字符，长度至少为8位", toast());
        type(update, R.id.edt_newPassword, "Fresh#2025");
        type(update, R.id.edt_newPassword2, "Fresh#2026");
        click(update, R.id.btn_save);
        assertEquals("两次输入密码不一致", toast());
        // The new-password field still holds the value typed above. Only the old password and the
        // confirmation change, making the pair match so the request reaches the server, which
        // rejects the wrong old password.
        type(update, R.id.edt_password, "Wrong#2024");
        type(update, R.id.edt_newPassword2, "Fresh#2025");
        click(update, R.id.btn_save);
        assertEquals("原密码错误", toast());
        // None of the four refusals changed the stored password or closed the screen.
        assertEquals(PASSWORD, passwordOf(DOCTOR));
        assertFalse(update.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        // Started directly, with no sign-in, as a user who cannot log in would reach it.
        Activity forget = start(new Intent(RuntimeEnvironment.getApplication(), ForgetActivity.class));
        type(forget, R.id.et_account, DOCTOR);
        type(forget, R.id.et_phone, "13800000001");
        click(forget, R.id.btn_code);
        // Reads the code the backend issued for that phone, which the test then types as the user
        // would from the text message.
        String code = DoctorApi.of(backend).lastCode("13800000001");
        assertNotNull(code);
        type(forget, R.id.et_code, code);
        click(forget, R.id.btn_next);
        Activity reset = next(forget);
        assertTrue(reset instanceof ResetPwdActivity);
        // The reset screen receives the account as the doctorCode extra, which is how it knows
        // whose password to set.
        assertEquals(DOCTOR, reset.getIntent().getStringExtra("doctorCode"));
        type(reset, R.id.et_new_pwd, "Reset#2025");
        type(reset, R.id.et_pwd_again, "Reset#2025");
        click(reset, R.id.tv_achieve);
        assertEquals("修改密码成功", toast());
        assertEquals("Reset#2025", passwordOf(DOCTOR));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void forgottenPasswordNeedsAValidPhoneAndTheRightCode() {
        Activity forget = start(new Intent(RuntimeEnvironment.getApplication(), ForgetActivity.class));
        type(forget, R.id.et_account, DOCTOR);
        // A seven-digit number fails the phone-format check before any code is requested.
        type(forget, R.id.et_phone, "1380000");
        click(forget, R.id.btn_code);
        assertEquals("手机格式不正确", toast());
        type(forget, R.id.et_phone, "13800000001");
        click(forget, R.id.btn_code);
        String code = DoctorApi.of(backend).lastCode("13800000001");
        // Picks a six-digit code certain to differ from the issued one: if the issued code is
        // 000000 it types 111111, otherwise 000000.
        type(forget, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.btn_next);
        assertEquals("验证码错误或已过期", toast());
        // After the wrong code nothing is started, so the user stays on this screen.
        assertEquals(null, shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void newUserSignsUpFromTheLoginScreen() {
        Activity launcher = launch();
        click(launcher, R.id.btn_to_login);
        Activity login = next(launcher);
        click(login, R.id.btn_register);
        // The sign-up notice is found by its tag; its text mentions the ID-card number, and
        // confirming it opens the registration screen.
        DialogFragment notice = (DialogFragment) ((FragmentActivity) login).getSupportFragmentManager()
                .findFragmentByTag("applyPermissionDialog");
        assertTrue(texts(notice.getView()).contains("身份证号"));
        tap(notice.getView().findViewById(R.id.tv_confirm));
        Activity register = next(login);
        assertTrue(register instanceof RegisterActivity);

        type(register, R.id.et_phone, "13912345678");
        // The code is requested first; submitting without a name then stops at the name-required
        // check.
        click(register, R.id.btn_code);
        click(register, R.id.btn_register);
        assertEquals("请填写姓名", toast());
        type(register, R.id.edt_name, "陈晨");
        type(register, R.id.edt_id_card, "330106199001011234");
        type(register, R.id.et_code, DoctorApi.of(backend).lastCode("13912345678"));
        type(register, R.id.et_password, "Chen#2025");
        click(register, R.id.btn_register);
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());
        // Reads the first recorded registration, which must be the one this test submitted.
        DoctorApi.Registration r = DoctorApi.of(backend).registrations().get(0);
        assertEquals("陈晨", r.name);
        assertEquals("330106199001011234", r.idcard);
        assertEquals("13912345678", r.phone);
    }

    @Test
    public void profileShowsTheDoctorsDataAndSavesANewName() {
        Activity info = profile();
        assertTrue(info instanceof UserInfoActivity);
        String shown = texts(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("张明"));
        assertTrue(shown, shown.contains("从事内科临床工作十年"));
        assertTrue(shown, shown.contains("擅长高血压、糖尿病等慢性病的诊治与随访"));

        click(info, R.id.rl_name);
        Activity edit = openForResult(info);
        assertTrue(edit instanceof UserInfoEditActivity);
        assertEquals("张明", ((EditText) edit.findViewById(R.id.edt_content)).getText().toString());
        // An empty name is refused with a toast and the editor stays open, so the same screen is
        // used again below.
        type(edit, R.id.edt_content, "");
        click(edit, R.id.tv_save);
        assertEquals("请填写姓名", toast());
        type(edit, R.id.edt_content, "张明远");
        click(edit, R.id.tv_save);
        // The valid save finishes the editor. Once its result is handed back, both the profile
        // label and the backend record show the new name.
        returnResult(info, edit);
        assertEquals("张明远", ((TextView) info.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("张明远", account(DOCTOR).name);

        // Reopening the editor shows the saved name, so it is seeded from the updated value rather
        // than from the name at sign-in.
        click(info, R.id.rl_name);
        edit = openForResult(info);
        assertEquals("张明远", ((EditText) edit.findViewById(R.id.edt_content)).getText().toString());
    }

    @Test
    public void doctorPicksSpecialtiesFromTheDictionary() {
        Activity info = profile();
        click(info, R.id.rl_goodAt);
        Activity goodAt = openForResult(info);
        assertTrue(goodAt instanceof DoctorGoodAtEditActivity);
        // The current specialties reach the editor as comma-separated dictionary codes.
        assertEquals("GA01,GA02", goodAt.getIntent().getStringExtra("goodAtCode"));
        RecyclerView list = goodAt.findViewById(R.id.recyclerView);
        assertEquals(6, list.getAdapter().getItemCount());
        // Starting from GA01,GA02, tapping one row selects it and tapping the other deselects it.
        // That leaves GA01,GA03 saved, and the profile label joins the two names with 、 in code
        // order.
        tap(itemWithText(list, "冠心病"));
        tap(itemWithText(list, "糖尿病"));
        click(goodAt, R.id.tv_save);
        returnResult(info, goodAt);
        assertEquals("GA01,GA03", account(DOCTOR).goodAt);
        assertEquals("高血压、冠心病", ((TextView) info.findViewById(R.id.tv_goodAt)).getText().toString());
    }

    @Test
    public void newAvatarFromTheCameraIsUploadedAndShown() throws IOException {
        Activity info = profile();
        click(info, R.id.rl_avatar);
        // Changing the avatar first shows a permission notice, and its confirm triggers the
        // runtime permission request.
        ApplyPermissionDialog ask = dialog((FragmentActivity) info, ApplyPermissionDialog.class);
        tap(ask.getView().findViewById(R.id.tv_confirm));
        String[] asked = shadowOf(info).getLastRequestedPermission().requestedPermissions;
        // Grants exactly what the activity asked for, then reports the result by hand. The
        // zero-filled array means every permission is granted, since PERMISSION_GRANTED is 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        info.onRequestPermissionsResult(1, asked, granted);
        idle();
        SelectPicModeDialog pick = dialog((FragmentActivity) info, SelectPicModeDialog.class);
        tap(pick.getView().findViewById(R.id.btn_take_photo));
        // Choosing to take a photo starts an image-capture intent for a result.
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        byte[] photo = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        // Fixed bytes are written to the path the activity keeps for the camera's output before
        // the result arrives.
        try (FileOutputStream out = new FileOutputStream(UserInfoActivity.imgPathOri)) {
            out.write(photo);
        }
        // RESULT_OK comes with no data intent, so the uploaded image can only come from the file
        // written above.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The upload finishes asynchronously; waitFor keeps checking until the avatar path points
        // under /storage/3/.
        waitFor(() -> BaseApplication.avatar != null && BaseApplication.avatar.contains("/storage/3/"));
        synchronized (backend.state()) {
            // The last resource record is this upload: its type, relation id and owner must match.
            // The stored object under the 3/ prefix must hold the written bytes, and the account's
            // avatar must reference it.
            State.Resource r = backend.state().resources.get(backend.state().resources.size() - 1);
            assertEquals("30", r.type);
            assertEquals("20001", r.relationId);
            assertEquals("10001", r.ownerUserId);
            assertTrue(Arrays.equals(photo, backend.state().objects.get("3/" + r.objectName).bytes));
            assertTrue(backend.state().accountByUserName("doctor01").avatar.contains(r.objectName));
        }
    }

    @Test
    public void drugCatalogueListsSearchesAndPages() {
        Activity main = signIn(DOCTOR, PASSWORD);
        tap(mineTab(main).getView().findViewById(R.id.btn_drug_directory));
        DrugDirectoryActivity drugs = (DrugDirectoryActivity) next(main);
        // The first page holds 10 drugs; loading more appends the remaining 2 for a total of 12.
        assertEquals(10, drugs.drugs.size());
        SmartRefreshLayout refresh = drugs.findViewById(R.id.refreshLayout);
        // Calls SmartRefreshLayout's private load-more listener through reflection instead of
        // simulating a scroll gesture.
        ReflectionHelpers.<OnLoadMoreListener>getField(refresh, "mLoadMoreListener").onLoadMore(refresh);
        idle();
        assertEquals(12, drugs.drugs.size());
        assertEquals("氯雷他定片", drugs.drugs.get(11).name);

        EditText search = drugs.findViewById(R.id.edt_search);
        search.setText("阿");
        // The search runs on the IME search action. Its 4 results replace the list rather than
        // being appended to the 12 already loaded.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(4, drugs.drugs.size());
        RecyclerView list = drugs.findViewById(R.id.recyclerView);
        String row = texts(itemWithText(list, "阿司匹林肠溶片"));
        assertTrue(row, row.contains("规格：100mg*30片"));
        assertTrue(row, row.contains("生产厂家：拜耳医药"));

        // A search with no matches shows the tv_empty view.
        search.setText("不存在的药");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.VISIBLE, drugs.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void doctorSetsTheSignatureOnTheSigningPage() throws IOException {
        // Clears any stored signature so the setting screen opens in its unsigned state.
        PrescribingApi.of(backend).clearSignature(DOCTOR);
        Activity main = signIn(DOCTOR, PASSWORD);
        tap(mineTab(main).getView().findViewById(R.id.btn_signature_setting));
        Activity setting = next(main);
        assertTrue(setting instanceof SignatureSettingActivity);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_unsigned).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.ll_signed).getVisibility());

        click(setting, R.id.tv_set_signature);
        Activity sign = openForResult(setting);
        assertTrue(sign instanceof SignatureActivity);
        WebView web = sign.findViewById(R.id.webview);
        // Takes the signing page URL the WebView loaded and posts to it directly, as the page
        // itself would when the doctor signs.
        String page = shadowOf(web).getLastLoadedUrl();
        String next = signOnThePage(page,
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        // The app's WebViewClient must claim the redirect by returning true. That finishes the
        // signing screen with a result, which returnResult then requires.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        returnResult(setting, sign);
        // Once the result arrives, the setting screen hides the unsigned block and shows the
        // signed block with its reset action.
        assertEquals(View.GONE, setting.findViewById(R.id.ll_unsigned).getVisibility());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_signed).getVisibility());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_reset_signature).getVisibility());
    }
}
