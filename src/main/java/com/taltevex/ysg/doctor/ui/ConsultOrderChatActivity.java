/*
 * Runs the doctor's chat screen for one consultation, identified by the diagnoseId intent extra.
 * Loading starts with the consultation detail. That response fills the patient header, picks the
 * visible controls from diagType, oFlag, readyFlag and the returned flag, starts the countdown,
 * then loads page current of the chat into messageList. messageList is shared by the chat adapter,
 * the send paths and the incoming-event handlers; index 0 is the newest entry and is drawn at the
 * bottom because the list layout is reversed. Outgoing text, pictures and voice clips are added
 * locally and passed as WebSocket objects to c_2.f().t. Side flows cover permissions, picture
 * capture, video calls, refund, finishing and the prescription check.
 */
package com.taltevex.ysg.doctor.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.Constants;
import app.helper.DensityUtils;
import app.helper.FileUtils;
import app.helper.IdUtils;
import app.helper.ImageLoader;
import app.helper.ImageUploader;
import app.helper.KeyboardUtils;
import app.helper.PermissionsChecker;
import app.helper.StringUtils;
import app.helper.ToastUtils;
import app.network.api.ApiClient;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.BindView;
import butterknife.OnClick;

import com.ainemo.sdk.otf.MakeCallResponse;
import com.ainemo.sdk.otf.NemoSDK;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.eventbus.WebSocket;
import com.taltevex.ysg.doctor.eventbus.WebSocketWrapper;
import com.taltevex.ysg.doctor.ui.activity.mine.SignatureActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.SignatureSettingActivity;
import com.taltevex.ysg.doctor.ui.activity.prescription.AddCaseActivity;
import com.taltevex.ysg.doctor.ui.activity.prescription.AtyOrderMedicineDetailActivity;
import com.taltevex.ysg.doctor.ui.adapter.MedicineChatAdapter;
import com.taltevex.ysg.doctor.ui.dialog.ApplyPermissionDialog;
import com.taltevex.ysg.doctor.ui.dialog.Finish2Dialog;
import com.taltevex.ysg.doctor.ui.dialog.FinishDialog;
import com.taltevex.ysg.doctor.ui.dialog.RefundDialog;
import com.taltevex.ysg.doctor.ui.dialog.SelectPicModeDialog;
import com.taltevex.ysg.doctor.ui.dialog.SignatureDialog;
import com.taltevex.ysg.doctor.ui.widget.AudioRecorderButton;
import com.taltevex.ysg.doctor.ui.xylink.XyCallActivity;
import com.rest.exception.BusinessException;
import com.rest.response.AccountRespnonse;
import com.rest.response.AuthOauthVo;
import com.rest.response.BaseResponse;
import com.rest.response.BaseStringResponse;
import com.rest.response.ChatResponse;
import com.rest.response.ConsultOrderDetailResponse;
import com.rest.response.ConsultOrderFinishResponse;
import com.rest.response.OauthStatusResponse;
import com.rest.response.PicUploadResponse;
import com.rest.response.Prescription2Response;
import com.rest.response.UserInfoBean;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.annotation.NonNull;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Owns all screen state for the chat; the two inner adapters read photoList and messageList
 * directly, so every change to those lists here is followed by an adapter notify call on the main
 * thread.
 */
public class ConsultOrderChatActivity extends BaseActivity {

