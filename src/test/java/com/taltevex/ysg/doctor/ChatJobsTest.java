/*
 * End-to-end tests of consultations, chat, cloud-clinic visits and nurse consults. Each test signs
 * in through the launcher against the local Backend and creates the WebSocketService that the main
 * screen asked to start. It then reaches a screen with the taps a user would make and checks both
 * what the screen shows and what the backend stored. The helpers at the end read backend state
 * while holding the lock on backend.state(), drive the main looper (idle, waitFor, advanceUntil),
 * and find rows, dialogs and services. Services, EventBus subscribers and
 * BaseApplication.runningCalls outlive a test, so cleanSlate and stopServices clear them before
 * and after every test.
 */
package com.taltevex.ysg.doctor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rest.response.ChatResponse;
import com.rest.response.IMListResponse;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.service.FloatingService;
import com.taltevex.ysg.doctor.service.WebSocketService;
import com.taltevex.ysg.doctor.ui.ChatActivity;
import com.taltevex.ysg.doctor.ui.ConsultOrderChatActivity;
import com.taltevex.ysg.doctor.ui.ConsultOrderListActivity;
import com.taltevex.ysg.doctor.ui.IMActivity;
import com.taltevex.ysg.doctor.ui.MainActivity;
import com.taltevex.ysg.doctor.ui.SendMessageActivity;
import com.taltevex.ysg.doctor.ui.WebViewActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.SignatureActivity;
import com.taltevex.ysg.doctor.ui.activity.prescription.AddCaseActivity;
import com.taltevex.ysg.doctor.ui.activity.prescription.PrescriptionListActivity;
import com.taltevex.ysg.doctor.ui.adapter.ChatAdapter;
import com.taltevex.ysg.doctor.ui.widget.AudioRecorderButton;
import com.taltevex.ysg.doctor.ui.xylink.XyCallActivity;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.ChatApi;
import standin.State;

/**
 * Consultations, chat, cloud clinic and nurse consults, run from the launcher against the
 * stand-in: the doctor (or nurse) signs in, the socket service that the main screen started runs,
 * and each screen is reached by the taps that lead to it.
 */
public class ChatJobsTest extends AppTest {

    /**
     * User ids of the doctor and nurse accounts. runSocket waits for backend.isConnected on these
     * ids, and stored messages are checked against them as sender or recipient.
     */
    private static final String DOCTOR = "10001";
    private static final String NURSE = "10003";

    /**
     * Every service this test created; stopServices calls onDestroy on each one.
     */
    private final List<Service> services = new ArrayList<>();
    /**
     * The socket service created by runSocket; dropConnection closes its client.
     */
    private WebSocketService socket;

    @Before
    public void cleanSlate() {
        unregisterAll();
        BaseApplication.runningCalls.clear();
    }

    @After
    public void stopServices() {
        for (Service s : services) {
            s.onDestroy();
        }
        unregisterAll();
        BaseApplication.runningCalls.clear();
    }

    // ---- jobs ----

    @Test
    public void ongoingListShowsLastMessagesAndPinsARowToTheTop() {
        // The ongoing entry opens IMActivity. The order of its list field gives the row order as
        // diagnoseIds.
        Activity im = fromHome(R.id.tv_ask_ongoing);
        assertEquals("进行中", ((TextView) im.findViewById(R.id.tv_title)).getText().toString());
        // latest activity first: 61002 (10:11), 61001 (09:37), 51004 (08:30)
        assertEquals(List.of("61002", "61001", "51004"), imIds(im));
        // Row 1 is consult 61001, and it shows that consult's latest message.
        assertTrue(texts(row(im, R.id.recyclerView, 1)).contains("低热，37.8度"));

        // Long-pressing the third row (51004) and confirming pins it to the top. The other two
        // rows keep their order.
        row(im, R.id.recyclerView, 2).performLongClick();
        confirmAlert("是否置顶该聊天");
        assertEquals(List.of("51004", "61002", "61001"), imIds(im));
        assertTrue(texts(row(im, R.id.recyclerView, 0)).contains("孙伟"));

        // Long-pressing the pinned row now asks to unpin it. Confirming returns the list to its
        // order by latest activity.
        row(im, R.id.recyclerView, 0).performLongClick();
        confirmAlert("是否取消置顶该聊天");
        assertEquals(List.of("61002", "61001", "51004"), imIds(im));
    }

