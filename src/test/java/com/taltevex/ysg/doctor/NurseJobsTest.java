/*
 * Exercises the nurse's side of the app under Robolectric, signing in through AppTest's helpers
 * and checking each step both on screen and in the records NurseApi reads from the backend. Before
 * each test, nurseDevice clears static login, draft and location state, grants permissions and
 * fakes a GPS fix and a geocoder answer, so no test depends on another having run. Screens are
 * reached by tapping and then taking the started activity with next; the helpers lay RecyclerViews
 * out at a fixed size so rows exist as views before they are searched or clicked. Stored records
 * are read while holding the monitor of backend.state().
 */
package com.taltevex.ysg.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.nurse.activity.AtyAddCallPerson;
import com.taltevex.ysg.doctor.nurse.activity.AtyHistoryDetail;
import com.taltevex.ysg.doctor.nurse.fragment.HomeNurseFragment;
import com.taltevex.ysg.doctor.ui.MainActivity;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.helper.LocationUtils;
import app.http.HttpClientManager;
import standin.NurseApi;

/**
 * The nurse's home care, signed in as nurse01 from the launcher against the stand-in: the home
 * tab, waiting and accepted orders, nursing, the accepted order's detail, history, emergency
 * contacts and alarm, and clinical waste.
 */
@Config(shadows = NurseJobsTest.GeocoderAtTheFix.class)
public class NurseJobsTest extends AppTest {

    /**
     * The full address line the fake geocoder returns; the alarm test expects exactly this string
     * as the nurse's address.
     */
    private static final String HERE = "浙江省杭州市滨江区江南大道100号";

    /** The platform geocoder, answering every fix with the test's address. */
    @Implements(Geocoder.class)
    public static class GeocoderAtTheFix {
        /**
         * Volatile so the list set in setup is seen by a lookup made on another thread; until
         * nurseDevice replaces it, every lookup gets no addresses.
         */
        static volatile List<Address> answer = Collections.emptyList();

        /**
         * Reporting a geocoder as present lets code that checks Geocoder.isPresent() go on to ask
         * for the address.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Coordinates and the result limit are ignored, so every fix resolves to the same answer
         * list.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return answer;
        }
    }

    /**
     * Nurse-side view of the backend's records; rebuilt from backend in each setup, after AppTest
     * has created it.
     */
    private NurseApi nurse;

    /**
     * The device: replies reach the screens through the main looper as on a phone (so a screen
     * that asks in initData gets its answer after initViews); location and storage granted, a GPS
     * fix and its address; no state from an earlier test.
     */
    @Before
    public void nurseDevice() {
        // Static logout drops a signed-in session a previous test left in this process.
        HomeNurseFragment.Logout();
        // Null discards clinical waste drafts kept on the application class; the waste tests
        // expect the first form to open empty.
        BaseApplication.wasteInfoDrafts = null;
        // Resets the LocationUtils singleton so it is rebuilt against this test's LocationManager
        // and fix, not one held from an earlier test.
        ReflectionHelpers.setStaticField(LocationUtils.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so neither location lookup nor photo picking stops at a runtime
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = app.getSystemService(LocationManager.class);
        // Both the global location switch and the GPS provider are turned on, so the last known
        // GPS fix below is reachable.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2084);
        fix.setLongitude(120.2105);
        // Stamped with the current time so the fix reads as fresh rather than old.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The feature name is what the waste form puts in its address field; the full line goes
        // into alarms.
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, HERE);
        address.setFeatureName("江南大道100号");
        address.setLatitude(30.2084);
        address.setLongitude(120.2105);
        // Replaces the empty default, so every geocoder lookup in this test resolves to this one
        // address.
        GeocoderAtTheFix.answer = Collections.singletonList(address);
        // Built after setup of the base class, since it reads the backend AppTest provides.
        nurse = NurseApi.of(backend);
    }

    // ---- home tab ----

