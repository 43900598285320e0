package com.taltevex.ysg.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.ui.MainActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.WxLoginActivity;

import org.junit.Test;

/** The app's start: the launcher, and the sign-ins that lead to the main tabs. */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsTheSignInScreen() {
        Activity launcher = launch();
        assertTrue(launcher instanceof WxLoginActivity);
        String shown = texts(launcher.getWindow().getDecorView());
        System.out.println("Launcher (" + backend.origin() + "):\n" + shown);
        assertTrue(shown.length() > 0);
    }

    @Test
    public void doctorSignsInWithPassword() {
        Activity main = signIn("doctor01", "Doctor#2024");
        assertTrue(main instanceof MainActivity);
        assertEquals(0, BaseApplication.isAudit);
    }
}