    @Test
    public void historyListShowsEveryConsultWithItsStatusAndOpensTheChat() {
        Activity history = fromHome(R.id.btn_history);
        // Measuring at 1080 by 8000 makes the RecyclerView bind enough rows for all three statuses
        // to appear in the collected texts.
        layout(history);
        String shown = texts(history.findViewById(R.id.recycler_view));
        assertTrue(shown, shown.contains("未诊断") && shown.contains("诊断中") && shown.contains("已结束"));
        // newest first: 51006 (05-06 11:20) is the first row
        row(history, R.id.recycler_view, 0).performClick();
        // The history row passes its consult to the chat screen as the diagnoseId extra.
        Activity chat = next(history);
        assertEquals("51006", chat.getIntent().getStringExtra("diagnoseId"));
    }

    @Test
    public void chatShowsThePatientPanelAndTheHistoryOldestFirst() {
        // The chat is reached from the ongoing list. Both the patient panel and the message
        // history come from the backend's data for 61001.
        Activity chat = openChat("61001");
        String shown = texts(chat.getWindow().getDecorView());
        assertTrue(shown, shown.contains("赵强  男  45  社保卡"));
        assertTrue(shown.contains("头痛三天，伴低热"));
        assertTrue(shown.contains("高血压病史五年"));
        assertTrue(shown.contains("青霉素过敏"));
        List<ChatResponse.Message> rows = chatRows(chat);
        assertEquals("医生您好，我头痛三天了", rows.get(0).content);
        // As these rows show, fromType 0 marks a message from the patient and 1 a message from the
        // doctor.
        assertEquals(0, rows.get(0).fromType);
        assertEquals("请问有没有发热？", rows.get(1).content);
        assertEquals(1, rows.get(1).fromType);
        assertEquals("低热，37.8度", rows.get(2).content);
    }

    @Test
    public void acceptingAWaitingConsultStartsIt() {
        // The waiting list. Row 1 is 51005 (row 0 is the referral 51006), and it shows the illness
        // description.
        Activity im = fromHome(R.id.daijiezhen);
        assertTrue(texts(row(im, R.id.recyclerView, 1)).contains("病情描述:发热咳嗽一天"));
        row(im, R.id.recyclerView, 1).performClick();
        Activity chat = next(im);
        // Confirming the accept prompt sets the consult's flag to 1. The chat stays open, the
        // prompt is dismissed and the end button becomes visible.
        clickInDialog(chat, "mFinish2Dialog", R.id.btn_confirm);
        assertEquals(1, flag("51005"));
        assertFalse(chat.isFinishing());
        assertNull(((FragmentActivity) chat).getSupportFragmentManager().findFragmentByTag("mFinish2Dialog"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_end).getVisibility());
    }

    @Test
    public void typedTextReachesTheSocketIsAckedStoredAndReloaded() {
        Activity chat = openChat("61001");
        type(chat, R.id.edt_context, "按时服药，多喝水");
        click(chat, R.id.btn_send);
        // The row is added to the adapter at once. Its flag stays non-zero until the socket ack
        // sets it to 0, and that also hides the loading icon.
        ChatResponse.Message sent = last(chatRows(chat));
        assertEquals("按时服药，多喝水", sent.content);
        waitFor(() -> sent.flag == 0);
        assertEquals(View.GONE, rowView(chat, chatRows(chat).size() - 1).findViewById(R.id.img_loading).getVisibility());
        // The backend stored the message from the doctor to patient account 30001, under the same
        // id the client gave it.
        State.ChatMessage stored = stored("61001", "按时服药，多喝水");
        assertEquals(DOCTOR, stored.from);
        assertEquals("30001", stored.to);
        assertEquals(sent.messageId, stored.clientId);

        // Starting the same intent again reloads the history from the backend, where the message
        // comes back with fromType 1, as the doctor's.
        Activity again = start(chat.getIntent());
        ChatResponse.Message reloaded = last(chatRows(again));
        assertEquals("按时服药，多喝水", reloaded.content);
        assertEquals(1, reloaded.fromType);
    }