    @Test
    public void homeTabShowsTheCountsAndTheSevenDaySchedule() {
        // The seeded data gives two waiting and three accepted orders, one in the morning and one
        // in the afternoon of the first day.
        Activity main = signInNurse();
        View home = home(main).getView();
        assertEquals("李静", text(home, R.id.tv_name));
        assertEquals("2", text(home, R.id.tv_wait_num));
        assertEquals("3", text(home, R.id.tv_accept_num));
        assertEquals("1", text(home, R.id.tv_am_num));
        assertEquals("1", text(home, R.id.tv_pm_num));

        // The schedule strip always offers seven days; tapping the second one recounts for that
        // day, giving one morning and no afternoon order.
        RecyclerView days = home.findViewById(R.id.rv_date);
        assertEquals(7, days.getAdapter().getItemCount());
        row(days, 1).performClick();
        idle();
        assertEquals("1", text(home, R.id.tv_am_num));
        assertEquals("0", text(home, R.id.tv_pm_num));

        // After logging out from Mine, or being kicked out, the next sign-in gets a new home tab
        // (Android destroys the finished main screen; under Robolectric the test does).
        tab(main, 1).getView().findViewById(R.id.tv_logout).performClick();
        // Lets the logout request and the jump back to sign-in finish before the old main screen
        // is destroyed.
        idle();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        main = signInNurse();
        assertEquals(7, ((RecyclerView) home(main).getView().findViewById(R.id.rv_date)).getAdapter().getItemCount());
        // Second way out: a sign-in of the same account elsewhere, sent by the backend once the
        // app's service is connected as user 10003.
        startedService();
        waitFor(() -> backend.isConnected("10003"));
        backend.login("nurse01");
        // The kick is handled off the test thread; the emptied auth token on the HTTP client shows
        // the session was dropped.
        waitFor(() -> HttpClientManager.getInstance().authToken.isEmpty());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        // After either way out, a fresh sign-in must build a new home tab whose schedule again has
        // seven days.
        assertEquals(7, ((RecyclerView) home(signInNurse()).getView().findViewById(R.id.rv_date)).getAdapter().getItemCount());
    }

    // ---- waiting orders ----

    @Test
    public void nurseAcceptsOneWaitingOrderAndRejectsTheOther() {
        // The waiting-orders tile opens the list; the two seeded orders are found by patient name,
        // not position.
        Activity main = signInNurse();
        tap(home(main).getView(), R.id.ll_wait);
        Activity list = next(main);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());

        rowWith(rows, "赵强").performClick();
        Activity order = next(list);
        String shown = shown(order);
        // The detail screen shows the contact number and the service item before the nurse
        // decides.
        assertTrue(shown, shown.contains("联系方式：13900000001") && shown.contains("有创换药"));
        click(order, R.id.tv_accept);
        assertEquals("接单成功", toast());
        // Once accepted, the bottom accept and reject bar is hidden rather than the screen
        // closing.
        assertEquals(View.GONE, order.findViewById(R.id.ll_bottom).getVisibility());

        rowWith(rows, "钱丽").performClick();
        Activity other = next(list);
        click(other, R.id.tv_reject);
        // Rejecting, unlike accepting, closes the detail screen.
        assertTrue(other.isFinishing());
        // Both decisions must reach the backend: order 880101 moves to accepted and 880102 to
        // rejected.
        synchronized (backend.state()) {
            assertEquals("accepted", nurse.order("880101").stage);
            assertEquals("rejected", nurse.order("880102").stage);
        }
    }

    // ---- a visit, step by step ----

