/*
 * Tests for the doctor's patients tab and the screens it opens: the group list, a patient's
 * profile and records, group management and the patient search. Each test signs in with doctor(),
 * which leaves requests running on io threads with their answers posted to the main looper.
 * Because of this, every check that depends on loaded data first waits with waitFor or waitForRow.
 * tapRow lays out and clicks a list row, and next picks up the screen that the tap started. After
 * adding, deleting or moving, the tests read backend.groups() to confirm the change.
 */
package com.taltevex.ysg.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.doctor.ui.ChatActivity;
import com.taltevex.ysg.doctor.ui.DiagnoseOrderDetailActivity;
import com.taltevex.ysg.doctor.ui.PatientDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The doctor's patients tab, a patient's profile and records, groups and the search. */
public class DoctorPatientJobsTest extends GroupScreensTest {

    @Test
    public void contactsTabShowsTheGroupsAndOpensAPatient() {
        // Requests are asynchronous from here on, so asserting before a wait would read an empty
        // list.
        Activity main = doctor();
        Fragment contacts = tab(main, 1);
        RecyclerView list = contacts.getView().findViewById(R.id.recyclerview);
        // Each group row shows its name and patient count, and the expected strings end each text
        // with a newline.
        waitForRow(list, "高血压随访\n2人\n");
        assertTrue(shown(list).contains("术后复查\n1人\n慢病管理\n0人\n"));

        // Tapping a group row expands it, inserting that group's patients as rows beneath it.
        tapRow(list, 0);
        String rows = shown(list);
        assertTrue(rows, rows.contains("赵强\n男 45\n最近主诊断：高血压\n2024-05-06 09:30:00\n"));
        assertTrue(rows, rows.contains("孙伟\n男 67\n最近主诊断：2型糖尿病\n"));

        // Position 2 is the second patient under the expanded first group (0 is the group and 1 is
        // the first patient), so the opened profile carries that patient's id.
        tapRow(list, 2);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PatientDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("40003", opened.getStringExtra("id"));
    }

    @Test
    public void patientProfileListsItsRecordsAndOpensADiagnosis() {
        Activity main = doctor();
        RecyclerView groups = tab(main, 1).getView().findViewById(R.id.recyclerview);
        waitForRow(groups, "高血压随访");
        // Expanding the first group makes position 1 its first patient, whose profile is opened
        // next.
        tapRow(groups, 0);
        tapRow(groups, 1);
        Activity detail = next(main);
        // Profile fields fill in only after the request answers, so the test waits on the name
        // before reading the whole window.
        waitFor(() -> "赵强".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText()));
        String profile = texts(detail.getWindow().getDecorView());
        assertTrue(profile, profile.contains("男 45\n13900000001\n"));
        assertTrue(profile, profile.contains("高血压随访\n滨江区江南大道88号3幢501\n高血压\n2024-03-01 09:00:00\n"));

        RecyclerView records = detail.findViewById(R.id.recyclerView);
        waitForRow(records, "医生意见:建议复查血压");
        assertTrue(shown(records).startsWith("图文问诊\n2024-05-06 09:30:00\n主诊断:高血压\n医生意见:低盐饮食"));

        // The first record row opens the diagnosis order detail for that record.
        tapRow(records, 0);
        Activity order = next(detail);
        assertTrue(order instanceof DiagnoseOrderDetailActivity);
        waitFor(() -> "张明".contentEquals(((TextView) order.findViewById(R.id.tv_name)).getText()));
        String shown = texts(order.getWindow().getDecorView());
        assertTrue(shown, shown.contains("内科\n主治医师\n处方\n"));
        assertTrue(shown, shown.contains("赵强 男 45岁\n头晕一周，血压160/100\n高血压\n低盐饮食，规律服药，每日监测血压\n2024-05-06 10:05:00\n"));