    @Test
    public void pickedImageIsUploadedToStorageAndSent() throws Exception {
        Activity chat = openChat("61001");
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4};
        File picked = new File(chat.getCacheDir(), "xray.png");
        Files.write(picked.toPath(), png);

        click(chat, R.id.btn_add);
        click(chat, R.id.btn_add_photo);
        clickInDialog(chat, "SelectPicModeDialog", R.id.btn_album);
        // Robolectric only records the picker intent. receiveResult then hands back the written
        // file as if the user had chosen it.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // messageType 1 is an image. waitFor keeps running the looper so the upload's callbacks
        // can post back to it.
        waitFor(() -> last(chatRows(chat)).messageType == 1 && last(chatRows(chat)).flag == 0);
        ChatResponse.Message sent = last(chatRows(chat));
        // The stored message's src is the storage URL that the app also holds, and the bytes under
        // that URL match the picked file exactly.
        State.ChatMessage stored = storedOfType("61001", 1);
        assertEquals(sent.src, stored.src);
        assertArrayEquals(png, storedBytes(stored.src));
    }

    @Test
    public void recordedVoiceIsUploadedAndSent() throws Exception {
        Activity chat = openChat("61001");
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This button switches the input area to the hold-to-talk recorder.
        click(chat, R.id.yuyin);
        AudioRecorderButton recorder = chat.findViewById(R.id.btn_yuyin);
        assertEquals(View.VISIBLE, recorder.getVisibility());

        recorder.performLongClick();
        byte[] voice = "recorded-voice-m4a".getBytes(StandardCharsets.UTF_8);
        // the microphone's part: the recording lands in the file the recorder writes
        Files.write(((File) field(recorder, "mFile")).toPath(), voice);
        // The main looper clock moves 3 s between the long click and the release. The recorder
        // therefore reports a 3-second message, which the row shows as 3''.
        advance(Duration.ofSeconds(3));
        // An ACTION_UP delivered to the button ends the recording and sends it.
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();

        waitFor(() -> last(chatRows(chat)).messageType == 2 && last(chatRows(chat)).flag == 0);
        assertEquals(3, last(chatRows(chat)).time);
        assertTrue(texts(rowView(chat, chatRows(chat).size() - 1)).contains("3''"));
        State.ChatMessage stored = storedOfType("61001", 2);
        assertEquals(3, stored.time);
        // a voice message carries its address in content (the player reads it from there)
        assertArrayEquals(voice, storedBytes(stored.content));
    }

    @Test
    public void patientMessageAppearsInTheOpenChatAndIsMarkedRead() {
        Activity chat = openChat("61001");
        // The backend sends as patient 30001 to the doctor over the open socket and returns the
        // new message's id.
        String id = backend.sendText("30001", DOCTOR, "61001", "吃了药好多了");
        waitFor(() -> "吃了药好多了".equals(last(chatRows(chat)).content));
        assertEquals(0, last(chatRows(chat)).fromType);
        // sendTime is formatted to the minute as yyyy-MM-dd HH:mm; the message text is passed so a
        // mismatch shows the actual value.
        assertTrue(last(chatRows(chat)).sendTime, last(chatRows(chat)).sendTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        // The app marks the message read by itself; waitFor polls until the backend records a
        // positive readAt.
        waitFor(() -> readAt(id) > 0);
    }

    @Test
    public void endingAConsultClosesItAndTheChat() {
        Activity chat = openChat("61002");
        // Ending asks for confirmation through mFinishDialog. Confirming sets the consult's flag
        // to 2 and finishes the chat.
        click(chat, R.id.btn_end);
        clickInDialog(chat, "mFinishDialog", R.id.btn_confirm);
        assertEquals(2, flag("61002"));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void refundWithACauseRefundsTheOrder() {
        Activity chat = openChat("61001");
        // The row count before the refund, compared after it.
        int shown = chatRows(chat).size();
        click(chat, R.id.btn_add);
        click(chat, R.id.btn_refund);
        DialogFragment dialog = dialog(chat, "refundDialog");
        ((EditText) dialog.getView().findViewById(R.id.edt_cause)).setText("患者要求线下就诊");
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("退费成功", toast());
        // The details reload after the refund shows each message once.
        assertEquals(shown, chatRows(chat).size());
        // Backend state is read while holding its lock, as every helper below does.
        synchronized (backend.state()) {
            ChatApi.Consult c = backend.chat().consult("61001");
            // The refund leaves orderStatus 60 on the order and keeps the cause typed into the
            // dialog.
            assertEquals(60, c.orderStatus);
            assertEquals("患者要求线下就诊", c.refundReason);
        }
    }

    @Test
    public void videoCallDialsThePatientsAccount() {
        Activity chat = openChat("61001");
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        click(chat, R.id.btn_add);
        // The video button dials through NemoSDK. On success it opens XyCallActivity, which shows
        // the dialled account from the number extra.
        click(chat, R.id.btn_video);
        Activity call = next(chat);
        assertTrue(call instanceof XyCallActivity);
        assertEquals("xy30001", ((TextView) call.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void historyButtonOpensThePatientsRecordPage() {
        Activity chat = openChat("61002");
        click(chat, R.id.btn_add);
        click(chat, R.id.btn_history);
        Activity web = next(chat);
        assertTrue(web instanceof WebViewActivity);
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The record page is loaded with the patient id of consult 61002 as its only query
        // parameter.
        assertTrue(url, url.endsWith("?patientId=40002"));
    }

    @Test
    public void prescribingChecksTheOrdersAndTheSignatureFirst() {
        Activity chat = openChat("61002");
        click(chat, R.id.btn_add);
        // 61002 has no unpaid order, so prescribing goes on to SignatureActivity. Its url extra is
        // the oauth page carrying a transactionId.
        click(chat, R.id.btn_prescription);
        Activity sign = next(chat);
        assertTrue(sign instanceof SignatureActivity);
        assertTrue(sign.getIntent().getStringExtra("url").contains("/ca/oauth?transactionId="));
    }

    @Test
    public void floatingServiceShowsItsWindow() {
        ChatActivity chat = (ChatActivity) openChat("61001");
        // With overlay permission granted, checkPermissionAndShow goes on to start
        // FloatingService.
        ShadowSettings.setCanDrawOverlays(true);
        chat.checkPermissionAndShow(Long.parseLong(DOCTOR));
        // Robolectric only records that start. startedService builds and starts the service, which
        // adds its view through the window manager.
        Service floating = startedService(FloatingService.class);
        services.add(floating);
        WindowManager wm = (WindowManager) floating.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // Of the views in the window manager, only one added with TYPE_APPLICATION_OVERLAY counts
        // as the floating window.
        assertTrue(views.stream().anyMatch(v -> v.getLayoutParams() instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
    }

    @Test
    public void cloudListStartsAndEndsVisitsAndOpensTheChat() {
        // The all-appointments entry opens the cloud list, sorted by schedule time as in the
        // comment below.
        Activity cloud = fromHome(R.id.quanbuyueyue);
        assertEquals("全部预约", ((TextView) cloud.findViewById(R.id.tv_title)).getText().toString());
        // by schedule time: 52005 306, 52004 304, 61003 303, 52003 308, 52001 302 ready, 52002 302 not ready
        assertTrue(texts(row(cloud, R.id.recyclerView, 4)).contains("已报到"));
        // On visit 52001, which is ready at 302, this button starts the visit. oFlag becomes 303,
        // and the chat opens with that oFlag as an extra.
        row(cloud, R.id.recyclerView, 4).findViewById(R.id.tv_look_chufang).performClick();
        idle();
        assertEquals(303, oFlag("52001"));
        Activity chat = next(cloud);
        assertTrue(chat instanceof ChatActivity);
        assertEquals("52001", chat.getIntent().getStringExtra("diagnoseId"));
        assertEquals(303, chat.getIntent().getIntExtra("oFlag", 0));
        // A started visit is in consultation: no accept prompt.
        assertNull(((FragmentActivity) chat).getSupportFragmentManager().findFragmentByTag("mFinish2Dialog"));
        // Its loading dialog closes once the messages have loaded.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        // The test first waits for a ProgressDialog to appear and then for all of them to close.
        // Checking only the second condition could pass before the dialog was ever shown.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).noneMatch(Dialog::isShowing));

        // Row 3 (52003 at 308) has its end button pressed. The visit moves to oFlag 304, and the
        // reloaded row shows the ended status.
        row(cloud, R.id.recyclerView, 3).findViewById(R.id.tv_end_chat).performClick();
        idle();
        assertEquals(304, oFlag("52003"));
        assertTrue(texts(row(cloud, R.id.recyclerView, 3)).contains("已结束"));

        // Tapping the row of 52002, which is not yet ready, still opens its chat.
        row(cloud, R.id.recyclerView, 5).performClick();
        assertEquals("52002", next(cloud).getIntent().getStringExtra("diagnoseId"));
    }

    @Test
    public void cloudRowButtonsOpenCasePrescriptionsRecordsAndNotices() {
        Activity cloud = fromHome(R.id.tv_cloud_ongoing);
        // in progress, by schedule time: 61003 303, 52003 308, 52001 302, 52002 302
        row(cloud, R.id.recyclerView, 0).findViewById(R.id.tv_look_chufang).performClick();
        // The same tv_look_chufang button opens AddCaseActivity for the 303 visit here and
        // PrescriptionListActivity for the 308 visit in row 1.
        Activity kase = next(cloud);
        assertTrue(kase instanceof AddCaseActivity);
        assertEquals("61003", kase.getIntent().getStringExtra("diagnoseId"));

        row(cloud, R.id.recyclerView, 1).findViewById(R.id.tv_look_chufang).performClick();
        assertEquals(PrescriptionListActivity.class.getName(), shadowOf(cloud).getNextStartedActivity().getComponent().getClassName());

        // tv_three opens WebViewActivity with the visit's patient id as the patientId extra.
        row(cloud, R.id.recyclerView, 1).findViewById(R.id.tv_three).performClick();
        Intent web = shadowOf(cloud).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("40003", web.getStringExtra("patientId"));

        // Row 2 is 52001. The notice screen receives its id as the Serializable outpId extra.
        row(cloud, R.id.recyclerView, 2).findViewById(R.id.tv_send_sms).performClick();
        Intent sms = shadowOf(cloud).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("52001", sms.getSerializableExtra("outpId"));
    }

    @Test
    public void smsNoticeIsSentToThePatient() {
        Activity cloud = fromHome(R.id.tv_cloud_ongoing);
        row(cloud, R.id.recyclerView, 2).findViewById(R.id.tv_send_sms).performClick();
        Activity send = next(cloud);
        // This choice asks for confirmation in sendSmsDialog. Confirming sends the notice, shows a
        // toast and finishes the screen.
        click(send, R.id.rl_baodao);
        DialogFragment dialog = dialog(send, "sendSmsDialog");
        assertEquals("确定发送报到短信？", ((TextView) dialog.getView().findViewById(R.id.tv_message)).getText().toString());
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("发送成功", toast());
        assertTrue(send.isFinishing());
        synchronized (backend.state()) {
            // The backend records the first SMS with the visit id, type "1" and the patient's
            // mobile number.
            ChatApi.Sms sms = backend.chat().smsSent().get(0);
            assertEquals("52001", sms.outpId);
            assertEquals("1", sms.type);
            assertEquals("13900000001", sms.mobile);
        }
    }

    @Test
    public void nurseConsultListOpensTheNurseChat() {
        // imFlag "2" gives the nurse's in-progress list. Its first row opens
        // ConsultOrderChatActivity, which has the same patient panel as the doctor's chat.
        Activity list = nurseList("2");
        assertEquals("进行中", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts(row(list, R.id.recyclerView, 0)).contains("导尿管接口有点渗漏"));
        row(list, R.id.recyclerView, 0).performClick();
        Activity chat = next(list);
        assertTrue(chat instanceof ConsultOrderChatActivity);
        assertTrue(texts(chat.getWindow().getDecorView()).contains("钱丽  女  32  社保卡"));
    }

    @Test
    public void nurseAcceptsChatsAndEndsAConsult() {
        // imFlag "1" lists 53001, which opens with the accept prompt. Accepting sets its flag to
        // 1, as it does for a doctor.
        Activity list = nurseList("1");
        row(list, R.id.recyclerView, 0).performClick();
        Activity chat = next(list);
        clickInDialog(chat, "mFinish2Dialog", R.id.btn_confirm);
        assertEquals(1, flag("53001"));

        type(chat, R.id.edt_context, "请拍一张伤口照片");
        click(chat, R.id.btn_send);
        // The socket round trip runs on other threads, so the test polls the backend until the
        // message is stored and then checks it is addressed to patient 30001.
        waitFor(() -> storedOrNull("53001", "请拍一张伤口照片") != null);
        assertEquals("30001", stored("53001", "请拍一张伤口照片").to);

        click(chat, R.id.btn_end);
        clickInDialog(chat, "mFinishDialog", R.id.btn_confirm);
        assertEquals(2, flag("53001"));
    }

    // ---- rules ----

    @Test
    public void messageTypedWhileTheSocketIsDownIsResentUntilAckedAndStoredOnce() {
        Activity chat = openChat("61001");
        // Once the socket is closed, a send stays pending: its flag is 1 and nothing reaches the
        // backend.
        dropConnection();
        type(chat, R.id.edt_context, "断线时发的消息");
        click(chat, R.id.btn_send);
        ChatResponse.Message sent = last(chatRows(chat));
        assertEquals(1, sent.flag);
        assertNull(storedOrNull("61001", "断线时发的消息"));

        // Advancing the clock in steps lets the service reconnect and resend until the ack sets
        // the flag to 0.
        advanceUntil(() -> sent.flag == 0);
        synchronized (backend.state()) {
            // A count of 1 shows that the resends before the ack left exactly one stored copy.
            assertEquals(1, backend.state().messagesOfDiagnosis("61001").stream()
                    .filter(m -> "断线时发的消息".equals(m.content)).count());
        }
        // Once the message is acked, no entry is left in BaseApplication.runningCalls.
        assertTrue(BaseApplication.runningCalls.isEmpty());
    }

    @Test
    public void messagesSentWhileOfflineArriveOnReconnect() {
        Activity chat = openChat("61001");
        dropConnection();
        // While the doctor is disconnected, the backend adds the message to the doctor's offline
        // set instead of delivering it.
        String id = backend.sendText("30001", DOCTOR, "61001", "您在吗？");
        synchronized (backend.state()) {
            assertTrue(backend.state().offline.get(DOCTOR).contains(id));
        }
        // After reconnecting, the app receives the queued message and then marks it read.
        advanceUntil(() -> "您在吗？".equals(last(chatRows(chat)).content));
        waitFor(() -> readAt(id) > 0);
    }

    @Test
    public void prescribingIsRefusedWhileAnOrderIsUnpaid() {
        // Consult 51004 has an unpaid order, so prescribing only shows a toast and opens no
        // screen.
        Activity chat = openChat("51004");
        click(chat, R.id.btn_add);
        click(chat, R.id.btn_prescription);
        assertEquals("存在未支付订单或支付异常订单", toast());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void endingACloudVisitFromTheChatEndsTheVisit() {
        Activity cloud = fromHome(R.id.tv_cloud_ongoing);
        // in progress, by schedule time: 61003 303, 52003 308, ...
        row(cloud, R.id.recyclerView, 1).performClick();
        // Row 1 is 52003. Ending the visit from its chat sets the same oFlag 304 as the list's end
        // button.
        Activity chat = next(cloud);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_end).getVisibility());
        click(chat, R.id.btn_end);
        clickInDialog(chat, "mFinishDialog", R.id.btn_confirm);
        assertEquals(304, oFlag("52003"));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void decliningAReferralClosesTheChat() {
        Activity im = fromHome(R.id.daijiezhen);
        // Row 0 is the referral 51006. Its chat opens with ReceiveReferralDialog, and cancelling
        // marks the consult refused and finishes the chat.
        assertEquals("51006", ((IMActivity) im).list.get(0).diagnoseId);
        row(im, R.id.recyclerView, 0).performClick();
        Activity chat = next(im);
        // btn_cancel is the decline choice of the referral dialog.
        clickInDialog(chat, "ReceiveReferralDialog", R.id.btn_cancel);
        synchronized (backend.state()) {
            assertTrue(backend.chat().consult("51006").refused);
        }
        assertTrue(chat.isFinishing());
    }

    // ---- helpers ----

    /** Signs the doctor in, runs the socket service the main screen started and waits for its bind. */
    private Activity doctorHome() {
        // Every test that uses this helper signs in anew, so each one starts from the launcher
        // with a fresh login.
        Activity main = signIn("doctor01", "Doctor#2024");
        runSocket(DOCTOR);
        return main;
    }

    /**
     * Creates the WebSocketService the app asked to start and waits until the backend sees userId
     * connected. It then clears the recorded starts so a later search finds only new ones.
     */
    private void runSocket(String userId) {
        socket = (WebSocketService) startedService(WebSocketService.class);
        services.add(socket);
        waitFor(() -> backend.isConnected(userId));
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
    }

    /** Creates the last requested start of that service (other services' starts are skipped). */
    private Service startedService(Class<? extends Service> type) {
        // Discards recorded starts of other services until the next one is of the wanted type. If
        // none is, startedService() fails on the empty queue.
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService()) != null
                && !type.getName().equals(intent.getComponent().getClassName())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        return startedService();
    }

    /** Taps an entry of the doctor's home tab and returns the screen it opened. */
    private Activity fromHome(int id) {
        // Takes the home tab's view from MainActivity's layFrame container, taps the entry, and
        // starts the screen that the tap opened.
        Activity main = doctorHome();
        View home = ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.layFrame).getView();
        home.findViewById(id).performClick();
        idle();
        return next(main);
    }

    /** Home, ongoing consultations, the row of diagnoseId. */
    private Activity openChat(String diagnoseId) {
        Activity im = fromHome(R.id.tv_ask_ongoing);
        // The row is found by diagnoseId in IMActivity's list, so its position follows the list's
        // sort order rather than a fixed index.
        int position = imIds(im).indexOf(diagnoseId);
        assertTrue(diagnoseId + " not listed", position >= 0);
        row(im, R.id.recyclerView, position).performClick();
        Activity chat = next(im);
        assertTrue(chat instanceof ChatActivity);
        return chat;
    }

    /** The nurse signs in; her consult list (no screen opens it) with the extra it reads. */
    private Activity nurseList(String imFlag) {
        signIn("nurse01", "Nurse#2024");
        runSocket(NURSE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultOrderListActivity.class);
        intent.putExtra("imFlag", imFlag);
        return start(intent);
    }

    /**
     * Reads the activity's list directly, which is the data the rows are bound from, in the same
     * order.
     */
    private static List<String> imIds(Activity im) {
        List<String> ids = new ArrayList<>();
        for (IMListResponse.IMItem item : ((IMActivity) im).list) {
            ids.add(item.diagnoseId);
        }
        return ids;
    }

    /** The row view at an adapter position, after laying the screen out. */
    private static View row(Activity a, int recyclerId, int position) {
        // findViewHolderForAdapterPosition finds only rows that are bound, so the screen is laid
        // out first. A row outside the 8000-pixel height fails the assertNotNull.
        layout(a);
        RecyclerView rv = a.findViewById(recyclerId);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /**
     * Runs the looper, then gives the decor view a fixed 1080 by 8000 pixel size so the rows these
     * tests use are bound.
     */
    private static void layout(Activity a) {
        idle();
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 8000);
    }

    /**
     * The adapter's live data list, so rows added later are seen without fetching it again; header
     * views are not part of it.
     */
    private static List<ChatResponse.Message> chatRows(Activity chat) {
        RecyclerView rv = chat.findViewById(R.id.chat_recyclerView);
        return ((ChatAdapter) rv.getAdapter()).getData();
    }

    private static View rowView(Activity chat, int index) {
        RecyclerView rv = chat.findViewById(R.id.chat_recyclerView);
        // Header views come first, so data index i is at adapter position i plus the header count.
        int header = ((ChatAdapter) rv.getAdapter()).getHeaderLayoutCount();
        return row(chat, R.id.chat_recyclerView, index + header);
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Runs the looper first so that a DialogFragment shown by the last click has been committed
     * and can be found by its tag.
     */
    private static DialogFragment dialog(Activity a, String tag) {
        idle();
        DialogFragment d = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, d);
        return d;
    }

    private static void clickInDialog(Activity a, String tag, int id) {
        dialog(a, tag).getView().findViewById(id).performClick();
        idle();
    }

    /**
     * Checks that the latest dialog is an AlertDialog showing message, then presses its positive
     * button and runs the looper again.
     */
    private static void confirmAlert(String message) {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AlertDialog);
        assertTrue(texts(d.getWindow().getDecorView()).contains(message));
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Closes the app's socket as a dropped network would; the service notices on its heartbeat. */
    private void dropConnection() {
        // client is the service's socket client. The wait returns once the backend has seen the
        // close.
        socket.client.close();
        waitFor(() -> !backend.isConnected(DOCTOR));
    }

    /** Moves the app's clock on (timers, heartbeat, resend) 5 s at a time until the condition holds. */
    private static void advanceUntil(BooleanSupplier condition) {
        // Runs at most 8 steps. Each step moves the looper clock 5 s and then runs the looper for
        // up to 1.5 s of real time so socket threads can post back. After 40 s of app time at
        // most, the assertion fails.
        for (int step = 0; step < 8 && !condition.getAsBoolean(); step++) {
            advance(Duration.ofSeconds(5));
            long end = System.currentTimeMillis() + 1500;
            while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
                idle();
                sleep(20);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private static void advance(Duration d) {
        // idleFor runs every task due within d on the main looper's virtual clock.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first stored message of the consult with exactly this content, or null when
     * there is none.
     */
    private State.ChatMessage storedOrNull(String diagnoseId, String content) {
        synchronized (backend.state()) {
            for (State.ChatMessage m : backend.state().messagesOfDiagnosis(diagnoseId)) {
                if (content.equals(m.content)) return m;
            }
            return null;
        }
    }

    private State.ChatMessage stored(String diagnoseId, String content) {
        State.ChatMessage m = storedOrNull(diagnoseId, content);
        assertNotNull("not stored: " + content, m);
        return m;
    }

    /**
     * Returns the first stored message of the given type. The lock is released before the
     * AssertionError is thrown.
     */
    private State.ChatMessage storedOfType(String diagnoseId, int msgType) {
        synchronized (backend.state()) {
            for (State.ChatMessage m : backend.state().messagesOfDiagnosis(diagnoseId)) {
                if (m.msgType == msgType) return m;
            }
        }
        throw new AssertionError("no message of type " + msgType);
    }

    /** The bytes the storage holds under a share URL .../storage/{bucket}/{objectId}?... */
    private byte[] storedBytes(String url) {
        // For a URL such as .../storage/b/o?x=y, getPath drops the query, and b/o after the prefix
        // is the key into objects.
        String path = Uri.parse(url).getPath().substring("/storage/".length());
        synchronized (backend.state()) {
            State.StoredObject o = backend.state().objects.get(path);
            assertNotNull("nothing stored at " + url, o);
            return o.bytes;
        }
    }

    /**
     * waitFor polls this until the app has reported the message read and the value is positive.
     */
    private long readAt(String messageId) {
        synchronized (backend.state()) {
            return backend.state().messageById(messageId).readAt;
        }
    }

    /**
     * The consult's flag: accepting sets 1 and ending sets 2 in the tests above.
     */
    private int flag(String diagnoseId) {
        synchronized (backend.state()) {
            return backend.chat().consult(diagnoseId).flag;
        }
    }

    /**
     * The cloud-visit status: 302 becomes 303 when started, and 303 or 308 becomes 304 when ended.
     */
    private int oFlag(String diagnoseId) {
        synchronized (backend.state()) {
            return backend.chat().consult(diagnoseId).oFlag;
        }
    }

    /**
     * getDeclaredField searches only the object's own class, so this finds fields declared there,
     * private ones included.
     */
    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** Screens and services of earlier tests stay registered on the process-wide EventBus. */
    @SuppressWarnings("unchecked")
    private static void unregisterAll() {
        // EventBus keeps its subscribers in the private typesBySubscriber map. The keys are copied
        // first because unregister removes entries from that map. Sticky events are cleared as
        // well.
        try {
            Field f = EventBus.class.getDeclaredField("typesBySubscriber");
            f.setAccessible(true);
            Map<Object, ?> subscribers = (Map<Object, ?>) f.get(EventBus.getDefault());
            for (Object s : new ArrayList<>(subscribers.keySet())) {
                EventBus.getDefault().unregister(s);
            }
            EventBus.getDefault().removeAllStickyEvents();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
