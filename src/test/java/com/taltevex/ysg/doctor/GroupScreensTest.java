package com.taltevex.ysg.doctor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.doctor.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Helpers for the patients, teams, templates and registration screens. After sign-in the tests
 * run the app's requests as on a device (io threads, answers posted to the main looper), since
 * these screens start loading in initData, before initViews has built their lists.
 */
public abstract class GroupScreensTest extends AppTest {

    /** The doctor signed in, on the main screen, with requests from then on asynchronous. */
    protected Activity doctor() {
        Activity launcher = launch();
        click(launcher, R.id.btn_to_login);
        Activity login = next(launcher);
        type(login, R.id.edt_user_name, "doctor01");
        type(login, R.id.et_password, "Doctor#2024");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.btn_login);
        mainScreen = open(shadowOf(login).getNextStartedActivity());
        async();
        return mainScreen.get();
    }

    /** MainActivity of {@link #doctor()}. */
    protected ActivityController<? extends Activity> mainScreen;

    /** Starts the screen of the intent, keeping its controller. */
    @SuppressWarnings("unchecked")
    protected static ActivityController<? extends Activity> open(Intent intent) {
        assertNotNull("no screen was opened", intent);
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen comes to the front again, as when the one it opened is closed. */
    protected static void backTo(ActivityController<? extends Activity> screen) {
        screen.pause().resume();
        idle();
    }

    /** Requests on io threads, answers posted to the main looper, as on a device. */
    protected static void async() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
    }

    /** Requests answered before the tap returns: for checking that a refused request changed nothing. */
    protected static void sync() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    /** Lays out every row of the list, so that all of them are views with texts. */
    protected static RecyclerView rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    protected static String shown(RecyclerView list) {
        return texts(rows(list));
    }

    /** Waits until the list shows the text. */
    protected void waitForRow(RecyclerView list, String text) {
        waitFor(() -> shown(list).contains(text));
    }

    protected static void tapRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder h = rows(list).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        h.itemView.performClick();
        idle();
    }

    /** The dialog fragment shown under tag, once it is there. */
    protected DialogFragment dialog(FragmentActivity host, String tag) {
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected static View view(DialogFragment f, int id) {
        Dialog d = f.getDialog();
        assertNotNull(d);
        return d.findViewById(id);
    }

    /** Types into the field and presses the keyboard's search key. */
    protected static void search(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }
}
