package com.taltevex.ysg.doctor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.ui.activity.mine.WxLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.http.HttpClientManager;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.Backend;

/**
 * Runs the app the way Android starts it (BaseApplication from the manifest, then the launcher)
 * against the backend stand-in, and follows the screens it opens. Requests run at once on the
 * calling thread; their answers reach the screens through the main looper, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start(0);
        System.setProperty("ysg.server", backend.origin());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        HttpClientManager.getInstance().authToken = "";
        // Each test starts like a fresh process: no tab fragments or events left from the last one.
        com.taltevex.ysg.doctor.ui.fragment.HomeFragment.Logout();
        com.taltevex.ysg.doctor.ui.fragment.ContactsFragment.Logout();
        com.taltevex.ysg.doctor.ui.fragment.MineFragment.Logout();
        com.taltevex.ysg.doctor.nurse.fragment.HomeNurseFragment.Logout();
        com.taltevex.ysg.doctor.pharmacist.fragment.PrescriptionFragment.Logout();
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopBackend() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        System.clearProperty("ysg.server");
        backend.stop();
    }

    /** The launcher activity, started from the package's launch intent. */
    protected Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BaseApplication.class.getPackage().getName().replace(".base", ""));
        assertNotNull(intent);
        return start(intent);
    }

    protected Activity start(Intent intent) {
        ActivityController<?> c = Robolectric.buildActivity(activityClass(intent), intent).setup();
        idle();
        return (Activity) c.get();
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the screen that {@code from} opened last; fails if it opened none. */
    protected Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened from " + from.getClass().getSimpleName(), intent);
        return start(intent);
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Shows the tab at position in MainActivity and returns its fragment. */
    protected static androidx.fragment.app.Fragment tab(Activity main, int position) {
        ((com.ashokvarma.bottomnavigation.BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(position);
        idle();
        return ((com.taltevex.ysg.doctor.ui.MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.layFrame);
    }

    /** Runs the main looper until the condition holds (socket and upload threads post to it). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible views under root, one per line. */
    protected static String texts(View root) {
        StringBuilder b = new StringBuilder();
        collect(root, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** Creates the service that the app asked to start last (Robolectric only records the start). */
    protected android.app.Service startedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no service was started", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Service> c =
                    (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildService(c, intent).create().startCommand(0, 1).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From the launcher through password login to MainActivity. */
    protected Activity signIn(String user, String password) {
        Activity launcher = launch();
        click(launcher, R.id.btn_to_login);
        Activity login = next(launcher);
        type(login, R.id.edt_user_name, user);
        type(login, R.id.et_password, password);
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.btn_login);
        return next(login);
    }
}
