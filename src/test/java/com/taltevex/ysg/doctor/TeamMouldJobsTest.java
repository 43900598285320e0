/*
 * Exercises the doctor's team screens and prescription-template screens end to end against the
 * backend shared through GroupScreensTest. Each test starts from a main-screen tab and acts
 * through rows, dialogs found by fragment tag, and text fields. It then checks both what the
 * screens show and what the backend holds in its groups state. Reads of that state go through
 * team, members and mould, which lock backend.state() because the backend's HTTP threads change it
 * at the same time. The ActivityControllers of the list screens are kept so that backTo can return
 * to them and the refreshed list can be checked after a save.
 */
package com.taltevex.ysg.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rest.response.MouldResponse;
import com.taltevex.ysg.doctor.ui.AddMouldActivity;
import com.taltevex.ysg.doctor.ui.TeamManageActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.GroupApi;

/** The doctor's teams and their management, prescription templates and their editing. */
public class TeamMouldJobsTest extends GroupScreensTest {

    /**
     * Opens the team list from the Home tab's team entry; idle runs the click's pending
     * main-looper work before next reads the started screen.
     */
    private Activity teams(Activity main) {
        tab(main, 0).getView().findViewById(R.id.ll_team).performClick();
        idle();
        return next(main);
    }

    /**
     * Finds a team by id in the backend's groups state, or returns null when no team has that id.
     * The lock is reentrant, so members can call this while already holding it.
     */
    private GroupApi.Team team(String id) {
        synchronized (backend.state()) {
            for (GroupApi.Team t : backend.groups().teams) {
                if (t.id.equals(id)) return t;
            }
            return null;
        }
    }

    /**
     * Copies the member ids under the lock, so a waitFor condition can compare them while HTTP
     * threads keep changing the list; the team must exist. The leader is not in this list: 54001
     * starts as [20004] although two member rows show.
     */
    private List<String> members(String teamId) {
        synchronized (backend.state()) {
            return new ArrayList<>(team(teamId).members);
        }
    }

    @Test
    public void teamListShowsTheDoctorsTeamsAndOpensTheOneHeLeads() {
        Activity list = teams(doctor());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Rows arrive from the backend asynchronously; waiting for the last team keeps shown from
        // reading a half-filled list.
        waitForRow(rows, "术后康复团队");
        assertEquals("慢病管理团队\n负责人:张明 主治医师\n擅长:高血压,糖尿病\n4.8\n"
                + "术后康复团队\n负责人:刘洋 副主任医师\n擅长:术后康复\n4.6\n", shown(rows));

        // Row 1 is a team led by someone else, so tapping it starts nothing. Row 0, the team he
        // leads, opens TeamManageActivity with the id 54001.
        tapRow(rows, 1);
        assertNull(shadowOf(list).getNextStartedActivity());
        tapRow(rows, 0);
        Intent manage = shadowOf(list).getNextStartedActivity();
        assertEquals(TeamManageActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("54001", manage.getStringExtra("id"));
    }

    @Test
    public void leaderEditsTheTeamAndItsMembers() {
        Activity main = doctor();
        tab(main, 0).getView().findViewById(R.id.ll_team).performClick();
        idle();
        // The list's controller is kept for backTo at the end, where the renamed team must appear
        // in the same RecyclerView.
        ActivityController<? extends Activity> teamList = open(shadowOf(main).getNextStartedActivity());
        Activity list = teamList.get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitForRow(rows, "慢病管理团队");
        tapRow(rows, 0);
        Activity manage = next(list);
        RecyclerView memberRows = manage.findViewById(R.id.recyclerView);
        // Each member row reads name, title and role; the leader row comes first and the plain
        // member after it.
        waitForRow(memberRows, "陈刚\n主任医师\n成员\n");
        assertTrue(shown(memberRows).startsWith("张明\n主治医师\n负责人\n"));
        assertEquals("高血压、糖尿病患者的长期随访", ((EditText) manage.findViewById(R.id.edt_advice)).getText().toString());

        click(manage, R.id.btn_add);
        DialogFragment pick = dialog((FragmentActivity) manage, "TeamDoctorDialog");
        // The search narrows the doctor picker to 刘洋, whose id 20005 the backend check below waits
        // for.
        search((EditText) view(pick, R.id.edt_search), "刘");
        RecyclerView found = (RecyclerView) view(pick, R.id.recyclerview);
        waitForRow(found, "刘洋\n副主任医师\n成员\n");
        tapRow(found, 0);
        // The add is checked first in the backend and then in the list: members go from [20004] to
        // [20004, 20005].
        waitFor(() -> members("54001").contains("20005"));
        assertTrue(shown(memberRows).endsWith("刘洋\n副主任医师\n成员\n"));

        // Position 1 is 陈刚 (20004), since the leader holds position 0; deleting him leaves
        // [20005].
        rows(memberRows).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_del).performClick();
        waitFor(() -> members("54001").equals(Arrays.asList("20005")));
        assertFalse(shown(memberRows).contains("陈刚"));

        type(manage, R.id.edt_mould_name, "慢病随访团队");
        type(manage, R.id.edt_advice, "高血压、糖尿病的随访与用药指导");
        // Once the screen finishes, backend team 54001 carries the typed name and description.
        click(manage, R.id.btn_confirm);
        waitFor(manage::isFinishing);
        assertEquals("慢病随访团队", team("54001").name);
        assertEquals("高血压、糖尿病的随访与用药指导", team("54001").description);

        backTo(teamList);
        // The list reloads on return, so the row starts with the new name followed by the
        // unchanged leader.
        waitForRow(rows, "慢病随访团队\n负责人:张明");
    }

