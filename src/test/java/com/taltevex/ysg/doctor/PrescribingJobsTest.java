/*
 * Exercises the pharmacist's review queue and the doctor's prescribing screens under Robolectric,
 * checking screens and the JSON records PrescribingApi exposes. Pharmacist tests sign in as
 * pharm01 and reach CheckActivity from the queue fragment. Doctor tests go home, ongoing
 * consultations, chat and prescribe, passing the CA page of SignatureActivity when authorisation
 * is missing, then on to the case, list and add screens built by prescribeFromChat,
 * prescriptionList and newPrescription in that order. Screens opened for a result have their
 * result handed back with deliverResult, and chat keeps the conversation reached by the last
 * prescribeFromChat.
 */
package com.taltevex.ysg.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rest.response.ChatResponse;
import com.taltevex.ysg.doctor.pharmacist.activity.CheckActivity;
import com.taltevex.ysg.doctor.pharmacist.activity.PresciptionDetailActivity;
import com.taltevex.ysg.doctor.pharmacist.activity.PrescriptionCheckedActivity;
import com.taltevex.ysg.doctor.pharmacist.fragment.PrescriptionFragment;
import com.taltevex.ysg.doctor.ui.activity.mine.SignatureActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.SignatureSettingActivity;
import com.taltevex.ysg.doctor.ui.AddRefusePrescriptionActivity;
import com.taltevex.ysg.doctor.ui.IMActivity;
import com.taltevex.ysg.doctor.ui.MouldActivity;
import com.taltevex.ysg.doctor.ui.RefuseListActivity;
import com.taltevex.ysg.doctor.ui.activity.prescription.AddCaseActivity;
import com.taltevex.ysg.doctor.ui.activity.prescription.AddPrescriptionActivity;
import com.taltevex.ysg.doctor.ui.activity.prescription.AtyOrderMedicineDetailActivity;
import com.taltevex.ysg.doctor.ui.activity.prescription.CheckPrescriptionStatusActivity;
import com.taltevex.ysg.doctor.ui.activity.prescription.PrescriptionBackActivity;
import com.taltevex.ysg.doctor.ui.activity.prescription.PrescriptionListActivity;
import com.taltevex.ysg.doctor.ui.adapter.ChatAdapter;
import com.taltevex.ysg.doctor.ui.dialog.SocPolicyVerifyDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.PrescribingApi;

/**
 * The prescription life cycle from the launcher against the stand-in: the pharmacist's queue and
 * review, and the doctor's case, prescription, e-signature and status screens.
 */
public class PrescribingJobsTest extends AppTest {

    /** Seeded: 62001 waits for review (doctor01, patient 钱丽, 阿莫西林胶囊 x2). */
    private static final String PENDING = "62001";

    /**
     * Built afresh on each call from the current backend.
     */
    private PrescribingApi rx() {
        return PrescribingApi.of(backend);
    }

    // ---- pharmacist ----

    @Test
    public void pharmacistQueueShowsTheWaitingPrescription() {
        Activity main = signIn("pharm01", "Pharm#2024");
        // The queue fragment shows the seeded waiting prescription with its type and a name.
        String shown = texts(queue().recyclerView);
        assertTrue(shown, shown.contains("院内处方"));
        assertTrue(shown, shown.contains("张明"));
    }

    @Test
    public void pharmacistApprovesAndFindsItAmongTheReviewed() throws Exception {
        Activity main = signIn("pharm01", "Pharm#2024");
        Activity check = openFromQueue(main, 0);
        assertTrue(texts(check.getWindow().getDecorView()).contains("阿莫西林胶囊"));

        // The status chooser opens as mChecklDialog; approving there still needs the screen's
        // confirm button.
        click(check, R.id.tv_check_status);
        clickInDialog(check, "mChecklDialog", R.id.tv_check);
        click(check, R.id.btn_confirm);

        assertTrue(check.isFinishing());
        // Approval stores flag 1 and user 10002 as auditor.
        JsonObject stored = rx().prescription(PENDING);
        assertEquals(1, stored.get("flag").getAsInt());
        assertEquals("10002", stored.get("auditor").getAsString());

        // The reviewed list opens the detail screen, which shows the approved status.
        click(main, R.id.btn_checked);
        Activity checked = next(main);
        assertTrue(checked instanceof PrescriptionCheckedActivity);
        row(((PrescriptionCheckedActivity) checked).recyclerView, 0).performClick();
        idle();
        Activity detail = next(checked);
        assertTrue(detail instanceof PresciptionDetailActivity);
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("审核通过"));
        assertTrue(shown, shown.contains("王芳"));