    @Test
    public void nurseSetsOutStartsAndEndsNursingWithASummaryAndAPhoto() throws IOException {
        // One button per card advances the visit; its label shows the next step after each tap.
        Activity list = acceptedList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("确认出发", text(rowWith(rows, "孙伟"), R.id.tv_sure));
        tap(rowWith(rows, "孙伟"), R.id.tv_sure);
        assertEquals("开始护理", text(rowWith(rows, "孙伟"), R.id.tv_sure));

        // The second tap asks for arrival in ArriveDialog; only its confirm starts nursing and
        // shows the clinical waste button.
        tap(rowWith(rows, "孙伟"), R.id.tv_sure);
        tap(dialog(list, "ArriveDialog").getView(), R.id.tv_sure);
        View card = rowWith(rows, "孙伟");
        assertEquals("结束护理", text(card, R.id.tv_sure));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_dispose).getVisibility());

        tap(card, R.id.tv_sure);
        // Ending nursing needs a summary and may carry photos, entered in EndNurseDialog.
        Fragment end = dialog(list, "EndNurseDialog");
        ((EditText) end.getView().findViewById(R.id.et_reason)).setText("创面清洁，已换药");
        // The first tile of the dialog's photo grid opens the picker; pickPhoto answers it with
        // one file.
        pickPhoto(list, () -> tap(row(end.getView().findViewById(R.id.rv_nurse), 0), R.id.iv_image));
        // The photo upload finishes asynchronously, so this waits until the dialog's resIds field
        // holds one id before confirming.
        waitFor(() -> ReflectionHelpers.<List<?>>getField(end, "resIds").size() == 1);
        tap(end.getView(), R.id.tv_sure);

        // The finished order stores its stage, the summary text and the one uploaded resource id.
        synchronized (backend.state()) {
            NurseApi.Order o = nurse.order("880201");
            assertEquals("done", o.stage);
            assertEquals("创面清洁，已换药", o.conclusion);
            assertEquals(1, o.resourceIds.size());
            assertEquals("8", backend.state().resources.get(0).bucket);
        }
        // The finished visit leaves the accepted list, so its three rows become two.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    // ---- rescheduling and cancelling ----

    @Test
    public void nurseReschedulesAnOrderThenCancelsItWithAReason() {
        // Rescheduling and cancelling are reached from the order detail screen, not from the list
        // card.
        Activity list = acceptedList();
        rowWith(list.findViewById(R.id.recyclerView), "孙伟").performClick();
        Activity detail = next(list);
        click(detail, R.id.tv_edit_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The time picker dialog holds five NumberPicker wheels; indices 0 to 2 are year, month
        // and day.
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
        assertEquals(5, wheels.size());
        // one step later on the first wheel (day, month, year) that has room
        for (int i : new int[]{2, 1, 0}) {
            NumberPicker w = wheels.get(i);
            if (w.getValue() < w.getMaxValue()) {
                // Called through reflection with notify true, so the wheel's change listener runs
                // as it would after a scroll; the public setValue does not notify.
                ReflectionHelpers.callInstanceMethod(w, "setValueInternal",
                        ReflectionHelpers.ClassParameter.from(int.class, w.getValue() + 1),
                        ReflectionHelpers.ClassParameter.from(boolean.class, true));
                break;
            }
        }
        // The dialog's confirm button is found by its label, since the dialog is not a fragment
        // with known ids.
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        idle();
        String time;
        synchronized (backend.state()) {
            time = nurse.order("880201").appointmentTime;
        }
        // The first ten characters are the ISO date, so plain string comparison orders it; the new
        // day must sort after today's ISO string.
        assertTrue(time, time.substring(0, 10).compareTo(LocalDate.now().toString()) > 0);
        // The detail screen refreshes its time label with exactly the stored value.
        assertEquals("预约时间：" + time, text(detail, R.id.tv_person_time));

        click(detail, R.id.tv_cancel_nurse);
        Fragment cancel = dialog(detail, "CancelOrderDialog");
        ((EditText) cancel.getView().findViewById(R.id.et_cancel_reason)).setText("患者住院，暂停上门");
        tap(cancel.getView(), R.id.tv_sure);
        // A cancel with a reason closes the detail screen and stores both the stage and the
        // reason.
        assertTrue(detail.isFinishing());
        synchronized (backend.state()) {
            assertEquals("cancelled", nurse.order("880201").stage);
            assertEquals("患者住院，暂停上门", nurse.order("880201").cancelReason);
        }
    }

    @Test
    public void nurseAddsConsumablesAndCancelsTheUnpaidConsumablesOrder() {
        // Order 880203 starts with one consumables order already listed.
        Activity list = acceptedList();
        rowWith(list.findViewById(R.id.recyclerView), "钱丽").performClick();
        Activity detail = next(list);
        RecyclerView extras = detail.findViewById(R.id.rv_extra);
        assertEquals(1, extras.getAdapter().getItemCount());

        click(detail, R.id.tv_extra);
        // Each add line picks an item from mExtraChargeDialog and takes a count typed into the
        // line.
        View add = dialog(detail, "AddExtraDialog").getView();
        tap(add, R.id.tv_add_extra);
        tap(row(add.findViewById(R.id.rv_extra), 0), R.id.tv_choose_extra);
        View items = dialog(detail, "mExtraChargeDialog").getView();
        rowWith(items.findViewById(R.id.list), "一次性换药包").performClick();
        idle();
        View line = row(add.findViewById(R.id.rv_extra), 0);
        assertEquals("一次性换药包", text(line, R.id.tv_choose_extra));
        ((EditText) line.findViewById(R.id.et_extra_num)).setText("3");
        // Three units total 54.0, so the chosen item costs 18.0 each.
        assertEquals("¥54.0", text(add, R.id.tv_extra_price));
        // a second line, then the first deleted: the total follows and the line left shows its count
        tap(add, R.id.tv_add_extra);
        tap(row(add.findViewById(R.id.rv_extra), 1), R.id.tv_choose_extra);
        rowWith(dialog(detail, "mExtraChargeDialog").getView().findViewById(R.id.list), "一次性换药包").performClick();
        idle();
        ((EditText) row(add.findViewById(R.id.rv_extra), 1).findViewById(R.id.et_extra_num)).setText("2");
        // A second line of two units adds 36.0 to the first line's 54.0, giving 90.0.
        assertEquals("¥90.0", text(add, R.id.tv_extra_price));
        // Deleting the first line must keep the remaining line's own count of 2 and drop the total
        // to 2 × 18.0 = 36.0.
        tap(row(add.findViewById(R.id.rv_extra), 0), R.id.iv_delete);
        assertEquals("2", text(row(add.findViewById(R.id.rv_extra), 0), R.id.et_extra_num));
        assertEquals("¥36.0", text(add, R.id.tv_extra_price));
        ((EditText) row(add.findViewById(R.id.rv_extra), 0).findViewById(R.id.et_extra_num)).setText("3");
        // Saved with three units, so the new consumables order is worth 54.0.
        tap(add, R.id.tv_confirm);

        String orderId;
        // The added line is the last one stored for the order; its unit price is stored as 1800, a
        // hundred times the 18.0 shown.
        synchronized (backend.state()) {
            List<NurseApi.Consumable> lines = nurse.order("880203").consumables;
            NurseApi.Consumable added = lines.get(lines.size() - 1);
            assertEquals("一次性换药包", added.consumables);
            assertEquals("3", added.number);
            assertEquals("1800", added.price);
            // A new consumables order is stored with status 10, which the list shows as unpaid.
            assertEquals("10", added.orderStatus);
            orderId = added.orderId;
        }
        // The list now has a second group, found by the new order id rather than by position.
        assertEquals(2, extras.getAdapter().getItemCount());
        View group = rowWith(extras, orderId);
        assertTrue(texts(group), texts(group).contains("¥54.0") && texts(group).contains("未支付"));

        // Cancelling the unpaid group changes only that group: its status becomes 20 and is shown
        // as cancelled, every other line stays 10.
        tap(group, R.id.tv_cancel_extra);
        assertTrue(texts(rowWith(extras, orderId)).contains("已取消"));
        synchronized (backend.state()) {
            for (NurseApi.Consumable c : nurse.order("880203").consumables) {
                assertEquals(orderId.equals(c.orderId) ? "20" : "10", c.orderStatus);
            }
        }
    }

    // ---- history ----

    @Test
    public void historyFiltersByStatusKeywordAndTimeAndOpensTheDetail() {
        Activity main = signInNurse();
        tap(home(main).getView(), R.id.ll_history);
        Activity history = next(main);
        RecyclerView rows = history.findViewById(R.id.rv_history);
        // Counts cover every order: 11 done and 2 cancelled, while the first page shows only ten
        // rows.
        assertEquals("11", text(history, R.id.tv_sure_num));
        assertEquals("2", text(history, R.id.tv_cancel_num));
        assertEquals(10, rows.getAdapter().getItemCount());

        // The cancelled filter lists just the two cancelled orders, each with its cancel reason.
        click(history, R.id.ll_cancel);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(texts(rowWith(rows, "孙伟")).contains("取消原因：患者临时外出"));

        // Switching back to done hides cancel reasons; the keyword only applies when the
        // keyboard's search action is sent.
        click(history, R.id.ll_end);
        assertFalse(shown(history).contains("取消原因"));
        type(history, R.id.edt_search, "赵强");
        ((EditText) history.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(4, rows.getAdapter().getItemCount());

        // A range from eight days back to yesterday narrows the done orders found by the keyword
        // from four to two.
        click(history, R.id.ll_time);
        View range = dialog(history, "mTimeDialogFragment").getView();
        setDate(range.findViewById(R.id.dp_start), LocalDate.now().minusDays(8));
        setDate(range.findViewById(R.id.dp_end), LocalDate.now().minusDays(1));
        tap(range, R.id.tv_sure);
        assertEquals(2, rows.getAdapter().getItemCount());

        // A history row opens AtyHistoryDetail, which shows patient, summary, rating, payment,
        // consumables and waste disposal together.
        row(rows, 0).performClick();
        Activity detail = next(history);
        assertTrue(detail instanceof AtyHistoryDetail);
        String shown = shown(detail);
        for (String expected : new String[]{"姓名：赵强", "伤口愈合良好，已换药，嘱保持干燥", "护士很专业，态度很好", "已支付",
                "18.00", "处置记录1", "医废名称：医用敷料", "处置人：李静"}) {
            assertTrue(expected + " in\n" + shown, shown.contains(expected));
        }
    }

    // ---- emergency contacts ----

    @Test
    public void nurseAddsAnEmergencyContactFromMineAndDeletesTheFirst() {
        // The seeded contacts fill only the first slot; the second slot's block is hidden.
        Activity contacts = contactsScreen();
        assertEquals("周敏", text(contacts, R.id.tv_name_one));
        assertEquals(View.GONE, contacts.findViewById(R.id.ll_call_two).getVisibility());

        click(contacts, R.id.tv_add_call);
        View add = dialog(contacts, "AddCallPersonDialog").getView();
        ((EditText) add.findViewById(R.id.et_call_name)).setText("李强");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13911112222");
        // The new contact is shown in the third slot, which becomes visible with the number just
        // typed.
        tap(add, R.id.tv_sure);
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.ll_call_three).getVisibility());
        assertEquals("13911112222", text(contacts, R.id.tv_phone_three));

        // Deleting a slot hides its block; in the stored contacts of user 10003 the first name
        // becomes an empty string, not null.
        click(contacts, R.id.tv_delete_one);
        assertEquals(View.GONE, contacts.findViewById(R.id.ll_call_one).getVisibility());
        synchronized (backend.state()) {
            NurseApi.Contacts c = nurse.contacts.get("10003");
            assertEquals("", c.contactName1);
            assertEquals("李强", c.contactName3);
            assertEquals("13911112222", c.contactPhone3);
        }
    }

    // ---- alarm ----

    @Test
    public void oneKeyAlarmSendsTheNursesAddressAndTheChosenPatient() {
        Activity main = signInNurse();
        Fragment home = home(main);
        // The alarm dialog is shown only after an asynchronous step, so the test waits for it in
        // the home tab's child fragment manager.
        tap(home.getView(), R.id.iv_police_call);
        waitFor(() -> home.getChildFragmentManager().findFragmentByTag("PoliceCallDialog") != null);
        idle();
        View dialog = home.getChildFragmentManager().findFragmentByTag("PoliceCallDialog").getView();
        RecyclerView patients = dialog.findViewById(R.id.rv_police_address);
        // The dialog lists the patients of the two accepted orders with addresses; choosing one
        // sends the alarm at once.
        assertEquals(2, patients.getAdapter().getItemCount());
        rowWith(patients, "赵强").performClick();
        idle();
        assertEquals("报警成功", toast());
        synchronized (backend.state()) {
            // The alarm carries the geocoded address of the nurse's fix, the patient's appointment
            // address and the one contact number notified.
            NurseApi.Alarm a = nurse.alarms.get(0);
            assertEquals(HERE, a.address);
            assertEquals("滨江区江南大道88号3幢501", a.appointmentAddress);
            assertEquals("赵强", a.name);
            assertEquals(Collections.singletonList("13700000001"), a.notifiedPhones);
        }
    }

    // ---- clinical waste ----

    @Test
    public void clinicalWasteRecordIsDraftedAddedWithAPhotoAndEdited() throws IOException {
        Activity list = acceptedList();
        // The clinical waste button on the card opens the order's record list, which starts empty.
        tap(rowWith(list.findViewById(R.id.recyclerView), "钱丽"), R.id.tv_dispose);
        Activity records = next(list);
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_empty).getVisibility());

        click(records, R.id.tv_add);
        // The record form is opened for a result so the list can reload when a record is saved.
        Activity form = nextForResult(records);
        // The address is filled asynchronously from the fix; the form shows the feature name, not
        // the full address line.
        waitFor(() -> text(form, R.id.et_address).length() > 0);
        assertEquals("江南大道100号", text(form, R.id.et_address));
        type(form, R.id.et_name, "医用敷料");
        type(form, R.id.et_remark, "已密封");
        pickPhoto(form, () -> click(form, R.id.iv_photo));
        // Going back without committing keeps the name, remark and photo as a draft for this
        // order.
        click(form, R.id.btn_back);
        assertTrue(form.isFinishing());

        // Reopening the form restores the draft, photo included; committing saves it and closes
        // the form with RESULT_OK.
        click(records, R.id.tv_add);
        Activity again = nextForResult(records);
        assertEquals("医用敷料", text(again, R.id.et_name));
        assertEquals(1, photos(again));
        click(again, R.id.tv_commit);
        waitFor(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // Robolectric does not hand results back itself, so the list gets the form's result here
        // and reloads its one record.
        returnResult(records, again);
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(row(rows, 0)).contains("医废名称：医用敷料"));

        // the saved record's draft is gone; a new one is kept, and editing the record leaves it alone
        click(records, R.id.tv_add);
        Activity fresh = nextForResult(records);
        // The committed draft is removed, so the next form opens empty.
        assertEquals("", text(fresh, R.id.et_name));
        assertEquals(0, photos(fresh));
        pickPhoto(fresh, () -> click(fresh, R.id.iv_photo));
        click(fresh, R.id.btn_back);

        // Tapping the saved record opens it for editing with its own name and photo, even though a
        // newer draft exists.
        row(rows, 0).performClick();
        idle();
        Activity edit = nextForResult(records);
        assertEquals("医用敷料", text(edit, R.id.et_name));
        assertEquals(1, photos(edit));
        type(edit, R.id.et_name, "医用敷料（感染性）");
        click(edit, R.id.tv_commit);
        waitFor(edit::isFinishing);
        // Editing replaces the record rather than adding one, keeps the remark and stores the
        // fix's latitude as text.
        synchronized (backend.state()) {
            List<NurseApi.Waste> wastes = nurse.order("880203").wastes;
            assertEquals(1, wastes.size());
            NurseApi.Waste w = wastes.get(0);
            assertEquals("医用敷料（感染性）", w.name);
            assertEquals("已密封", w.remark);
            assertEquals("30.2084", w.latitude);
            assertEquals(1, w.resourceIdList.size());
        }
    }

    @Test
    public void clinicalWasteRecordIsAddedWithoutAPhoto() {
        Activity list = acceptedList();
        tap(rowWith(list.findViewById(R.id.recyclerView), "钱丽"), R.id.tv_dispose);
        Activity records = next(list);
        click(records, R.id.tv_add);
        Activity form = nextForResult(records);
        // The address must be filled before committing, as with the photo case.
        waitFor(() -> text(form, R.id.et_address).length() > 0);
        type(form, R.id.et_name, "医用敷料");
        click(form, R.id.tv_commit);
        waitFor(form::isFinishing);
        synchronized (backend.state()) {
            List<NurseApi.Waste> wastes = nurse.order("880203").wastes;
            assertEquals(1, wastes.size());
            // A record without a photo stores an empty resource id list, not a missing one.
            assertEquals(0, wastes.get(0).resourceIdList.size());
        }
    }

    // ---- rules ----

    @Test
    public void historyPagesByTenAndReturningToItStartsAgainFromPageOne() {
        Activity main = signInNurse();
        tap(home(main).getView(), R.id.ll_history);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built with its own controller, unlike next, so the test can pause and resume this
        // screen.
        ActivityController<?> c = Robolectric.buildActivity(activityClassOf(intent), intent).setup();
        idle();
        Activity history = (Activity) c.get();
        RecyclerView rows = history.findViewById(R.id.rv_history);
        SmartRefreshLayout refresh = history.findViewById(R.id.refreshLayout);
        assertEquals(10, rows.getAdapter().getItemCount());
        // Pages hold ten rows, so the second page adds the last three: 10 + 3 = 13.
        loadMore(refresh);
        assertEquals(13, rows.getAdapter().getItemCount());
        // A further load finds nothing, shows the all-loaded toast and leaves the 13 rows.
        loadMore(refresh);
        assertEquals("数据全部加载完毕", toast());
        assertEquals(13, rows.getAdapter().getItemCount());

        // Resuming reloads from page one, dropping back to ten rows headed by the newest order.
        c.pause().resume();
        idle();
        assertEquals(10, rows.getAdapter().getItemCount());
        assertTrue(texts(row(rows, 0)).contains("赵强"));
    }

    @Test
    public void endingNursingNeedsASummaryAndCancellingNeedsAReason() {
        Activity list = acceptedList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        tap(rowWith(rows, "钱丽"), R.id.tv_sure);
        Fragment end = dialog(list, "EndNurseDialog");
        ((EditText) end.getView().findViewById(R.id.et_reason)).setText("   ");
        tap(end.getView(), R.id.tv_sure);
        assertEquals("护理小结不能为空", toast());
        assertTrue(end.isAdded());

        rowWith(rows, "孙伟").performClick();
        Activity detail = next(list);
        click(detail, R.id.tv_cancel_nurse);
        Fragment cancel = dialog(detail, "CancelOrderDialog");
        // Confirming with no reason shows a toast and keeps the detail screen open.
        tap(cancel.getView(), R.id.tv_sure);
        assertEquals("取消订单原因不能为空", toast());
        assertFalse(detail.isFinishing());
        // Neither rejected step may change the stored stage of either order.
        synchronized (backend.state()) {
            assertEquals("accepted", nurse.order("880203").stage);
            assertEquals("accepted", nurse.order("880201").stage);
        }
    }

    @Test
    public void aContactNeedsANameAndAMobileNumber() {
        Activity contacts = contactsScreen();
        click(contacts, R.id.tv_add_call);
        View add = dialog(contacts, "AddCallPersonDialog").getView();
        ((EditText) add.findViewById(R.id.et_phone)).setText("13911112222");
        // The name is checked before the number, so a valid number with no name still fails on the
        // name.
        tap(add, R.id.tv_sure);
        assertEquals("联系人姓名不能为空", toast());
        ((EditText) add.findViewById(R.id.et_call_name)).setText("李强");
        // An empty number, one of ten digits and an eleven-digit number starting with 12 are each
        // rejected with the same toast.
        for (String phone : new String[]{"", "1391111222", "12911112222"}) {
            ((EditText) add.findViewById(R.id.et_phone)).setText(phone);
            tap(add, R.id.tv_sure);
            assertEquals(phone, "请输入正确的手机号", toast());
        }
        synchronized (backend.state()) {
            // No rejected attempt reaches the backend, so the third slot stays null.
            assertEquals(null, nurse.contacts.get("10003").contactName3);
        }
    }

    @Test
    public void alarmWithoutContactsOpensTheContactsScreen() {
        synchronized (backend.state()) {
            // With no stored contacts the alarm cannot notify anyone.
            nurse.contacts.clear();
        }
        Activity main = signInNurse();
        tap(home(main).getView(), R.id.iv_police_call);
        // The alarm button then opens AtyAddCallPerson directly instead of the alarm dialog, and
        // nothing is sent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AtyAddCallPerson.class.getName(), opened.getComponent().getClassName());
        synchronized (backend.state()) {
            assertTrue(nurse.alarms.isEmpty());
        }
    }

    // ---- helpers ----

    private Activity signInNurse() {
        return signIn("nurse01", "Nurse#2024");
    }

    private static Fragment home(Activity main) {
        // Returns whatever fragment fills layFrame, which is the selected bottom tab; after
        // selecting tab 1 that is the Mine tab, not home.
        return ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.layFrame);
    }

    private Activity acceptedList() {
        Activity main = signInNurse();
        tap(home(main).getView(), R.id.ll_accept);
        return next(main);
    }

    private Activity contactsScreen() {
        Activity main = signInNurse();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        idle();
        tap(home(main).getView(), R.id.ll_call_person);
        return next(main);
    }

    private static int photos(Activity form) {
        // The photo grid of the waste form; its item count is the number of photos attached.
        return ((RecyclerView) form.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static void tap(View root, int id) {
        // Idling after the click runs the work the click posted to the main looper before the
        // caller checks anything.
        root.findViewById(id).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches the activity's whole window from the decor view.
        return text(a.getWindow().getDecorView(), id);
    }

    private static Fragment dialog(Activity a, String tag) {
        // Idles first so a pending fragment transaction is committed before the tag is looked up.
        idle();
        Fragment f = ((AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no " + tag, f);
        return f;
    }

    /** The texts of the screen with every list laid out. */
    private static String shown(Activity a) {
        idle();
        for (RecyclerView rv : views(a.getWindow().getDecorView(), RecyclerView.class)) {
            // Rows exist as child views only after layout, so each list is laid out before texts
            // collects the screen's text.
            layOut(rv);
        }
        return texts(a.getWindow().getDecorView());
    }

    /** Lays the list out tall enough for every row and returns the row at position. */
    private static View row(RecyclerView rv, int position) {
        // Scrolling first brings the position into range; layout then binds its view holder.
        rv.scrollToPosition(position);
        layOut(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    private static View rowWith(RecyclerView rv, String text) {
        // Only rows bound within the 20000-pixel height are searched.
        layOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    private static void layOut(RecyclerView rv) {
        idle();
        // An unlaid-out list has width 0, so 1080 pixels is used instead.
        int width = rv.getWidth() > 0 ? rv.getWidth() : 1080;
        // An exact height of 20000 pixels lets the list bind every row of a short list at once.
        rv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, width, 20000);
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        // Collects in depth-first order, the root first, so index 0 is the outermost match.
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    private static View withText(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            // contentEquals compares the characters of any CharSequence, styled text included.
            if (text.contentEquals(v.getText())) return v;
        }
        throw new AssertionError("no view reads " + text);
    }

    private static void setDate(DatePicker picker, LocalDate date) {
        // DatePicker months start at 0, so a LocalDate month of 3 is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    }

    /** Runs the tap that opens the picker, then answers it with one new PNG file. */
    private void pickPhoto(Activity a, Runnable openPicker) throws IOException {
        // The file lives in the app's cache directory, is written and closed before the picker
        // opens, and is handed back by file URI.
        File png = File.createTempFile("wound", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R'});
        }
        openPicker.run();
        idle();
        // Takes the picker request the tap started; without one the tap did not open a picker.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no picker was opened", asked);
        // Answers that request as a successful pick, then idles so the screen can read and upload
        // the file.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
    }

    /** Starts the screen that from opened for a result. */
    private Activity nextForResult(Activity from) {
        idle();
        // Only peeks, so the request stays queued for next to start the screen.
        ShadowActivity.IntentForResult asked = shadowOf(from).peekNextStartedActivityForResult();
        assertNotNull("no screen was opened for a result", asked);
        return next(from);
    }

    private static void returnResult(Activity to, Activity finished) {
        // The finished screen's own intent is the request it was started with, which receiveResult
        // matches to the caller.
        Intent request = finished.getIntent();
        shadowOf(to).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** What pulling the list up past its end does. */
    private static void loadMore(SmartRefreshLayout refresh) {
        // Calls the load-more listener held in the layout's private field, without a drag.
        ReflectionHelpers.<OnLoadMoreListener>getField(refresh, "mLoadMoreListener").onLoadMore(refresh);
        idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClassOf(Intent intent) {
        try {
            // The started intent names its activity by class; a name that does not load fails the
            // test.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