    @Test
    public void teamChangesTheServerRefusesAreShownAndNotSaved() {
        Activity list = teams(doctor());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitForRow(rows, "慢病管理团队");
        tapRow(rows, 0);
        Activity manage = next(list);
        waitForRow(manage.findViewById(R.id.recyclerView), "陈刚");

        click(manage, R.id.btn_add);
        DialogFragment pick = dialog((FragmentActivity) manage, "TeamDoctorDialog");
        search((EditText) view(pick, R.id.edt_search), "陈刚");
        RecyclerView found = (RecyclerView) view(pick, R.id.recyclerview);
        waitForRow(found, "陈刚");
        // sync() comes before a tap whose toast and backend state are asserted at once, with no
        // waitFor.
        sync();
        tapRow(found, 0);
        // Adding a doctor who is already in the team is refused with a toast, and the member list
        // stays [20004].
        assertEquals("该医生已在团队中", toast());
        assertEquals(Arrays.asList("20004"), members("54001"));

        // A name of one space counts as empty: the save is refused, the screen stays open and the
        // backend keeps the old name.
        type(manage, R.id.edt_mould_name, " ");
        click(manage, R.id.btn_confirm);
        assertEquals("团队名称不能为空", toast());
        assertFalse(manage.isFinishing());
        assertEquals("慢病管理团队", team("54001").name);
    }