        // The doctor's list for consultation 61002 then shows the approved prescription as
        // awaiting confirmation and still revocable.
        Activity list = prescriptionList(signIn("doctor01", "Doctor#2024"), "61002");
        assertTrue(texts(row(((PrescriptionListActivity) list).recyclerView, 0)).contains("审核通过，待确认(可撤销)"));
    }

    @Test
    public void refusalNeedsAReasonAndShowsIt() {
        Activity main = signIn("pharm01", "Pharm#2024");
        Activity check = openFromQueue(main, 0);
        click(check, R.id.tv_check_status);
        clickInDialog(check, "mChecklDialog", R.id.tv_refuse);
        // Choosing refuse shows the reason box on the review screen.
        assertEquals(View.VISIBLE, check.findViewById(R.id.check_container).getVisibility());

        // A refusal without a reason is blocked with a toast and leaves flag at 0.
        click(check, R.id.btn_confirm);
        assertEquals("请填写驳回原因", toast());
        assertFalse(check.isFinishing());
        assertEquals(0, rx().prescription(PENDING).get("flag").getAsInt());

        type(check, R.id.edt_reason, "阿莫西林剂量偏大");
        click(check, R.id.btn_confirm);
        assertTrue(check.isFinishing());
        JsonObject stored = rx().prescription(PENDING);
        // With a reason, flag 2 and the reason text are stored.
        assertEquals(2, stored.get("flag").getAsInt());
        assertEquals("阿莫西林剂量偏大", stored.get("reject").getAsString());
    }

    @Test
    public void pharmacistWithoutSignatureIsSentToSignatureSettings() {
        // The pharmacist's stored signature is removed before signing in.
        rx().clearSignature("pharm01");
        Activity main = signIn("pharm01", "Pharm#2024");
        row(queue().recyclerView, 0).performClick();
        idle();
        // The missing-signature dialog lives in the queue fragment's child fragment manager, not
        // the activity's.
        DialogFragment dialog = (DialogFragment) queue().getChildFragmentManager().findFragmentByTag("mSignatureDialog");
        assertNotNull("SignatureDialog not shown", dialog);
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        // Confirming it leads to the signature settings screen instead of the review screen.
        assertTrue(next(main) instanceof SignatureSettingActivity);
    }

    // ---- doctor ----

    @Test
    public void doctorWritesTheCaseFromTheChat() throws Exception {
        Activity main = signIn("doctor01", "Doctor#2024");
        Activity addCase = prescribeFromChat(main, "61001");
        assertTrue(addCase instanceof AddCaseActivity);
        // The chief complaint comes prefilled from the consultation.
        assertEquals("头痛三天，伴低热", ((EditText) addCase.findViewById(R.id.edt_state)).getText().toString());

        type(addCase, R.id.edt_xbs, "三天前受凉后头痛，无呕吐");
        // The prefix list and the diagnosis list open in the same list dialog, mItemDialog, one
        // after the other.
        click(addCase, R.id.tv_prefix);
        pick(addCase, R.id.recyclerView, 0);
        click(addCase, R.id.tv_middle);
        ((EditText) dialog(addCase, "mItemDialog").getDialog().findViewById(R.id.edt_search)).setText("上呼吸");
        // Idles so the search text filters the list before its first row is picked.
        idle();
        pick(addCase, R.id.recyclerView, 0);
        type(addCase, R.id.edt_advice, "多饮水，注意休息");
        click(addCase, R.id.tv_submit);

        // The saved case keeps the history text and a first diagnosis with prefix, name and ICD
        // code.
        JsonObject stored = rx().caseRecord("61001");
        assertNotNull("case not saved", stored);
        assertEquals("三天前受凉后头痛，无呕吐", stored.get("xbs").getAsString());
        JsonObject main0 = stored.getAsJsonArray("diagnoseDetails").get(0).getAsJsonObject();
        assertEquals("急性", main0.get("preAppendName").getAsString());
        assertEquals("上呼吸道感染", main0.get("diagnoseName").getAsString());
        assertEquals("J06.900", main0.get("icdId").getAsString());

        // The next button leads on to the prescription list.
        click(addCase, R.id.tv_next);
        assertTrue(next(addCase) instanceof PrescriptionListActivity);
    }

    @Test
    public void doctorPrescribesAndTheChecksPass() throws Exception {
        Activity main = signIn("doctor01", "Doctor#2024");
        // The app's service must be connected as user 10001 so the new prescription can reach the
        // open chat as a message.
        startedService();
        waitFor(() -> backend.isConnected("10001"));
        Activity add = newPrescription(main, "61002");
        // The new prescription screen shows the case's diagnosis line.
        assertTrue(texts(add.getWindow().getDecorView()).contains("急性-上呼吸道感染-"));
        addMedicine(add, "阿莫西林胶囊", "2");
        String shown = texts(row(((AddPrescriptionActivity) add).recyclerView, 0));
        assertTrue(shown, shown.contains("阿莫西林胶囊"));
        // Two units priced at 25.00 in total.
        assertTrue(shown, shown.contains("25.00"));

        // When every check passes, the status screen offers the finish button and the prescription
        // is stored as submitted.
        click(add, R.id.btn_confirm);
        Activity status = next(add);
        assertTrue(status instanceof CheckPrescriptionStatusActivity);
        assertEquals(View.VISIBLE, status.findViewById(R.id.tv_achieve).getVisibility());
        JsonObject stored = newest("61002");
        assertEquals("W1001", stored.getAsJsonArray("lines").get(0).getAsJsonObject().get("westernId").getAsString());
        assertEquals("2", stored.getAsJsonArray("lines").get(0).getAsJsonObject().get("drugNumber").getAsString());
        assertTrue(stored.get("submitted").getAsBoolean());

        // Finishing closes both the status screen and the add screen.
        click(status, R.id.tv_achieve);
        assertTrue(status.isFinishing());
        assertTrue(add.isFinishing());

        // The queued prescription reaches the open chat as a card, which opens its order.
        RecyclerView messages = chat.findViewById(R.id.chat_recyclerView);
        ChatAdapter cards = (ChatAdapter) messages.getAdapter();
        // The card arrives asynchronously, so the test waits until the last chat message carries a
        // prescription.
        waitFor(() -> cards.getData().get(cards.getData().size() - 1).prescription != null);
        // Adapter positions count header rows, so the header count is added to the message's
        // index.
        row(messages, cards.getData().size() - 1 + cards.getHeaderLayoutCount()).performClick();
        Activity order = next(chat);
        // The card opens the medicine order of the stored prescription, passing its order id.
        assertEquals(stored.get("orderId").getAsString(), order.getIntent().getStringExtra("orderId"));
        String shown2 = texts(order.getWindow().getDecorView());
        assertTrue(shown2, shown2.contains("待审核") && shown2.contains("25.00"));
        assertTrue(texts(row(order.findViewById(R.id.rv_medicine), 0)).contains("阿莫西林胶囊"));
        // A fresh chat built from the same intent loads the card again, so the card is kept with
        // the conversation.
        List<ChatResponse.Message> reloaded = ((ChatAdapter) ((RecyclerView) start(chat.getIntent()).findViewById(R.id.chat_recyclerView)).getAdapter()).getData();
        assertEquals(stored.get("orderId").getAsString(), reloaded.get(reloaded.size() - 1).prescription.orderId);

        signIn("pharm01", "Pharm#2024");
        // The new prescription joins the seeded one in the pharmacist's queue, making two.
        assertEquals(2, queue().recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void pickerRefusesUnfiledDrugsAndCountsBelowOne() throws Exception {
        Activity add = newPrescription(signIn("doctor01", "Doctor#2024"), "61002");
        click(add, R.id.btn_add);
        DialogFragment picker = dialog(add, "mMedicineDialog");
        RecyclerView rows = picker.getDialog().findViewById(R.id.recyclerview);
        // A drug not filed for this use is refused with the red_tip toast.
        row(rows, drugRow(rows, "布洛芬缓释胶囊")).performClick();
        idle();
        assertEquals(add.getString(R.string.red_tip), toast());

        row(rows, drugRow(rows, "阿莫西林胶囊")).performClick();
        idle();
        ((EditText) picker.getDialog().findViewById(R.id.edt_medicine_num)).setText("0");
        picker.getDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("药品数量必须大于0", toast());
        assertEquals(0, ((AddPrescriptionActivity) add).list.size());

        ((EditText) picker.getDialog().findViewById(R.id.edt_medicine_num)).setText("99999999999");
        picker.getDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals(0, ((AddPrescriptionActivity) add).list.size());
    }

    @Test
    public void limitedDrugNeedsTheInsuranceConfirmation() throws Exception {
        Activity add = newPrescription(signIn("doctor01", "Doctor#2024"), "61002");
        int before = rx().prescriptionIds("61002").size();
        addMedicine(add, "硝苯地平控释片", "1");
        click(add, R.id.btn_confirm);
        // A drug with an insurance limit asks for confirmation through SocPolicyVerifyDialog
        // before anything is saved.
        DialogFragment policy = dialog(add, "SocPolicyVerifyDialog");
        assertTrue(texts(policy.getDialog().getWindow().getDecorView()).contains("限有高血压诊断的患者使用"));
        assertEquals(before, rx().prescriptionIds("61002").size());

        ((RadioButton) policy.getDialog().findViewById(R.id.rb_limit)).setChecked(true);
        policy.getDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        click(add, R.id.btn_confirm);
        assertTrue(next(add) instanceof CheckPrescriptionStatusActivity);
        JsonObject line = newest("61002").getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals("W1002", line.get("westernId").getAsString());
        assertEquals(1, line.get("limitType").getAsInt());
    }

    @Test
    public void aChangedListAndEveryLimitedDrugAreCheckedBeforeSaving() throws Exception {
        Activity add = newPrescription(signIn("doctor01", "Doctor#2024"), "61002");
        int before = rx().prescriptionIds("61002").size();
        addMedicine(add, "硝苯地平控释片", "1");
        click(add, R.id.btn_confirm);
        // The first limited line is confirmed with the dialog's default choice.
        policies(add).get(0).getDialog().findViewById(R.id.btn_confirm).performClick();
        idle();

        // Adding the same drug again adds a second limited line, so the next confirm asks once per
        // line.
        addMedicine(add, "硝苯地平控释片", "2");
        click(add, R.id.btn_confirm);
        List<DialogFragment> asked = policies(add);
        assertEquals(2, asked.size());
        // One dialog is cancelled and one confirmed; a later confirm must still ask, opening no
        // screen and saving nothing.
        asked.get(0).getDialog().findViewById(R.id.btn_cancel).performClick();
        asked.get(1).getDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        click(add, R.id.btn_confirm);
        assertEquals(2, policies(add).size());
        assertNull(shadowOf(add).getNextStartedActivity());
        assertEquals(before, rx().prescriptionIds("61002").size());
    }

    @Test
    public void drugsOfAnotherCategoryAskBeforeSwitchingBack() throws Exception {
        Activity add = newPrescription(signIn("doctor01", "Doctor#2024"), "61002");
        // Switches the drug category before adding, so the picker offers that category's drugs.
        click(add, R.id.btn_guoyao);
        click(add, R.id.btn_add);
        Dialog picker = dialog(add, "mMedicineDialog").getDialog();
        RecyclerView rows = picker.findViewById(R.id.recyclerview);
        row(rows, drugRow(rows, "连花清瘟胶囊")).performClick();
        idle();
        ((EditText) picker.findViewById(R.id.edt_medicine_dose)).setText("4");
        ((TextView) picker.findViewById(R.id.tv_frequent)).setText("每日三次");
        ((TextView) picker.findViewById(R.id.tv_where)).setText("全身");
        ((TextView) picker.findViewById(R.id.tv_use)).setText("口服");
        ((EditText) picker.findViewById(R.id.edt_medicine_num)).setText("1");
        picker.findViewById(R.id.btn_confirm).performClick();
        // The line is added asynchronously, so the test waits for it.
        waitFor(() -> ((AddPrescriptionActivity) add).list.size() == 1);
        // Switching category back with a line already listed asks first through Finish3Dialog.
        click(add, R.id.btn_yuannei);
        assertNotNull(dialog(add, "Finish3Dialog"));
    }

    @Test
    public void expiredAuthorisationGoesThroughTheCaPageBeforeSaving() throws Exception {
        Activity add = newPrescription(signIn("doctor01", "Doctor#2024"), "61002");
        addMedicine(add, "阿莫西林胶囊", "1");
        // Expires the doctor's authorisation after the drug is added, so only the confirm meets
        // it.
        rx().expireAuthorisation("doctor01");
        int before = rx().prescriptionIds("61002").size();

        click(add, R.id.btn_confirm);
        // Confirming opens SignatureActivity and saves nothing yet.
        Intent started = shadowOf(add).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(before, rx().prescriptionIds("61002").size());
        Activity signature = start(started);
        authoriseOnCaPage(signature);
        assertTrue(signature.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signature).getResultCode());
        // Once authorised, the result goes back to the add screen, which then saves and opens the
        // status screen.
        deliverResult(add, started, signature);

        assertTrue(next(add) instanceof CheckPrescriptionStatusActivity);
        assertEquals(before + 1, rx().prescriptionIds("61002").size());
    }

    @Test
    public void stoppedChecksShowTheirStepAndAWarningCanBeSubmitted() throws Exception {
        Activity add = newPrescription(signIn("doctor01", "Doctor#2024"), "61002");
        addMedicine(add, "盐酸二甲双胍片", "3");
        click(add, R.id.btn_confirm);
        Activity status = next(add);
        // A stock shortage stops the checks: the finish button is hidden, editing is offered and
        // nothing is submitted.
        assertTrue(texts(status.getWindow().getDecorView()).contains("库存不足"));
        assertEquals(View.GONE, status.findViewById(R.id.tv_achieve).getVisibility());
        assertEquals(View.VISIBLE, status.findViewById(R.id.tv_modify_prescription).getVisibility());
        assertFalse(newest("61002").get("submitted").getAsBoolean());

        // Editing returns to the add screen, where the short line is deleted and another drug
        // added.
        click(status, R.id.tv_modify_prescription);
        row(((AddPrescriptionActivity) add).recyclerView, 0).findViewById(R.id.btn_del).performClick();
        idle();
        addMedicine(add, "阿莫西林胶囊", "5");
        click(add, R.id.btn_confirm);
        status = next(add);
        // A dosage warning does not stop submission; the submit button stays available.
        assertTrue(texts(status.getWindow().getDecorView()).contains("超过常规用量"));
        assertEquals(View.VISIBLE, status.findViewById(R.id.tv_submit).getVisibility());
        click(status, R.id.tv_submit);
        assertTrue(status.isFinishing());
        assertEquals(1, rx().prescriptionIds("61002").size() - 1);
        assertTrue(newest("61002").get("submitted").getAsBoolean());
    }

    @Test
    public void pickedTemplateFillsThePrescription() throws Exception {
        Activity add = newPrescription(signIn("doctor01", "Doctor#2024"), "61002");
        click(add, R.id.mould_container);
        // The template screen is opened for a result and started by hand.
        Intent started = shadowOf(add).getNextStartedActivity();
        MouldActivity moulds = (MouldActivity) start(started);
        int i = 0;
        while (i < moulds.departmentList.size() && !"上感".equals(moulds.departmentList.get(i).name)) i++;
        // The template is found by name; tapping it closes the template screen with its result.
        row(moulds.recyclerView, i).performClick();
        idle();
        assertTrue(moulds.isFinishing());
        deliverResult(add, started, moulds);

        // The result fills the template name, the notice and the drug lines.
        assertEquals("上感", ((TextView) add.findViewById(R.id.tv_mould_name)).getText().toString());
        assertEquals("饭后服用", ((EditText) add.findViewById(R.id.edt_notice)).getText().toString());
        assertTrue(texts(row(((AddPrescriptionActivity) add).recyclerView, 0)).contains("阿莫西林胶囊"));
    }

    @Test
    public void doctorRevokesAndDeletesAPrescription() throws Exception {
        Activity list = prescriptionList(signIn("doctor01", "Doctor#2024"), "61002");
        // The list shows the pending prescription as revocable.
        assertTrue(texts(list.getWindow().getDecorView()).contains("待审核(可撤销)"));
        row(((PrescriptionListActivity) list).recyclerView, 0).performClick();
        idle();
        Intent started = shadowOf(list).getNextStartedActivity();
        Activity back = start(started);
        assertTrue(back instanceof PrescriptionBackActivity);
        // Confirming on PrescriptionBackActivity revokes the prescription, stored as flag 4.
        click(back, R.id.btn_confirm);
        assertEquals(4, rx().prescription(PENDING).get("flag").getAsInt());
        deliverResult(list, started, back);
        View row = row(((PrescriptionListActivity) list).recyclerView, 0);
        assertTrue(texts(row).contains("已撤销"));

        // A revoked row offers delete; confirming in mUpdateDialog removes the record entirely.
        row.findViewById(R.id.btn_confirm).performClick();
        idle();
        clickInDialog(list, "mUpdateDialog", R.id.btn_confirm);
        assertEquals(null, rx().prescription(PENDING));
    }

    @Test
    public void orderDetailShowsBothSignaturesAndRevokes() {
        signIn("doctor01", "Doctor#2024");
        // Started directly with an order id, as a chat card would.
        Intent card = new Intent(RuntimeEnvironment.getApplication(), AtyOrderMedicineDetailActivity.class);
        card.putExtra("orderId", "63003");
        Activity detail = start(card);
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("审核通过，待确认"));
        assertTrue(texts(row(detail.findViewById(R.id.rv_medicine), 0)).contains("盐酸二甲双胍片"));
        // Both the prescribing doctor's and the auditor's signature images are loaded.
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_openDoctorSignImg)).getDrawable());
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_auditorSignImg)).getDrawable());

        click(detail, R.id.btn_confirm);
        assertTrue(detail.isFinishing());
        // Revoking from the order detail marks prescription 62003 with flag 4.
        assertEquals(4, rx().prescription("62003").get("flag").getAsInt());
    }

    @Test
    public void refusedPrescriptionIsListedAndResubmitted() {
        Activity main = signIn("doctor01", "Doctor#2024");
        // The refused prescriptions entry on home opens RefuseListActivity.
        click(main, R.id.chufangbohui);
        Activity refused = next(main);
        assertTrue(refused instanceof RefuseListActivity);
        String shown = texts(refused.getWindow().getDecorView());
        assertTrue(shown, shown.contains("孙伟"));
        assertTrue(shown, shown.contains("王芳"));
        row(((RefuseListActivity) refused).recyclerView, 0).performClick();
        idle();
        Activity edit = next(refused);
        assertTrue(edit instanceof AddRefusePrescriptionActivity);
        // The edit screen shows the refusal reason and keeps the diagnosis code and prefix id.
        assertTrue(texts(edit.getWindow().getDecorView()).contains("剂量偏大，请核对"));
        assertEquals("I10.x00", ((AddRefusePrescriptionActivity) edit).icdId);
        assertEquals("P02", ((AddRefusePrescriptionActivity) edit).preAppendId);

        type(edit, R.id.edt_notice, "早晚各一次");
        click(edit, R.id.btn_confirm);
        assertTrue(edit.isFinishing());
        // Resubmitting resets flag to 0, stores the new remark and marks it submitted.
        JsonObject stored = rx().prescription("62002");
        assertEquals(0, stored.get("flag").getAsInt());
        assertEquals("早晚各一次", stored.get("remark").getAsString());
        assertTrue(stored.get("submitted").getAsBoolean());
    }

    // ---- helpers ----

    /** The chat that prescribeFromChat went through. */
    private Activity chat;

    /** Home -> ongoing consultations -> the chat -> prescribe; the first time through the CA page. */
    private Activity prescribeFromChat(Activity main, String diagnoseId) throws Exception {
        // Opens the ongoing consultations list.
        click(main, R.id.tv_ask_ongoing);
        IMActivity im = (IMActivity) next(main);
        int i = 0;
        while (i < im.list.size() && !diagnoseId.equals(im.list.get(i).diagnoseId)) i++;
        // The row whose diagnoseId matches; with no match the index is past the end and row fails.
        row(im.recyclerView, i).performClick();
        idle();
        chat = next(im);
        click(chat, R.id.btn_prescription);
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertNotNull("nothing opened from the chat's prescribe button", started);
        // On a first visit the button opens SignatureActivity; after the result is delivered the
        // chat starts its real target, read by a second call.
        if (started.getComponent().getClassName().equals(SignatureActivity.class.getName())) {
            Activity signature = start(started);
            authoriseOnCaPage(signature);
            deliverResult(chat, started, signature);
            started = shadowOf(chat).getNextStartedActivity();
        }
        // Starts the screen the prescribe button finally opened.
        return start(started);
    }

    private Activity prescriptionList(Activity main, String diagnoseId) throws Exception {
        Activity addCase = prescribeFromChat(main, diagnoseId);
        // The next button leads from the case screen to the prescription list.
        click(addCase, R.id.tv_next);
        return next(addCase);
    }

    private Activity newPrescription(Activity main, String diagnoseId) throws Exception {
        Activity list = prescriptionList(main, diagnoseId);
        // tv_add_pre on the list opens a new prescription screen.
        click(list, R.id.tv_add_pre);
        return next(list);
    }

    /** btn_add -> the picker: search row, the drug's defaults, the count, confirm (priced). */
    private void addMedicine(Activity add, String name, String count) {
        click(add, R.id.btn_add);
        DialogFragment picker = dialog(add, "mMedicineDialog");
        RecyclerView rows = picker.getDialog().findViewById(R.id.recyclerview);
        // Picks the drug by name, so position in the picker does not matter.
        row(rows, drugRow(rows, name)).performClick();
        idle();
        ((EditText) picker.getDialog().findViewById(R.id.edt_medicine_num)).setText(count);
        picker.getDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    private static int drugRow(RecyclerView rows, String name) {
        // Lays the list out once per row, since row lays out before each lookup.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (texts(row(rows, i)).contains(name)) return i;
        }
        throw new AssertionError(name + " not in the picker");
    }

    /** Taps a row of the list dialog (ItemDialog / Item2Dialog) shown in the activity. */
    private static void pick(Activity a, int listId, int position) {
        // Always looks up mItemDialog, whichever list it is showing.
        RecyclerView rows = dialog(a, "mItemDialog").getDialog().findViewById(listId);
        row(rows, position).performClick();
        idle();
    }

    /** The stand-in's newest prescription of a diagnosis. */
    private JsonObject newest(String diagnoseId) {
        java.util.List<String> ids = rx().prescriptionIds(diagnoseId);
        // Takes the last id listed for the diagnosis as the newest.
        return rx().prescription(ids.get(ids.size() - 1));
    }

    private PrescriptionFragment queue() {
        // Tests read the queue's recyclerView and child dialogs through the fragment this returns.
        return PrescriptionFragment.newInstance();
    }

    /** Taps a queue row; with signature and authorisation in place that opens CheckActivity. */
    private Activity openFromQueue(Activity main, int position) {
        // Taps the row, then takes the screen it started.
        row(queue().recyclerView, position).performClick();
        idle();
        Activity check = next(main);
        assertTrue(check instanceof CheckActivity);
        return check;
    }

    /** The item view of a RecyclerView row, after laying the list out. */
    static View row(RecyclerView rv, int position) {
        // Lays the list out at 1080 by 4000 pixels so the position is bound before lookup.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position + " in " + rv.getAdapter().getItemCount(), h);
        return h.itemView;
    }

    /** The shown dialog fragment with that tag in the activity. */
    static DialogFragment dialog(Activity a, String tag) {
        // Unlike the nurse tests' dialog, this does not idle, so callers idle after the step that
        // shows it.
        DialogFragment f = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("dialog " + tag + " not shown", f);
        return f;
    }

    private static List<DialogFragment> policies(Activity add) {
        List<DialogFragment> shown = new ArrayList<>();
        // Keeps the fragment manager's order, so index 0 is the earliest of the dialogs still
        // attached.
        for (Fragment f : ((FragmentActivity) add).getSupportFragmentManager().getFragments()) {
            if (f instanceof SocPolicyVerifyDialog) shown.add((DialogFragment) f);
        }
        return shown;
    }

    static void clickInDialog(Activity a, String tag, int id) {
        dialog(a, tag).getDialog().findViewById(id).performClick();
        idle();
    }

    /**
     * Does what the person does on the CA page that SignatureActivity shows: the page is fetched
     * (the CA records the authorisation) and then navigates to the address it answers.
     */
    static void authoriseOnCaPage(Activity signature) throws Exception {
        // The CA page address SignatureActivity was started with.
        String url = signature.getIntent().getStringExtra("url");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        String body;
        try (InputStream in = c.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The reply is JSON; data.redirect holds the address the page would navigate to.
        String redirect = JsonParser.parseString(body).getAsJsonObject()
                .getAsJsonObject("data").get("redirect").getAsString();
        WebView web = signature.findViewById(R.id.webview);
        // Passes that address to the web view's client as a navigation, as the page itself would.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(redirect));
        idle();
    }

    /** Hands the finished child's result to the activity that started it for a result. */
    static void deliverResult(Activity caller, Intent started, Activity child) {
        // Uses the started intent so Robolectric matches the result to the original request.
        shadowOf(caller).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static WebResourceRequest request(String url) {
        // A minimal request: a main-frame GET redirect with no gesture and no headers.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return true;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