        // The chat entry of the order starts the chat screen, passing the order's diagnose id.
        click(order, R.id.chat_container);
        Intent chat = shadowOf(order).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("53001", chat.getStringExtra("diagnoseId"));
    }

    @Test
    public void groupManagementAddsAndDeletesGroups() {
        Activity main = doctor();
        tab(main, 1).getView().findViewById(R.id.btn_add).performClick();
        Activity manage = next(main);
        RecyclerView list = manage.findViewById(R.id.recycler_view);
        waitForRow(list, "高血压随访\n术后复查\n慢病管理\n");

        click(manage, R.id.btn_add);
        DialogFragment add = dialog((FragmentActivity) manage, "mAddGroupDialog");
        ((EditText) view(add, R.id.edt_code)).setText("糖尿病随访");
        view(add, R.id.btn_confirm).performClick();
        waitForRow(list, "慢病管理\n糖尿病随访\n");
        // Three groups are seeded, so one added group gives four.
        assertEquals(4, backend.groups().categories.size());

        ((CheckBox) manage.findViewById(R.id.checkbox)).setChecked(true);
        // Position 2 is the third group, which has no patients, so the delete is accepted.
        rows(list).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_del).performClick();
        // A delete takes effect only after it is confirmed in the alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !shown(list).contains("慢病管理"));
        assertEquals("高血压随访\n术后复查\n糖尿病随访\n", shown(list));
        // After a delete, the box returns to its edit label, leaving delete mode.
        assertEquals("编辑", ((CheckBox) manage.findViewById(R.id.checkbox)).getText().toString());
    }

    @Test
    public void groupsAreNotAddedTwiceNorDeletedWhilePatientsAreInThem() {
        Activity main = doctor();
        tab(main, 1).getView().findViewById(R.id.btn_add).performClick();
        Activity manage = next(main);
        RecyclerView list = manage.findViewById(R.id.recycler_view);
        waitForRow(list, "慢病管理");

        click(manage, R.id.btn_add);
        DialogFragment add = dialog((FragmentActivity) manage, "mAddGroupDialog");
        // With sync(), a refused request finishes before the click returns, so the checks below
        // see the final state.
        sync();
        // An empty name is confirmed first and must add nothing.
        view(add, R.id.btn_confirm).performClick();
        ((EditText) view(add, R.id.edt_code)).setText("术后复查");
        // A name that already exists is refused too, so the count stays at three and the dialog
        // stays open.
        view(add, R.id.btn_confirm).performClick();
        idle();
        assertEquals(3, backend.groups().categories.size());
        assertTrue(add.getDialog().isShowing());

        ((CheckBox) manage.findViewById(R.id.checkbox)).setChecked(true);
        // The first group still holds patients, so its delete is refused and both the list and the
        // order stay unchanged.
        rows(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3, backend.groups().categories.size());
        assertEquals("高血压随访\n术后复查\n慢病管理\n", shown(list));
    }

    @Test
    public void patientIsMovedToAnotherGroupFromTheProfile() {
        Activity main = doctor();
        RecyclerView groups = tab(main, 1).getView().findViewById(R.id.recyclerview);
        waitForRow(groups, "高血压随访");
        // With no group expanded, position 1 is the second group, and expanding it makes position
        // 2 its first patient.
        tapRow(groups, 1);
        tapRow(groups, 2);
        Activity detail = next(main);
        waitFor(() -> "术后复查".contentEquals(((TextView) detail.findViewById(R.id.tv_group)).getText()));

        click(detail, R.id.group);
        // The group picker is started for a result, and the test builds that screen itself from
        // the recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        Activity manage = start(request.intent);
        RecyclerView list = manage.findViewById(R.id.recycler_view);
        waitForRow(list, "慢病管理");
        // Picking the third group finishes the picker with a result that names it.
        tapRow(list, 2);
        waitFor(manage::isFinishing);
        // The result is handed back to the profile by hand, and the profile then shows the new
        // group.
        shadowOf(detail).receiveResult(request.intent, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        assertEquals("慢病管理", ((TextView) detail.findViewById(R.id.tv_group)).getText().toString());
        assertEquals("51003", backend.groups().tbPatients.get(1).categoryId);

        detail.finish();
        // Resuming the main screen reloads the group counts, showing the patient moved from one
        // group to the other.
        backTo(mainScreen);
        waitForRow(groups, "术后复查\n0人\n慢病管理\n1人\n");
    }

    @Test
    public void searchFindsPatientsByName() {
        Activity main = doctor();
        tab(main, 1).getView().findViewById(R.id.edt_search).performClick();
        Activity search = next(main);
        RecyclerView list = search.findViewById(R.id.doctor_recyclerView);
        // The search runs on the keyboard's search key, and a one-character name matches exactly
        // one patient here.
        search((EditText) search.findViewById(R.id.edt_search), "钱");
        waitForRow(list, "钱丽\n女 32\n最近主诊断：上呼吸道感染\n");
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, 0);
        assertEquals("40002", shadowOf(search).getNextStartedActivity().getStringExtra("id"));

        search((EditText) search.findViewById(R.id.edt_search), "王");
        // A query that matches nobody leaves the list empty.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}