    /**
     * Opens the template list from the Mine tab (index 2) and returns its controller, so tests can
     * come back to the list with backTo.
     */
    private ActivityController<? extends Activity> templates(Activity main) {
        tab(main, 2).getView().findViewById(R.id.btn_mould).performClick();
        idle();
        return open(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Finds a template by exact name in the backend, or returns null. The name can change on save,
     * so lookups use the name the test typed.
     */
    private GroupApi.Mould mould(String name) {
        synchronized (backend.state()) {
            for (GroupApi.Mould m : backend.groups().moulds) {
                if (m.name.equals(name)) return m;
            }
            return null;
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void templateListShowsSearchesAndOpensTheDoctorsTemplates() {
        Activity list = templates(doctor()).get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitForRow(rows, "高血压常用");
        // Two templates are seeded, and the one with the later time comes first; each row reads
        // name, advice and time.
        assertEquals("上感\n多饮水，注意休息\n2024-04-02 08:00:00\n"
                + "高血压常用\n低盐饮食，监测血压\n2024-04-01 08:00:00\n", shown(rows));

        // The search narrows the list to one row, so row 0 is then 高血压常用, with id 55001 passed to
        // AddMouldActivity as the Serializable extra obj.
        search((EditText) list.findViewById(R.id.edt_search), "高血压");
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        tapRow(rows, 0);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(AddMouldActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("55001", ((MouldResponse.Mould) edit.getSerializableExtra("obj")).id);
    }

    @Test
    public void templateIsLoadedEditedAndSaved() {
        ActivityController<? extends Activity> templates = templates(doctor());
        RecyclerView rows = templates.get().findViewById(R.id.recyclerView);
        waitForRow(rows, "高血压常用");
        // In the unsearched list, row 1 is 高血压常用. Its fields load after the screen opens, so the
        // test waits for the main diagnosis before reading the rest.
        tapRow(rows, 1);
        Activity edit = next(templates.get());
        waitFor(() -> "高血压".equals(text(edit, R.id.main)));
        assertEquals("高血压常用", text(edit, R.id.edt_mould_name));
        assertEquals("慢性", text(edit, R.id.pre));
        assertEquals("低盐饮食，监测血压", text(edit, R.id.edt_advice));
        assertEquals("晨起服用", text(edit, R.id.edt_notice));
        RecyclerView medicines = edit.findViewById(R.id.recyclerView);
        // The one seeded medicine row shows name, frequency with dose and route, quantity and
        // price.
        assertEquals("硝苯地平控释片\n每日一次  30mg/次   口服\n1\n32.80\n", shown(medicines));

        click(edit, R.id.tail);
        DialogFragment suffix = dialog((FragmentActivity) edit, "mItemDialog");
        RecyclerView suffixes = (RecyclerView) view(suffix, R.id.recyclerView);
        waitForRow(suffixes, "稳定期");
        // Row 1 of the suffix picker is 稳定期, which the backend stores below as tailAppendId S02.
        tapRow(suffixes, 1);
        assertEquals("稳定期", text(edit, R.id.tail));

        click(edit, R.id.btn_add);
        DialogFragment add = dialog((FragmentActivity) edit, "mMedicineDialog");
        RecyclerView found = (RecyclerView) view(add, R.id.recyclerView);
        waitForRow(found, "阿莫西林胶囊");
        // The medicine picker first lists everything, then the search narrows it to one drug.
        // Picking that drug fills in the frequency, which the test waits for before setting
        // quantity 2.
        search((EditText) view(add, R.id.edt_search), "二甲双胍");
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("盐酸二甲双胍片 0.5g*20片\n中美施贵宝\n", shown(found));
        tapRow(found, 0);
        waitFor(() -> "每日两次".contentEquals(((TextView) view(add, R.id.tv_frequent)).getText()));
        ((EditText) view(add, R.id.edt_medicine_num)).setText("2");
        view(add, R.id.btn_confirm).performClick();
        // The new row shows quantity 2 and price 43.20 and comes after the existing row, matching
        // westernList index 1 with westernId W1004 below.
        waitForRow(medicines, "盐酸二甲双胍片\n每日两次  0.5g/次   口服\n2\n43.20\n");

        type(edit, R.id.edt_mould_name, "高血压糖尿病常用");
        click(edit, R.id.btn_confirm);
        waitFor(edit::isFinishing);
        // The saved template is looked up by its new name. The diagnosis I10.x00 was loaded, not
        // edited, and survives the save.
        GroupApi.Mould saved = mould("高血压糖尿病常用");
        assertEquals("S02", saved.tailAppendId);
        assertEquals("I10.x00", saved.icdId);
        assertEquals(2, saved.westernList.size());
        assertEquals("W1004", saved.westernList.get(1).getAsJsonObject().get("westernId").getAsString());

        backTo(templates);
        waitForRow(rows, "高血压糖尿病常用\n低盐饮食，监测血压\n");
    }

    /** Picks the row with text in the picker dialog shown under tag (ItemDialog or Item2Dialog). */
    private void pick(Activity edit, String tag, String search, String text) {
        // The dialog is found by fragment tag; any given search text is set before the wait for
        // rows.
        DialogFragment picker = dialog((FragmentActivity) edit, tag);
        if (search != null) {
            ((EditText) view(picker, R.id.edt_search)).setText(search);
        }
        RecyclerView found = (RecyclerView) view(picker, R.id.recyclerView);
        // waitForRow only waits until some row contains the text. The loop then taps the row whose
        // whole text equals it, so 高血压 cannot match a longer name that contains it.
        waitForRow(found, text);
        for (int i = 0; i < found.getAdapter().getItemCount(); i++) {
            if (texts(rows(found).findViewHolderForAdapterPosition(i).itemView).equals(text + "\n")) {
                tapRow(found, i);
                return;
            }
        }
        // With no exact match the test fails instead of tapping a similar row.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void newTemplateNeedsItsDiagnosesAndANameAndKeepsThem() {
        ActivityController<? extends Activity> templates = templates(doctor());
        click(templates.get(), R.id.tv_add);
        Activity edit = next(templates.get());
        // An empty new template is refused step by step: first for the missing main diagnosis,
        // then for adding a secondary diagnosis before a prefix is chosen.
        click(edit, R.id.btn_confirm);
        assertEquals("主诊断不能为空", toast());
        click(edit, R.id.second_add);
        assertEquals("请填写主诊断前缀", toast());

        click(edit, R.id.pre);
        pick(edit, "mItemDialog", null, "慢性");
        click(edit, R.id.main);
        pick(edit, "mItemDialog", "糖尿病", "2型糖尿病");
        click(edit, R.id.second_add);
        RecyclerView second = edit.findViewById(R.id.second_recyclerView);
        // Each secondary row has its own main2 picker; row 0 is the row just added.
        rows(second).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main2).performClick();
        idle();
        pick(edit, "mItemDialog", "高血压", "高血压");
        assertEquals("高血压\n", shown(second));

        // sync() lets the missing-name toast and the backend's unchanged count of two seeded
        // templates be asserted straight after the tap.
        sync();
        click(edit, R.id.btn_confirm);
        assertEquals("模板名称不能为空", toast());
        assertEquals(2, backend.groups().moulds.size());

        type(edit, R.id.edt_mould_name, "糖尿病随访");
        type(edit, R.id.edt_advice, "控制饮食");
        click(edit, R.id.btn_confirm);
        // With a name, the save finishes the screen at once, and the backend holds prefix P02,
        // main E11.900 and the secondary I10.x00 chosen in the pickers.
        assertTrue(edit.isFinishing());
        GroupApi.Mould saved = mould("糖尿病随访");
        assertEquals("P02", saved.preAppendId);
        assertEquals("E11.900", saved.icdId);
        assertEquals("I10.x00", saved.secondList.get(0).getAsJsonObject().get("icdId").getAsString());

        // async() comes before the return to the list, whose rows are awaited. The new template is
        // row 0, and reopening it shows all three diagnoses loaded back.
        async();
        backTo(templates);
        RecyclerView rows = templates.get().findViewById(R.id.recyclerView);
        waitForRow(rows, "糖尿病随访\n控制饮食\n");
        tapRow(rows, 0);
        Activity again = next(templates.get());
        waitFor(() -> "慢性".equals(text(again, R.id.pre)));
        assertEquals("2型糖尿病", text(again, R.id.main));
        assertEquals("高血压\n", shown(again.findViewById(R.id.second_recyclerView)));
    }

    @Test
    public void switchingTheMedicineSourceClearsTheListOnlyWhenConfirmed() {
        ActivityController<? extends Activity> templates = templates(doctor());
        RecyclerView rows = templates.get().findViewById(R.id.recyclerView);
        waitForRow(rows, "高血压常用");
        tapRow(rows, 1);
        Activity edit = next(templates.get());
        RecyclerView medicines = edit.findViewById(R.id.recyclerView);
        waitForRow(medicines, "硝苯地平控释片");

        // Switching the medicine source first asks through Finish3Dialog; cancelling keeps
        // btn_yuannei checked and the one medicine in the list.
        click(edit, R.id.btn_guoyao);
        DialogFragment warn = dialog((FragmentActivity) edit, "Finish3Dialog");
        view(warn, R.id.btn_cancel).performClick();
        idle();
        assertTrue(((RadioButton) edit.findViewById(R.id.btn_yuannei)).isChecked());
        assertEquals(1, medicines.getAdapter().getItemCount());

        click(edit, R.id.btn_guoyao);
        // The cancelled dialog may still be registered under the same tag, so the test waits for a
        // new instance before confirming on it.
        waitFor(() -> ((FragmentActivity) edit).getSupportFragmentManager().findFragmentByTag("Finish3Dialog") != warn);
        view(dialog((FragmentActivity) edit, "Finish3Dialog"), R.id.btn_confirm).performClick();
        idle();
        // Confirming empties the list; the save then records type 1 and an empty westernList.
        assertEquals(0, medicines.getAdapter().getItemCount());
        sync();
        click(edit, R.id.btn_confirm);
        assertEquals(1, mould("高血压常用").type);
        assertEquals(0, mould("高血压常用").westernList.size());
    }

    @Test
    public void templateIsDeleted() {
        ActivityController<? extends Activity> templates = templates(doctor());
        RecyclerView rows = templates.get().findViewById(R.id.recyclerView);
        waitForRow(rows, "上感");
        // Row 0 is 上感; its suffix 伴发热 is checked once the main diagnosis has loaded.
        tapRow(rows, 0);
        Activity edit = next(templates.get());
        waitFor(() -> "上呼吸道感染".equals(text(edit, R.id.main)));
        assertEquals("伴发热", text(edit, R.id.tail));
        // Delete finishes the screen and removes the template from the backend, and after backTo
        // from the list as well.
        click(edit, R.id.btn_del);
        waitFor(edit::isFinishing);
        assertNull(mould("上感"));
        backTo(templates);
        waitFor(() -> !shown(rows).contains("上感"));
    }
}