    @BindView(R.id.nested_scrollView)
    public NestedScrollView nestedScrollView;
    /**
     * Its refresh listener reloads the chat from page 1, load-more is switched off in initViews,
     * and getMessageList ends each refresh through finishRefresh with success or failure.
     */
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    /**
     * Chat list; its layout manager is reversed, so adapter position 0 is the bottom row and
     * scrollToPosition(0) brings the newest message into view.
     */
    @BindView(R.id.chat_recyclerView)
    public RecyclerView chat_recyclerView;
    @BindView(2131231774)
    public TextView tv_title;
    @BindView(R.id.tv1)
    public TextView tv1;
    @BindView(R.id.tv_remain_time)
    public TextView tv_remain_time;
    @BindView(R.id.tv_close)
    public TextView tv_close;
    @BindView(R.id.btn_add)
    public ImageView btnAdd;
    @BindView(R.id.btn_history)
    public ImageView btnHistory;
    @BindView(R.id.btn_prescription)
    public ImageView btnPrescription;
    @BindView(R.id.btn_refund)
    public ImageView btnRefund;
    @BindView(R.id.remain_time_container)
    public ConstraintLayout remain_time_container;
    /**
     * Extra action row that btn_add toggles between GONE and VISIBLE.
     */
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;
    @BindView(R.id.btn_add_photo)
    public ImageView btnAddPhoto;
    @BindView(R.id.btn_video)
    public ImageView btnVideo;
    @BindView(R.id.yuyin)
    public ImageView yuyin;
    @BindView(R.id.edt_context)
    public EditText edt_context;
    @BindView(R.id.btn_send)
    public TextView btn_send;
    /**
     * Hold-to-record control shown in place of edt_context while voice mode is on; a finished
     * recording is uploaded through onAudioRecorded.
     */
    @BindView(R.id.btn_yuyin)
    public AudioRecorderButton btn_yuyin;
    /**
     * Input bar; the detail load sets it to VISIBLE or INVISIBLE, and INVISIBLE keeps its space in
     * the layout so the banner above does not shift.
     */
    @BindView(R.id.bottom)
    public ConstraintLayout bottom;
    @BindView(R.id.btn_show)
    public CheckBox btn_show;
    @BindView(R.id.btn_end)
    public TextView btn_end;
    @BindView(R.id.photo_recyclerView)
    public RecyclerView photo_recyclerView;
    @BindView(R.id.tv_wait)
    public LinearLayout tv_wait;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_patient_detail)
    public TextView tv_patient_detail;
    @BindView(R.id.allergy_container)
    public LinearLayout allergy_container;
    @BindView(R.id.pass_container)
    public LinearLayout pass_container;

    @BindView(R.id.tv_oneselfState)
    public TextView tv_oneselfState;
    @BindView(R.id.tv_allergy)
    public TextView tv_allergy;
    @BindView(R.id.tv_pass)
    public TextView tv_pass;
    @BindView(R.id.top)
    public LinearLayout top;
    private PhotoAdapter adapter;
    /**
     * Pictures attached to the consultation detail, shown in the horizontal photo strip; replaced
     * wholesale whenever the detail returns a non-null list.
     */
    private final List<ConsultOrderDetailResponse.ConsultOrderDetailDataBean.resultListBean> photoList = new ArrayList<>();
    /**
     * Chat entries with the newest at index 0. Server pages are appended at the end, messages sent
     * or received here are inserted at 0, and synthetic entries with messageType 10 and 11 mark
     * the start and end of the consultation.
     */
    private final List<ChatResponse.Message> messageList = new ArrayList<>();
    private ChatAdapter chatAdapter;
    /**
     * Absolute path of the camera output file made by createOriImageFile; read back when the
     * camera result with request code 17 arrives.
     */
    private String imgPathOri;
    /**
     * Uri passed to the camera app as EXTRA_OUTPUT: a plain file Uri below API 24 and a
     * FileProvider Uri from API 24 up.
     */
    private Uri imgUriOri;
    private PermissionsChecker mPermissionsChecker;
    private FinishDialog mFinishDialog;
    private Finish2Dialog mFinish2Dialog;
    private MediaPlayer mediaPlayer;
    /**
     * Set false when a meeting-end event arrives in onMessageEvent2; otherwise it is only logged
     * when the back button is tapped.
     */
    private boolean isMeeting = false;
    /**
     * From the isFromCloudList extra; for diagType 3 with oFlag 303 it makes the detail load open
     * a blocking loading dialog.
     */
    private boolean isFromCloudList = false;
    /**
     * Checked before the picture-source dialog opens; any one missing leads to the explanation
     * dialog first.
     */
    private final String[] PERMISSIONS = { Manifest.permission.CAMERA, Manifest
            .permission.WRITE_EXTERNAL_STORAGE
            ,Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Checked before voice input can be switched on from the yuyin button.
     */
    private final String[] VOICEPERMISSIONS = { Manifest.permission
            .RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Checked before a video call is placed with the btn_video button.
     */
    private final String[] VIDEOPERMISSIONS = { Manifest.permission
            .RECORD_AUDIO, Manifest.permission.CAMERA};
    /**
     * Message page number sent to getMessages; every reload puts it back to 1, and a value of 1
     * also triggers the delayed scroll to the newest message.
     */
    private int current = 1;
    private String diagnoseId;
    private int type, flag;
    private String pAge;
    /**
     * diagType picks the screen variant: 3 and 4 are handled in the detail load, and 4 also drives
     * the activity-result and jump behaviour. chatFlag copies the detail's flag and controls the
     * start and end marker entries.
     */
    private int diagType, chatFlag;
    private String sex;
    private String doctorName;
    private String patientName;
    private String patientId;
    private String doctorId;
    private String orderNumber;
    /**
     * Both come from the intent; for diagType 3, oFlag picks the input-bar state and a readyFlag
     * of 1 lets an oFlag 302 order show the bar.
     */
    private int oFlag, readyFlag;
    private String doctorUserId;
    private String patientUserId;
    /**
     * acceptTime is printed as the time on both the start and end marker rows.
     */
    private String createTime, acceptTime;
    private String patientAvatar;
    private String doctorPicture;
    private String videoAccount;
    private String patientAccount;
    private String patientSex;
    private boolean showSignDialog = false;
    private ProgressDialog dialog;
    /**
     * Countdown for the remaining consultation time; cancelled in onDestroy.
     */
    private CountDownTimer timer;
    private int orderStatus;
    private int diagnoseFlag;
    private String resourceId;
    /**
     * Loading dialog opened for cloud-list entries of an oFlag 303 consultation.
     */
    private ProgressDialog dialogHuaWei;
    /**
     * Created once and reused on later photo-button taps, so its album and camera listener is
     * attached only at creation.
     */
    private SelectPicModeDialog mSelectPicModeDialog = null;
    /**
     * Latest consultation detail, replaced on every detail load.
     */
    private ConsultOrderDetailResponse.ConsultOrderDetailDataBean registrationDetail;



    /**
     * Binds the back button only if the layout has one; a tap logs isMeeting and closes the
     * activity.
     */
    @Override
    public void initBack() {
        btn_back = findViewById(R.id.btn_back);
        if (btn_back != null) {
            btn_back.setOnClickListener(view -> onBackClick(view));
        }
    }

    /**
     * Reads the launch extras before either network call starts, because both requests use
     * diagnoseId; a missing oFlag, readyFlag or type becomes 0 and a missing isFromCloudList
     * becomes false.
     */
    @Override
    public void initData() {
        diagnoseId = getIntent().getStringExtra("diagnoseId");
        oFlag = getIntent().getIntExtra("oFlag", 0);
        isFromCloudList = getIntent().getBooleanExtra("isFromCloudList", false);
        readyFlag = getIntent().getIntExtra("readyFlag", 0);
        type = getIntent().getIntExtra("type", 0);
        getConsultOrderDetailInfo();
        getPatientAccount();
        // Paired with the A(this) call on the same c_2.f() instance in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Sets up the photo strip, the reversed chat list, pull-to-refresh, voice recording and input
     * listeners. The prescription button starts hidden and the heading shows the nursing
     * consultation string.
     */
    @Override
    public void initViews() {
        btnPrescription.setVisibility(View.GONE);
        tv1.setText(R.string.string_nursing_consultation);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photo_recyclerView.setLayoutManager(layoutManager);
        adapter = new PhotoAdapter();
        photo_recyclerView.setAdapter(adapter);
        // Adds one pixel of space under each photo; the onDraw override only defers to the default
        // drawing.
        photo_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent
                    , @NonNull RecyclerView
                    .State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 1;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView
                    .State state) {
                super.onDraw(c, parent, state);
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false);
        // Reverse layout puts adapter position 0 at the bottom, which is why new rows are inserted
        // at index 0 and scrolling to position 0 shows the latest one.
        linearLayoutManager.setReverseLayout(true);
        chatAdapter = new ChatAdapter();
        chat_recyclerView.setAdapter(chatAdapter);
        linearLayoutManager.scrollToPositionWithOffset(chatAdapter.getItemCount() - 1,
                Integer.MIN_VALUE);
        chat_recyclerView.setLayoutManager(linearLayoutManager);
        btn_show.setOnCheckedChangeListener((buttonView, isChecked) -> onShowToggled(buttonView, isChecked));

        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableLoadMore(false);
        // A pull-down restarts from page 1 with a cleared list rather than fetching an older page.
        refreshLayout.setOnRefreshListener(refreshLayout -> reloadMessageList(refreshLayout));


        // The recorded length in seconds is cut to an int, for example 7.8 becomes 7, before the
        // clip is uploaded as a voice message.
        btn_yuyin.setAudioFinishRecorderListener((seconds, filePath) -> onAudioRecorded(seconds, filePath));
        // Long-pressing the record control pauses any voice clip that is playing, so playback does
        // not continue during recording.
        btn_yuyin.setOnLongClickMyListener(() -> pauseMediaPlayer());
        edt_context.setOnClickListener(view -> onEditTextClick(view));
        // Each text change posts its own delayed callback, so typing several characters quickly
        // queues several scroll-and-focus runs half a second apart from each change.
        edt_context.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                new Handler().postDelayed(() -> scrollToBottomAndFocus(), 500);
            }
        });

        // Used by the button handlers to choose between showing the permission dialog and acting
        // at once.
        mPermissionsChecker = new PermissionsChecker(mContext);
    }

    /**
     * Fetches the consultation detail and rebuilds the screen from it: header and patient summary,
     * photo strip, countdown, ids published to BaseApplication and control visibility. It ends by
     * clearing messageList and loading page 1. That makes it the full refresh after accepting the
     * order, and after a 10000 or 10001 result when diagType is 4.
     */
    private void getConsultOrderDetailInfo() {
        ApiClient.getInstance().getNurseDetail(diagnoseId, new Observer<ConsultOrderDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(ConsultOrderDetailResponse response) {
                registrationDetail = response.getData();
                orderNumber = response.getData().getOrderNumber();
                diagType = response.getData().getDiagType();
                doctorName = response.getData().getDoctorName();
                patientName = response.getData().getPatientName();
                sex = response.getData().getPatientSex();
                pAge = response.getData().getPatientAge();
                createTime = response.getData().getCreateTime();
                acceptTime = response.getData().getAcceptTime();
                patientAvatar = response.getData().getPatientAvatar();
                doctorPicture = response.getData().getDoctorPicture();
                chatFlag = response.getData().getFlag();

                // Holds the same value as sex; the chat adapter reads patientSex to choose the
                // patient's default head icon.
                patientSex = response.getData().getPatientSex();

                tv_time.setText(createTime);


                // The remaining time arrives as a millisecond count in a string; empty or negative
                // values start no countdown.
                startCountDownTimer(response.getData().getRemainingTime());

                // patientUserId and doctorId address every outgoing event, and patientId goes to
                // the history and case screens.
                patientUserId = response.getData().getPatientUserId();
                doctorUserId = response.getData().getDoctorUserId();
                // Published for the lifetime of this screen and reset to empty strings in
                // onDestroy.
                BaseApplication.patientUserId = patientUserId;
                BaseApplication.diagnoseId = diagnoseId;
                doctorId = response.getData().getDoctorId();
                patientId = response.getData().getPatientId();
                tv_title.setText(response.getData().getPatientName());

                //图片
                if (response.getData().getResultList() != null) {
                    // An empty list hides the strip; a null list leaves photoList and the strip as
                    // they were.
                    if (response.getData().getResultList().size() == 0) {
                        photo_recyclerView.setVisibility(View.GONE);
                    }
                    photoList.clear();
                    photoList.addAll(response.getData().getResultList());
                    adapter.notifyDataSetChanged();
                }

                // Builds name, sex and age separated by two spaces, then appends the card kind for
                // card types 1, 2 and 3; any other or empty value adds nothing. For example name
                // A, sex 男, age 30 and card type 2 gives "A  男  30  社保卡".
                StringBuilder patientDetail = new StringBuilder();
                patientDetail.append(response.getData().getPatientName()).append("  ").append(
                        response.getData().getPatientSex()).append("  ").append(response.getData().getPatientAge());
                if (!StringUtils.isEmptyOrNull(response.getData().getCardType())) {
                    if ("1".equals(response.getData().getCardType())) {//自费卡
                        patientDetail.append("  自费卡");
                    } else if ("2".equals(response.getData().getCardType())) {//社保卡
                        patientDetail.append("  社保卡");
                    } else if ("3".equals(response.getData().getCardType())) {//双卡
                        patientDetail.append("  双卡");
                    }
                }
                tv_patient_detail.setText(patientDetail.toString());

                tv_oneselfState.setText(response.getData().getOneselfState());
                // Empty or null past and allergy history are shown as 无 (none).
                tv_pass.setText(TextUtils.isEmpty(response.getData().getPastHistory()) ? "无" : (response.getData().getPastHistory()));
                tv_allergy.setText(TextUtils.isEmpty(response.getData().getAllergyHistory()) ? ("无") : (response.getData().getAllergyHistory()));

                Log.e("状态---", diagType + "---" + oFlag);
                // For diagType 3 the countdown row is hidden and oFlag from the intent, not the
                // response, decides the input bar. The banner texts mean "diagnosis not started"
                // and "diagnosis ended".
                if (diagType == 3) {
                    remain_time_container.setVisibility(View.GONE);
                    if (oFlag == 303) {
                        // Blocking, non-cancelable loading dialog for consultations opened from
                        // the cloud list, kept in dialogHuaWei.
                        if (isFromCloudList) {
                            dialogHuaWei = ProgressDialog.show(ConsultOrderChatActivity.this, "提示", "正在加载…", true, false, null);
                        }
                        tv_close.setVisibility(View.GONE);
                        bottom.setVisibility(View.VISIBLE);
                    } else if (oFlag == 308) {
                        tv_close.setVisibility(View.GONE);
                        bottom.setVisibility(View.VISIBLE);
                        btnAdd.setVisibility(View.VISIBLE);

                        btn_end.setVisibility(View.VISIBLE);
                    } else if (oFlag == 302) {
                        // An oFlag 302 order shows the input bar without the add button when
                        // readyFlag is 1; otherwise it gets the same not-started banner as an
                        // unknown oFlag.
                        if (readyFlag == 1) {
                            tv_close.setVisibility(View.GONE);
                            bottom.setVisibility(View.VISIBLE);
                            btnAdd.setVisibility(View.GONE);

                        } else {
                            tv_close.setVisibility(View.VISIBLE);
                            tv_close.setText("当前诊断未开始");
                            bottom.setVisibility(View.INVISIBLE);
                        }

                    } else if (oFlag == 304) {
                        // oFlag 304 shows the ended banner and hides the input bar while keeping
                        // its space.
                        tv_close.setVisibility(View.VISIBLE);
                        tv_close.setText("当前诊断已结束");
                        bottom.setVisibility(View.INVISIBLE);

                    } else {
                        tv_close.setVisibility(View.VISIBLE);
                        tv_close.setText("当前诊断未开始");
                        bottom.setVisibility(View.INVISIBLE);
                    }
                } else if (diagType == 4) {
                    // For diagType 4 the end button is shown first; a flag of 2 then shows the
                    // ended banner, hides the countdown row and makes the end button invisible
                    // again.
                    btn_end.setVisibility(View.VISIBLE);
                    if (2 == response.getData().getFlag()) {
                        tv_close.setText("当前诊断已结束");
                        tv_close.setVisibility(View.VISIBLE);
                        // With an order number the bar stays visible but every input control in it
                        // is hidden; without one the whole bar becomes INVISIBLE.
                        if (!TextUtils.isEmpty(orderNumber) && orderStatus != 50 && orderStatus != 60) {
                            bottom.setVisibility(View.VISIBLE);
                            btnAddPhoto.setVisibility(View.GONE);
                            btnVideo.setVisibility(View.GONE);
                            btnHistory.setVisibility(View.GONE);
                            btn_yuyin.setVisibility(View.GONE);
                            edt_context.setVisibility(View.GONE);
                            btn_send.setVisibility(View.GONE);
                            btnAdd.setVisibility(View.GONE);
                            yuyin.setVisibility(View.GONE);
                        } else {
                            bottom.setVisibility(View.INVISIBLE);
                        }
                        remain_time_container.setVisibility(View.GONE);
                        btn_end.setVisibility(View.INVISIBLE);
                    }
                }

                // A flag of 0 opens the accept-or-refuse dialog. Confirming accepts and reloads
                // this detail; cancelling refuses and closes the screen.
                if (response.getData().getFlag() == 0) {
                    showLogoutDialog2();
                    remain_time_container.setVisibility(View.GONE);
                }
                flag = response.getData().getFlag();
                // Resetting the page and clearing the list makes each detail load end with a fresh
                // page-1 fetch instead of appending to old entries.
                current = 1;
                messageList.clear();
                getMessageList();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(ConsultOrderChatActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Loads page current of the chat history, appends it to messageList, then adds the synthetic
     * marker rows. The adapter is refreshed after that, and on page 1 the list scrolls to the
     * newest row. Each marker check looks at the list edge first, so repeated loads do not put a
     * second marker there.
     */
    private void getMessageList() {
        ApiClient.getInstance().getChatMessages(diagnoseId, "" + current, new Observer<ChatResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ChatResponse response) {
                // A null records field adds nothing, but the adapter is still refreshed below.
                if (response.data.records != null) {
                    messageList.addAll(response.data.records);
                    if (diagType == 4) {
                        // For diagType 4 with a non-zero chatFlag, the start marker (messageType
                        // 10) is appended at the end, shown at the top, on the last page or when
                        // there are no pages. For example current 2 and pages 2 qualifies, current
                        // 1 and pages 2 does not.
                        if (chatFlag != 0 && (response.data.current == response.data.pages || response.data.pages == 0)) {
                            // A start marker already at the end returns here, before the
                            // end-marker check and the adapter refresh.
                            if (messageList.size() > 0 && messageList.get(messageList.size() - 1).messageType == 10) {
                                return;
                            }
                            ChatResponse.Message message = new ChatResponse().new Message();
                            message.messageType = 10;
                            messageList.add(message);
                        }
                    }
                    // A chatFlag of 2 puts the end marker (messageType 11) at index 0, the bottom
                    // row, unless one is already there.
                    if (chatFlag == 2) {
                        if (messageList.size() > 0 && messageList.get(0).messageType == 11) {
                            return;
                        }
                        ChatResponse.Message message = new ChatResponse().new Message();
                        message.messageType = 11;
                        messageList.add(0, message);
                    }
                }
                chatAdapter.notifyDataSetChanged();
                // Only the first page scrolls to the newest message, one second after the refresh.
                if (current == 1) {
                    new Handler().postDelayed(() -> scrollToLatest(), 1000);
                }

            }

            // A failed load still stops the pull-to-refresh animation, reported as unsuccessful.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showError(mContext, e);
                refreshLayout.finishRefresh(false);
                dismissHuaWeiDialog();
            }

            // A successful load ends the refresh animation here, after onNext has updated the
            // list.
            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
                dismissHuaWeiDialog();
            }
        });
    }

    /**
     * Shows the explanation dialog of kind 4 and, once the user continues, requests
     * VOICEPERMISSIONS. Granted toggles between voice and text input exactly as the yuyin button
     * does; refused shows a toast and calls startNotificationSetting.
     */
    @SuppressLint("CheckResult")
    private void checkVoicePermission() {
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("4", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.OnPermissionListener() {
            @Override
            @RequiresApi(api = 26)
            public void requestPermission() {
                new RxPermissions(ConsultOrderChatActivity.this).request(VOICEPERMISSIONS).subscribe(aBoolean -> onPermissionResult(aBoolean));
            }

            @Override
            public void onCancel() {

            }

            private void onPermissionResult(Boolean aBoolean) throws Exception {
                if (aBoolean) {

                    if (btn_yuyin.getVisibility() == View.GONE) {
                        btn_yuyin.setVisibility(View.VISIBLE);
                        edt_context.setVisibility(View.GONE);
                        KeyboardUtils.hideKeyboard(mContext);
                    } else {
                        btn_yuyin.setVisibility(View.GONE);
                        edt_context.setVisibility(View.VISIBLE);
                        edt_context.requestFocus();
                    }
                } else {
                    ToastUtils.showToast(mContext, "请同意语音和存储权限，否则功能无法使用");
                    startNotificationSetting(mContext);
                }
            }
        });
    }

    /**
     * Same flow with PERMISSIONS and dialog kind 3; granted opens the album-or-camera dialog.
     */
    @SuppressLint("CheckResult")
    private void getPermission() {
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("3", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.OnPermissionListener() {
            @Override
            @RequiresApi(api = 26)
            public void requestPermission() {
                new RxPermissions(ConsultOrderChatActivity.this).request(PERMISSIONS).subscribe(aBoolean -> onPermissionResult(aBoolean));
            }

            @Override
            public void onCancel() {

            }

            private void onPermissionResult(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    showSelectHeadPicDialog();
                } else {
                    ToastUtils.showToast(mContext, "请同意相册和存储权限，否则功能无法使用");
                    startNotificationSetting(mContext);
                }
            }
        });
    }

    /**
     * Same flow with VIDEOPERMISSIONS and dialog kind 5; granted calls videoAccount, which stays
     * null until getPatientAccount has returned.
     */
    @SuppressLint("CheckResult")
    private void checkPermission() {
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("5", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.OnPermissionListener() {
            @Override
            @RequiresApi(api = 26)
            public void requestPermission() {
                new RxPermissions(ConsultOrderChatActivity.this)
                        .request(VIDEOPERMISSIONS).subscribe(this::onPermissionResult);
            }

            @Override
            public void onCancel() {

            }

            private void onPermissionResult(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    startCall(videoAccount);
                } else {
                    ToastUtils.showToast(mContext, "请同意语音和存储权限，否则功能无法使用");
                    startNotificationSetting(mContext);
                }
            }
        });
    }

    /**
     * Fetches the video-call account for this consultation with the argument "2" and stores it in
     * videoAccount; an error is shown and leaves the earlier value.
     */
    private void getPatientAccount() {
        ApiClient.getInstance().getPatientUserAccount(diagnoseId, "2", new Observer<AccountRespnonse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(AccountRespnonse respnonse) {
                videoAccount = respnonse.data;
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(ConsultOrderChatActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Offers album or camera. The album returns with request code 34 and the camera with 17;
     * onActivityResult sends both to uploadPic.
     */
    private void showSelectHeadPicDialog() {
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.OnItemClickListener() {
                @Override
                public void onPickFromAlbum() {//从相册选取图片
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 34);
                }

                @Override
                public void onTakePhoto() { //拍照获取图片
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 保存原图
                    File imgTemp = null;
                    try {
                        imgTemp = createOriImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    // Below API 24 a plain file Uri is used; from 24 up the file is shared through
                    // FileProvider under the app's authority, and the flags below let the camera
                    // app write to it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        imgUriOri = Uri.fromFile(imgTemp);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(ConsultOrderChatActivity.this, Constants.FILE_PROVIDER_AUTHORITY, imgTemp);
                    }

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, 17);
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    /**
     * Creates a new empty .jpg under OriPicture in the app's external Pictures folder and records
     * its path in imgPathOri for the camera result. The name is HomePic_ plus a yyyyMMdd_HHmmss
     * stamp, and createTempFile adds random characters, so two calls in the same second still get
     * different files.
     */
    public File createOriImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;

        // requireNonNull throws a NullPointerException when getExternalFilesDir returns null.
        String storageDir = Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                .getAbsolutePath() + "/OriPicture";
        File dir = new File(storageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                dir      /* directory */
        );
        imgPathOri = image.getAbsolutePath();
        return image;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for every request code, including a cancelled
        // camera shot.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The camera wrote straight to the file made by createOriImageFile, so the stored path
            // is uploaded and data is not read.
            case 17: //拍照获取照片
                uploadPic(imgPathOri);
                break;
            // The picked image's content Uri is turned into a file path before upload; a null
            // intent skips the upload.
            case 34://图库选择图片
                if (data != null) {
                    String path = FileUtils.getFilePath(this, data.getData());
                    uploadPic(path);
                }
                break;
            // Return from the signature authorization page opened by authOauth with code 2000
            // continues to the case screen.
            case 2000:
                jump();
                break;
            // For diagType 4 these codes reload the whole detail; for diagType 3 they close the
            // screen.
            case 10000:
            case 10001:
                if (diagType == 4) {
                    getConsultOrderDetailInfo();
                }
                if (diagType == 3) {
                    finish();
                }
                break;
        }
    }

    /**
     * Uploads a local picture, then on the UI thread adds it as the doctor's own image row at
     * index 0 and sends it to the patient through c_2.f().t. The thumbnail URL becomes content for
     * the chat row and the full URL becomes src for the tap-to-enlarge view.
     */
    private void uploadPic(String path) {
        showProgressDialog(this);
        ImageUploader.startUpload("9", "92", path, "1"
                , new ImageUploader.UploadCallback() {
                    @Override
                    public void onImageUploaded(PicUploadResponse.ImageBean result) {
                        try {
                            // The upload callback switches to the UI thread before touching views
                            // or messageList.
                            ConsultOrderChatActivity.this.runOnUiThread(()->{
                                dismissProgressDialog();

                                checkServiceRunning(mContext);
                                ChatResponse.Message message = new ChatResponse().new Message();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss");
                                message.messageType = 1;
                                message.fromType = 1;
                                message.content = result.shareThumbnailUrl;
                                message.src = result.shareUrl;
                                message.sendTime = simpleDateFormat.format(new Date());
                                messageList.add(0, message);
                                chatAdapter.notifyItemInserted(0);
                                chat_recyclerView.scrollToPosition(0);
                                nestedScrollView.fullScroll(View.FOCUS_DOWN);

                                // Outgoing image event with msgType 1, eventFlag 1 and a fresh
                                // client id. The local row has no messageId, so an acknowledgement
                                // for this id matches no row in onMessageEvent2.
                                WebSocket webSocket = new WebSocket.Builder()
                                        .content(result.shareThumbnailUrl)//聊天内容
                                        .docId(doctorId)//医生
                                        .diagnoseId(diagnoseId)//诊断id
                                        .from(BaseApplication.currentUserId)//发送人
                                        .to(patientUserId)//接收人
                                        .picType("jpeg")
                                        .src(result.shareUrl)
                                        .msgType(1)
                                        .eventFlag(1)
                                        .clientId(IdUtils.generateId())
                                        .build();
                                EventBus.getDefault().postSticky(webSocket);

                            });
                        } catch (Exception e) {
                            // The catch covers only posting the block; exceptions thrown inside
                            // the posted block are not caught here.
                            dismissProgressDialog();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onUploadError(Throwable e) {
                        // A failed upload dismisses the progress dialog and adds nothing to the
                        // chat.
                        dismissProgressDialog();
                        runOnUiThread(() -> ToastUtils.showError(mContext, e));
                    }
                });
    }

    /**
     * Reverses initData's registration, stops the countdown, releases the voice player, closes the
     * loading dialog and clears the ids published to BaseApplication by the detail load.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        dismissHuaWeiDialog();
        BaseApplication.patientUserId = "";
        BaseApplication.diagnoseId = "";
    }

    @Override
    public int getLayoutResource() {
        return R.layout.aty_chat;
    }

    /**
     * Fetches the authorization URL and opens SignatureActivity with it and type 1 under request
     * code 2000; a RESULT_OK return leads to jump(). The progress dialog from querySignStatus is
     * dismissed on completion or error, and an error is shown.
     */
    public void authOauth() {
        ApiClient.getInstance().authOauth(new Observer<AuthOauthVo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AuthOauthVo vo) {
                Bundle bundle = new Bundle();
                bundle.putString("url", vo.data.oauthURL);
                bundle.putInt("type", 1);
                startActivityForResult(SignatureActivity.class, bundle, 2000);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Any successful status response goes straight to jump(). A BusinessException with errorCode
     * 2300 starts authOauth and keeps the progress dialog up; any other error dismisses it and
     * shows the error.
     */
    public void queryOauthStatus() {
        ApiClient.getInstance().getOauthStatus(new Observer<OauthStatusResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(OauthStatusResponse response) {
                jump();
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof BusinessException) {
                    if (((BusinessException) e).errorCode == 2300) {
                        authOauth();
                    } else {
                        dismissProgressDialog();
                        ToastUtils.showError(mContext, e);
                    }
                } else {
                    dismissProgressDialog();
                    ToastUtils.showError(mContext, e);
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Opens the case screen for diagType 4 with the patient id, the diagnose id and the trimmed
     * self-reported state shown on screen; other diagType values do nothing.
     */
    public void jump() {
        Bundle bundle = new Bundle();
        if (diagType == 4) {
            bundle.putString("patientId", patientId);
            String tag=tv_oneselfState.getText().toString().trim();
            bundle.putSerializable("oneselfState", tag);
            bundle.putString("diagnoseId", diagnoseId);
            startActivity(AddCaseActivity.class, bundle);
        }
    }

    /**
     * Handles an incoming chat event. Only eventFlag 0 with a non-empty diagnoseId and content
     * that matches this consultation is used; everything else is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket event) {
        //更新消息列表
        if (event.eventFlag == 0) {
            if (TextUtils.isEmpty(event.diagnoseId)) {
                return;
            }
            if (TextUtils.isEmpty(event.content)) {
                return;
            }
            if (event.diagnoseId.equals(diagnoseId)) {
                // msgType 6 carries a prescription id that is fetched and added when it arrives;
                // any other type becomes a patient row with fromType 0 at index 0, the bottom.
                if (event.msgType != 6) {
                    ChatResponse.Message message = new ChatResponse().new Message();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    message.messageType = event.msgType;
                    message.content = event.content;
                    message.src = event.src;
                    message.time = event.time;
                    message.sendTime = event.createTime;
                    message.fromType = 0;
                    messageList.add(0, message);
                    chatAdapter.notifyItemInserted(0);
                    chatAdapter.notifyDataSetChanged();
                    nestedScrollView.fullScroll(View.FOCUS_DOWN);
                } else {
                    getPrescription(event.preId);
                }

                // Every accepted event is answered with cmd 24, eventFlag 4 and the incoming
                // message id, addressed to the event's to field.
                WebSocket webSocket = new WebSocket();
                webSocket.cmd = 24;
                webSocket.diagnoseId = event.diagnoseId;
                webSocket.to = event.to;
                webSocket.msgId = event.id;
                webSocket.eventFlag = 4;
                EventBus.getDefault().postSticky(webSocket);
            }
        }
    }

    /**
     * Handles status events from the connection. cmd 103 means the patient ended the consultation
     * and closes the screen. cmd 105 or 30 clears isMeeting and ends the conference. For other
     * commands, code 10000 or 10001 marks a sent row as delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(WebSocketWrapper event) {

        if (event.cmd == 103) {
            ToastUtils.showToast(mContext, "患者结束咨询");
            finish();
        }
        if (event.cmd != 105 && event.cmd != 30) {
            if (event.code == 10000 || event.code == 10001) {
                for (int i = 0; i < messageList.size(); i++) {
                    // Matches the event's clientId against the messageId stored when text was
                    // sent; the match gets flag 0, which hides its spinner on rebind.
                    if (!TextUtils.isEmpty(messageList.get(i).messageId) && messageList.get(i).messageId.equals(event.clientId)) {
                        messageList.get(i).flag = 0;
                        chatAdapter.notifyItemChanged(i);
                        chat_recyclerView.scrollToPosition(0);
                        nestedScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }
            }
        } else {
            // Ends the conference only when BaseApplication holds a conference id; see
            // finishMeeting.
            isMeeting = false;
            finishMeeting();
        }
    }

    /**
     * Restarts from page 1 with an empty list; the refresh layout argument is not used.
     */
    private void reloadMessageList(RefreshLayout refreshLayout) {
        current = 1;
        messageList.clear();
        getMessageList();
    }

    /**
     * Spins the view one full turn per second with infinite repeats; each bind of a pending row
     * replaces the animator on its spinner.
     */
    private void startLoading(View view) {
        stopLoading(view);
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        anim.setDuration(1000);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rotation = (Float) animation.getAnimatedValue();
            }
        });
        view.setTag(R.id.img_loading, anim);
        anim.start();  //启动动画
    }

    private void stopLoading(View view) {
        Object anim = view.getTag(R.id.img_loading);
        if (anim instanceof ObjectAnimator) {
            ((ObjectAnimator) anim).cancel();
        }
    }

    private void dismissHuaWeiDialog() {
        if (dialogHuaWei != null && dialogHuaWei.isShowing()) {
            dialogHuaWei.dismiss();
        }
    }

    /**
     * Pauses only an existing player that is playing; a paused or absent player is left as is.
     */
    private void pauseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Scrolls the reversed list to position 0, the newest row, and the outer NestedScrollView to
     * its bottom so that row is visible.
     */
    private void scrollToLatest() {
        chat_recyclerView.scrollToPosition(0);
        nestedScrollView.fullScroll(View.FOCUS_DOWN);
    }

    private void onBackClick(View v) {
        Log.e("btn_back", "" + isMeeting);
        finish();
    }

    /**
     * Does nothing without a conference id in BaseApplication; otherwise asks the server to end
     * the meeting with this consultation's ids and "0", and clears the id only after a successful
     * reply.
     */
    private void finishMeeting() {
        if (TextUtils.isEmpty(BaseApplication.conferenceID)) {
            return;
        }
        ApiClient.getInstance().saveConference(patientUserId, diagnoseId, BaseApplication.currentUserId, BaseApplication.conferenceID, "0", new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse response) {
                BaseApplication.conferenceID = "";
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Delays the scroll by half a second, the same as a text change does.
     */
    private void onEditTextClick(View v) {
        new Handler().postDelayed(() -> scrollToBottomAndFocus(), 500);
    }

    /**
     * Makes the input focusable again before requesting focus, so the cursor ends in the box after
     * the jump to the newest message.
     */
    private void scrollToBottomAndFocus() {
        chat_recyclerView.scrollToPosition(0);
        nestedScrollView.fullScroll(View.FOCUS_DOWN);
        edt_context.setFocusable(true);
        edt_context.setFocusableInTouchMode(true);
        edt_context.requestFocus();
    }

    /**
     * Recorded voice goes through uploadVoice with the length rounded down to whole seconds.
     */
    private void onAudioRecorded(float seconds, String filePath) {
        uploadVoice(filePath, (int) seconds);
    }

    /**
     * Checked means collapsed: it hides the past-history and allergy rows and labels the box 展开
     * (expand); unchecked shows them and labels it 收起 (collapse).
     */
    private void onShowToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {//展开
            btn_show.setText("展开");
            pass_container.setVisibility(View.GONE);
            allergy_container.setVisibility(View.GONE);
        } else {
            btn_show.setText("收起");
            pass_container.setVisibility(View.VISIBLE);
            allergy_container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the speaking mark on every row and rebinds them all, returning voice labels to their
     * normal colour; runs when playback is paused or finishes.
     */
    private void resetSpeakingPosition() {
        for (int i = 0; i < messageList.size(); i++) {
            messageList.get(i).isSpeaking = false;
        }
        chatAdapter.notifyItemRangeChanged(0, messageList.size());
    }

    /**
     * Uploads the recorded file and adds it as the doctor's voice row (messageType 2) with its
     * seconds. The shared URL is both content, which onVoiceClick plays, and src. The event to the
     * patient carries picType wav and the seconds; a failed upload shows an error and adds
     * nothing.
     */
    private void uploadVoice(String filePath, int seconds) {
        ApiClient.getInstance().uploadVideo(new File(filePath), new Observer<PicUploadResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PicUploadResponse response) {
                ChatResponse.Message message = new ChatResponse().new Message();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                message.messageType = 2;
                message.fromType = 1;
                message.content = response.data.shareUrl;
                message.src = response.data.shareUrl;
                message.sendTime = simpleDateFormat.format(new Date());
                message.time = seconds;
                // Inserted at index 0 so the reversed list shows it as the bottom row; the scroll
                // waits half a second.
                messageList.add(0, message);

                chatAdapter.notifyItemInserted(0);
                new Handler().postDelayed(() -> scrollToLatest(), 500);
                WebSocket webSocket = new WebSocket.Builder()
                        .content(response.data.shareUrl)//聊天内容
                        .docId(doctorId)//医生
                        .diagnoseId(diagnoseId)//诊断id
                        .from(BaseApplication.currentUserId)//发送人
                        .to(patientUserId)//接收人
                        .picType("wav")
                        .msgType(2)
                        .eventFlag(1)
                        .clientId(IdUtils.generateId())
                        .time(seconds)
                        .build();
                EventBus.getDefault().postSticky(webSocket);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(ConsultOrderChatActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Starts the prescription flow: the exact string "true" from the server continues to
     * querySignStatus, and any other answer warns that unpaid or abnormal orders exist.
     */
    private void patientPrescriptionOrder() {
        ApiClient.getInstance().getPatientPrescriptionOrder(diagnoseId, new Observer<BaseStringResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseStringResponse response) {
                LogUtil.debugDefaultTagStack("是否能开处方" + response.data);
                if ("true".equals(response.data)) {
                    querySignStatus();
                } else {
                    ToastUtils.showToast(mContext, "存在未支付订单或支付异常订单");
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * A successful accept reloads the detail, which rebuilds the screen and fetches page 1 again.
     */
    private void acceptConsultOrder() {
        ApiClient.getInstance().receiveOrder(diagnoseId, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse response) {
                current = 1;
                getConsultOrderDetailInfo();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(ConsultOrderChatActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * A successful refuse closes the screen; an error keeps it open and shows the error.
     */
    private void refuseConsultOrder() {
        ApiClient.getInstance().refuseOrder(diagnoseId, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse response) {
                finish();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(ConsultOrderChatActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Ends the consultation on the server and, on success, dismisses and drops the finish dialog;
     * the screen itself stays open, and an error leaves the dialog showing.
     */
    private void consultOrderFinish() {
        ApiClient.getInstance().finishConsult(diagnoseId, new Observer<ConsultOrderFinishResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ConsultOrderFinishResponse response) {
                mFinishDialog.dismiss();
                if (mFinishDialog != null) {
                    mFinishDialog = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(ConsultOrderChatActivity.this, e);

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the refund with the reason typed in RefundDialog, shows 退费成功 (refund succeeded) and
     * closes the screen once the server confirms.
     */
    public void consultOrderRefund(String refundReason) {
        ApiClient.getInstance().returnPremium(diagnoseId, refundReason, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                ToastUtils.showToast(mContext, "退费成功");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Fetches a prescription by id and inserts it at index 0 as a messageType 6 row with fromType
     * 1, so it is drawn on the doctor's side; a failed fetch prints the stack trace and is shown as
     * a toast.
     */
    private void getPrescription(String preId) {
        ApiClient.getInstance().queryPrescriptionInfo2(preId, new Observer<Prescription2Response>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Prescription2Response response) {
                ChatResponse.Message message = new ChatResponse().new Message();
                message.messageType = 6;
                message.fromType = 1;
                message.prescription = response.data;
                messageList.add(0, message);
                chatAdapter.notifyItemInserted(0);
                chat_recyclerView.scrollToPosition(0);
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @OnClick({R.id.btn_add, R.id.btn_add_photo, R.id.btn_send, R.id.btn_video, R.id.yuyin, R.id.btn_history, R.id.btn_prescription, R.id.btn_refund, R.id.btn_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Toggles the action row between GONE and VISIBLE; any other state, such as
                // INVISIBLE, is left alone.
                if (linearLayout.getVisibility() == View.GONE) {
                    linearLayout.setVisibility(View.VISIBLE);
                } else if (linearLayout.getVisibility() == View.VISIBLE) {
                    linearLayout.setVisibility(View.GONE);
                }
                chat_recyclerView.scrollToPosition(0);
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
                break;
            case R.id.btn_add_photo:
                checkServiceRunning(mContext);
                // Missing any picture permission goes through the explanation dialog first;
                // otherwise the album-or-camera dialog opens at once.
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    getPermission();
                } else {
                    showSelectHeadPicDialog();
                }
                break;
            case R.id.btn_send:
                checkServiceRunning(mContext);
                // Blank or whitespace-only text is refused with a toast; text that passes is sent
                // without trimming.
                if (TextUtils.isEmpty(edt_context.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "不能发送空白消息");
                    return;
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                ChatResponse.Message message = new ChatResponse().new Message();
                // The same generated id is stored as messageId and sent as clientId, so
                // onMessageEvent2 can find this row when the acknowledgement comes back; flag 1
                // shows the spinner until then.
                String clientId = IdUtils.generateId();
                message.fromType = 1;
                message.content = edt_context.getText().toString();
                message.sendTime = simpleDateFormat.format(new Date());
                message.messageId = clientId;
                message.flag = 1;
                messageList.add(0, message);
                chatAdapter.notifyItemInserted(0);
                new Handler().postDelayed(() -> scrollToLatest(), 500);
                WebSocket webSocket = new WebSocket.Builder()
                        .content(edt_context.getText().toString())//聊天内容
                        .docId(doctorId)//医生id
                        .diagnoseId(diagnoseId)//诊断id
                        .from(BaseApplication.currentUserId)//发送人医生
                        .to(patientUserId)//接收人
                        .msgType(0)
                        .eventFlag(1)
                        .clientId(clientId)
                        .build();
                EventBus.getDefault().postSticky(webSocket);
                // The box is cleared only after its text was copied into both the row and the
                // event; clearing it fires afterTextChanged and schedules another scroll.
                edt_context.setText("");
                break;
            case R.id.btn_video:
                checkServiceRunning(mContext);
                // With the video permissions granted the call starts at once with the current
                // videoAccount.
                if (mPermissionsChecker.lacksPermissions(VIDEOPERMISSIONS)) {
                    checkPermission();
                } else {
                    startCall(videoAccount);
                }
                break;
            case R.id.yuyin:
                checkServiceRunning(mContext);
                if (mPermissionsChecker.lacksPermissions(VOICEPERMISSIONS)) {
                    checkVoicePermission();
                } else {
                    // Switches between voice and text input: voice mode shows the record control,
                    // hides the text box and keyboard; text mode reverses that and focuses the
                    // box.
                    if (btn_yuyin.getVisibility() == View.GONE) {
                        btn_yuyin.setVisibility(View.VISIBLE);
                        edt_context.setVisibility(View.GONE);
                        KeyboardUtils.hideKeyboard(mContext);
                    } else {
                        btn_yuyin.setVisibility(View.GONE);
                        edt_context.setVisibility(View.VISIBLE);
                        edt_context.requestFocus();
                    }
                }
                break;
            case R.id.btn_prescription:
                patientPrescriptionOrder();
                break;
            // History opens the web view with the patient id and this screen's name as fromWhere.
            case R.id.btn_history://历史问诊
                Bundle bundle1 = new Bundle();
                bundle1.putString("patientId", patientId);
                bundle1.putString("fromWhere", "ConsultOrderChatActivity");
                startActivity(WebViewActivity.class, bundle1);
                break;
            case R.id.btn_refund://退费
                showRefundDialog();
                break;
            case R.id.btn_end://结束

                showLogoutDialog();

                break;
        }
    }

    /**
     * Checks the doctor's account: realNameStatus "0" together with a non-empty signature image
     * continues to the authorization check with the progress dialog still up. Anything else
     * dismisses the dialog and offers SignatureDialog, whose setting button opens the signature
     * settings screen.
     */
    public void querySignStatus() {
        showProgressDialog(mContext);
        ApiClient.getInstance().getUserInfo(BaseApplication.currentUserId, new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UserInfoBean response) {
                if ("0".equals(response.data.realNameStatus) && !TextUtils.isEmpty(response.data.signatureImg)) {
                    queryOauthStatus();
                } else {
                    dismissProgressDialog();
                    SignatureDialog mSignatureDialog = SignatureDialog.newInstance();
                    mSignatureDialog.setmListener(new SignatureDialog.OnSignatureListener() {
                        @Override
                        public void onSettingClick() {
                            startActivity(SignatureSettingActivity.class);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    mSignatureDialog.show(getSupportFragmentManager(), "mSignatureDialog");
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * A reason confirmed in the dialog starts the refund request; cancel does nothing.
     */
    private void showRefundDialog() {
        RefundDialog refundDialog = RefundDialog.newInstance();
        refundDialog.setmListener(new RefundDialog.OnRefundListener() {
            @Override
            public void onRefund(String refundReason) {
                consultOrderRefund(refundReason);
            }

            @Override
            public void onCancel() {

            }
        });
        refundDialog.show(getSupportFragmentManager(), "refundDialog");
    }

    /**
     * Confirm ends the consultation through consultOrderFinish, which dismisses this dialog after
     * the server agrees; cancel dismisses it at once.
     */
    private void showLogoutDialog() {
        mFinishDialog = FinishDialog.newInstance();
        mFinishDialog.show(getSupportFragmentManager(), "mFinishDialog");
        mFinishDialog.setmListener(new FinishDialog.FinishClickListener() {
            @Override
            public void onConfirm() {
                consultOrderFinish();
            }

            @Override
            public void onCancel() {
                mFinishDialog.dismiss();
                if (mFinishDialog != null) {
                    mFinishDialog = null;
                }
            }
        });
    }

    /**
     * Shown when the detail's flag is 0. Confirm accepts and cancel refuses; both dismiss the
     * dialog at once without waiting for the server.
     */
    private void showLogoutDialog2() {
        mFinish2Dialog = Finish2Dialog.newInstance();
        mFinish2Dialog.show(getSupportFragmentManager(), "mFinish2Dialog");
        mFinish2Dialog.setmListener(new Finish2Dialog.OnFinish2Listener() {
            @Override
            public void onConfirm() {
                acceptConsultOrder();
                mFinish2Dialog.dismiss();
                if (mFinish2Dialog != null) {
                    mFinish2Dialog = null;
                }
            }

            @Override
            public void onCancel() {
                refuseConsultOrder();
                mFinish2Dialog.dismiss();
                if (mFinish2Dialog != null) {
                    mFinish2Dialog = null;
                }
            }
        });
    }

    /**
     * Releasing the back key closes the activity directly and consumes the event; other keys go to
     * the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Places a video call through NemoSDK to the given account with an empty second argument; on
     * success opens XyCallActivity with that number, and a failure shows the returned error text.
     */
    public void startCall(String videoAccount) {
        NemoSDK.getInstance().makeCall(videoAccount, "", new MakeCallResponse() {
            @Override
            public void onCallSuccess() {
                Intent mIntent = new Intent(ConsultOrderChatActivity.this, XyCallActivity.class);
                mIntent.putExtra("number", videoAccount);
                startActivity(mIntent);
                LogUtil.debugDefaultTagStack("onCallSuccess");
            }

            @Override
            public void onCallFail(String errorCode, String errorInfo) {
                runOnUiThread(() -> ToastUtils.showToast(mContext, errorInfo));
            }
        });
    }

    /**
     * Only logs the intent and its userid extra, defaulting to 0; the screen's state is not
     * reloaded.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Log.e("onnewintent", "onnewintent");
        Log.e("", "onNewIntent: " + intent.getLongExtra("userid", 0));
        super.onNewIntent(intent);
    }

    /**
     * Skips empty text and negative values; otherwise builds a timer over the remaining
     * milliseconds that ticks every 1000 ms and shows hours, minutes and seconds.
     */
    private void startCountDownTimer(String remainingTime) {
        if (timer != null) {
            timer.cancel();
        }
        if (TextUtils.isEmpty(remainingTime)) {
            return;
        }
        if (Long.parseLong(remainingTime) < 0) {
            return;
        }
        Log.e("倒计时===", remainingTime);
        timer = new CountDownTimer(Integer.parseInt(remainingTime), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Minutes are millisUntilFinished / 60000, hours are minutes / 60, the minute part
                // is minutes % 60 and the second part is (millisUntilFinished / 1000) % 60. For
                // millisUntilFinished = 5,025,000: 83 minutes gives 1时23分45秒.
                tv_remain_time.setText((millisUntilFinished / (60 * 1000)) / 60 + "时" + (millisUntilFinished / (60 * 1000)) % 60 + "分" + (millisUntilFinished / 1000) % 60 + "秒");
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    /**
     * Shows thumbnails from photoList in the horizontal strip; a tap opens BigImageActivity with
     * the full-size URL and type 1.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(ConsultOrderChatActivity.this).inflate(R.layout.item_photo2,
                    parent, false));
        }

        @Override
        public int getItemCount() {
            return photoList.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The position is captured at bind time, which matches because photoList only changes
            // in full reloads followed by notifyDataSetChanged.
            holder.itemView.setOnClickListener(view -> onPhotoClick(position, view));
            ImageLoader.getInstance().load(ConsultOrderChatActivity.this, photoList.get(position).getThumbnailUrl(),
                    holder.img);
        }

        private void onPhotoClick(int position, View view) {
            Bundle bundle = new Bundle();
            bundle.putString("url", photoList.get(position).getUrl());
            bundle.putInt("type", 1);
            startActivity(BigImageActivity.class, bundle);
        }

        public class Holder extends RecyclerView.ViewHolder {
            public ImageView img;

            public Holder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.image);
            }
        }
    }

    /**
     * Renders messageList. The view type is the message's fromType: 1 inflates the right-hand
     * layout with the doctor's avatar, any other value the left-hand layout with the patient's.
     * Each bind shows one set of sub-views by messageType: 0 text, 1 image, 2 voice, 6
     * prescription card, 10 start marker, 11 end marker.
     */
    public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {
        @Override
        public void onViewRecycled(@NonNull Holder holder) {
            super.onViewRecycled(holder);
            stopLoading(holder.img_loading);
        }

        @Override
        public int getItemViewType(int position) {
            return messageList.get(position).fromType;
        }

        @Override
        public int getItemCount() {
            return messageList.size();
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(Holder holder, int position) {
            //图片
            holder.itemView.setOnClickListener(view -> onMessageClick(holder.getAdapterPosition(), view));
            // With no avatar URL the head falls back to an icon by sex: 女 (female) gets the girl
            // icon, any other value the boy icon; the doctor side reads BaseApplication and the
            // patient side this detail.
            if (getItemViewType(position) == 1) {//自己
                if (!StringUtils.isEmptyOrNull(BaseApplication.avatar)) {
                    ImageLoader.getInstance().loadImage(ConsultOrderChatActivity.this, BaseApplication.avatar, holder.img_head);
                } else {
                    if ("女".equals(BaseApplication.sex)) {
                        holder.img_head.setImageDrawable(ContextCompat.getDrawable(ConsultOrderChatActivity
                                .this, R.mipmap.icon_girl));
                    } else {
                        holder.img_head.setImageDrawable(ContextCompat.getDrawable(ConsultOrderChatActivity
                                .this, R.mipmap.icon_boy));
                    }
                }
            } else {
                if (!StringUtils.isEmptyOrNull(patientAvatar)) {
                    ImageLoader.getInstance().loadImage(ConsultOrderChatActivity.this, patientAvatar, holder.img_head);
                } else {
                    if ("女".equals(patientSex)) {
                        holder.img_head.setImageDrawable(ContextCompat.getDrawable(ConsultOrderChatActivity
                                .this, R.mipmap.icon_girl));
                    } else {
                        holder.img_head.setImageDrawable(ContextCompat.getDrawable(ConsultOrderChatActivity
                                .this, R.mipmap.icon_boy));
                    }
                }
            }

            //消息发送的状态，起初为1，0为发送成功
            stopLoading(holder.img_loading);
            if (messageList.get(position).flag == 0) {
                // A flag other than 0 or 1 leaves the spinner as the recycled holder had it.
                holder.img_loading.setVisibility(View.GONE);
            } else if (messageList.get(position).flag == 1) {
                holder.img_loading.setVisibility(View.VISIBLE);
                //加载动画
                startLoading(holder.img_loading);
            }
           // A message type not listed in this chain keeps whatever visibility the recycled holder
           // had.
           if (messageList.get(position).messageType == 0) {//文字
                holder.yuyin.setVisibility(View.GONE);
                holder.tv_context.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.img_head.setVisibility(View.VISIBLE);
                holder.tv_context.setText(messageList.get(position).content);
                holder.tv_time.setText(messageList.get(position).sendTime);
            } else if (messageList.get(position).messageType == 1) {//图片
                // Image rows hide the spinner even when flag is 1, since this branch runs after
                // the flag check.
                holder.yuyin.setVisibility(View.GONE);
                holder.tv_context.setVisibility(View.GONE);
                holder.img_loading.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.img_head.setVisibility(View.VISIBLE);

                holder.tv_time.setText(messageList.get(position).sendTime);
                // The row shows the thumbnail URL kept in content; the full URL in src opens on
                // tap through onMessageClick.
                ImageLoader.getInstance().load(ConsultOrderChatActivity.this, messageList.get(position).content
                        , holder.img);

            } else if (messageList.get(position).messageType == 6) {//处方
                // Prescription rows hide the head image and show the card; the time is kept from
                // the recycled holder when sendTime is null.
                holder.yuyin.setVisibility(View.GONE);
                holder.tv_context.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.VISIBLE);
                holder.begin_container.setVisibility(View.GONE);
                holder.img_loading.setVisibility(View.GONE);
                holder.img_head.setVisibility(View.GONE);
                if (messageList.get(position).sendTime != null) {
                    holder.tv_time.setText(messageList.get(position).sendTime);
                }
                if (messageList.get(position).prescription != null) {
                    // With prescription data the card shows status, an optional pass time and the
                    // doctor's opinion, with 医生意见：无 when there is none; without data only tv_null
                    // is shown.
                    holder.tv_null.setVisibility(View.GONE);
                    holder.tv_diagnose_status.setText(messageList.get(position).prescription.pFlagStr);
                    if (messageList.get(position).prescription.passTime != null) {
                        holder.tv_diagnose_time.setVisibility(View.VISIBLE);
                        holder.tv_diagnose_time.setText(messageList.get(position).prescription.passTime);
                    } else {
                        holder.tv_diagnose_time.setVisibility(View.GONE);
                    }
                    Log.e("诊断结果---", String.valueOf(messageList.get(position).prescription.diagnoseResult));
                    if (messageList.get(position).prescription.diagnoseResult != null) {
                        holder.tv_diagnose.setText("医生意见：" + messageList.get(position).prescription.diagnoseResult);
                    } else {
                        holder.tv_diagnose.setText("医生意见：无");
                    }
                    if (messageList.get(position).prescription.westernList != null) {
                        // A new MedicineChatAdapter and layout manager are set on the inner list
                        // on each bind.
                        MedicineChatAdapter adapter = new MedicineChatAdapter(ConsultOrderChatActivity.this, messageList.get(position).prescription.westernList);
                        holder.recyclerView.setAdapter(adapter);
                        holder.recyclerView.setLayoutManager(new LinearLayoutManager(ConsultOrderChatActivity.this));
                        if (holder.recyclerView.getItemDecorationCount() == 0) {
                            holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                @Override
                                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView
                                        parent, @NonNull RecyclerView.State state) {
                                    super.getItemOffsets(outRect, view, parent, state);
                                    outRect.bottom = DensityUtils.dp2px(ConsultOrderChatActivity
                                            .this, 1.0F);
                                }

                                @Override
                                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                                                   @NonNull RecyclerView.State state) {
                                    super.onDraw(c, parent, state);
                                }
                            });
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Tapping a prescription card opens the medicine order detail by orderId; this
                    // replaces the general click listener set at the top of the bind.
                    holder.itemView.setOnClickListener(view -> onPrescriptionClick(holder, view));
                } else {
                    holder.tv_null.setVisibility(View.VISIBLE);

                }
            } else if (messageList.get(position).messageType == 10) {
                // Start marker: no head, shows acceptTime and fixed texts meaning "consultation
                // started", with notes on unlimited messages and a 24-hour limit.
                holder.yuyin.setVisibility(View.GONE);
                holder.img_head.setVisibility(View.GONE);
                holder.tv_context.setVisibility(View.GONE);
                holder.img_loading.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.VISIBLE);
                holder.tv_time.setText(acceptTime);
                holder.textView3.setText("问诊开始");
                holder.info1.setText("1、问诊期间，您与医生对话不限次数");
                holder.info2.setText("2、问诊最长24小时，到期将自动结束");
            } else if (messageList.get(position).messageType == 11) {
                // End marker: same layout with texts meaning "consultation ended", with notes on
                // the sent conclusion and on feedback.
                holder.yuyin.setVisibility(View.GONE);
                holder.img_head.setVisibility(View.GONE);
                holder.tv_context.setVisibility(View.GONE);
                holder.img_loading.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.VISIBLE);
                holder.tv_time.setText(acceptTime);
                holder.textView3.setText("问诊结束");
                holder.info1.setText("1、问诊结论已发出，本次问诊结束");
                holder.info2.setText("2、服务评价、意见反馈请点击表扬与投诉");
            } else if (messageList.get(position).messageType == 2) {//语音
                // Voice rows show the clip length with two apostrophes, for example a time of 12
                // shows 12''.
                holder.tv_context.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.tv_context.setVisibility(View.GONE);
                holder.tv_time.setText(messageList.get(position).sendTime);
                holder.img_head.setVisibility(View.VISIBLE);
                holder.yuyin.setVisibility(View.VISIBLE);
                holder.yuyin.setText(messageList.get(position).time + "''");
                // While playing the label is red; otherwise it is white on the doctor's side and
                // green on the patient's.
                if (messageList.get(position).isSpeaking) {
                    holder.yuyin.setTextColor(getResources().getColor(R.color.zm_red));
                } else {
                    if (getItemViewType(position) == 1) {
                        holder.yuyin.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        holder.yuyin.setTextColor(getResources().getColor(R.color.mainGreen));
                    }
                }
                holder.yuyin.setOnClickListener(view -> onVoiceClick(holder, view));
            }

        }

        /**
         * A tap while anything is playing pauses it and clears all speaking marks, so it stops
         * playback instead of switching clips. Otherwise a new MediaPlayer streams the row's
         * content URL asynchronously and starts once prepared. The row is read from the holder at
         * click time, so insertions since binding do not shift it.
         */
        private void onVoiceClick(Holder holder, View view) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                resetSpeakingPosition();

            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(messageList.get(holder.getAdapterPosition()).content);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(mp -> onAudioPrepared(holder, mp));
                    mediaPlayer.setOnCompletionListener(mp -> onAudioCompletion(mp));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Playback reaching its end clears every speaking mark.
         */
        private void onAudioCompletion(MediaPlayer mp) {
            resetSpeakingPosition();
        }

        /**
         * Starts playback, marks the row as speaking and rebinds it so its label turns red.
         */
        private void onAudioPrepared(Holder holder, MediaPlayer mp) {
            mediaPlayer.start();
            messageList.get(holder.getAdapterPosition()).isSpeaking = true;
            notifyItemChanged(holder.getAdapterPosition());
        }

        /**
         * The orderId is read through the holder's current position, so rows inserted after
         * binding do not point it at another message.
         */
        private void onPrescriptionClick(Holder holder, View view) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", messageList.get(holder.getAdapterPosition()).prescription.orderId);
            startActivity(AtyOrderMedicineDetailActivity.class, bundle);
        }

        /**
         * Only image rows react; they open BigImageActivity with the full-size src URL. The
         * position here is the holder's position at tap time.
         */
        private void onMessageClick(int position, View view) {
            if (position != RecyclerView.NO_POSITION && messageList.get(position).messageType == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("url", messageList.get(position).src);
                bundle.putInt("type", 1);
                startActivity(BigImageActivity.class, bundle);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A viewType of 1, the doctor's own messages, gets the right-hand layout; every other
            // fromType gets the left-hand one.
            if (viewType == 1) {
                return new Holder(getLayoutInflater().inflate(R.layout.item_chat_right, parent, false));
            } else {
                return new Holder(getLayoutInflater().inflate(R.layout.item_chat_left, parent, false));
            }
        }

        /**
         * Looks up every sub-view once per holder from the same ids in both layouts, so binds only
         * change visibility and content.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public ImageView img;
            public ImageView img_loading;
            public ImageView img_head;
            public TextView tv_null;
            public TextView tv_diagnose_time;
            public TextView tv_time;
            public TextView tv_context;
            public TextView btn_confirm;
            public TextView tv_diagnose;
            public TextView tv_diagnose_status;
            public RecyclerView recyclerView;
            public LinearLayout diagnose_container;
            public LinearLayout begin_container;
            public TextView textView3;
            public TextView info1;
            public TextView info2;

            public TextView yuyin;

            public Holder(View itemView) {
                super(itemView);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_context = itemView.findViewById(R.id.tv_context);
                btn_confirm = itemView.findViewById(R.id.btn_confirm);
                tv_diagnose = itemView.findViewById(R.id.tv_diagnose);
                diagnose_container = itemView.findViewById(R.id.diagnose_container);
                recyclerView = itemView.findViewById(R.id.recycle);
                img = itemView.findViewById(R.id.img);
                img_loading = itemView.findViewById(R.id.img_loading);
                tv_null = itemView.findViewById(R.id.tv_null);
                tv_diagnose_time = itemView.findViewById(R.id.tv_diagnose_time);
                img_head = itemView.findViewById(R.id.img_head);
                begin_container = itemView.findViewById(R.id.begin_container);
                textView3 = itemView.findViewById(R.id.textView3);
                info1 = itemView.findViewById(R.id.info1);
                info2 = itemView.findViewById(R.id.info2);

                yuyin = itemView.findViewById(R.id.yuyin);
                tv_diagnose_status = itemView.findViewById(R.id.tv_diagnose_status);
            }
        }
    }


}
