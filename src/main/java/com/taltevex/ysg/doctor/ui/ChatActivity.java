/*
 * Runs a doctor's chat screen for one diagnosis, identified by the "diagnoseId" intent extra.
 * getRegistrationDetail loads the case, fills the patient panel and decides which input controls
 * are visible from diagType, the status flag and the intent's oFlag and readyFlag; it then always
 * calls getMessageList. Outgoing text, image and voice messages are appended locally with flag 1
 * and posted on EventBus as WebSocket events, using the local messageId as clientId. A
 * WebSocketWrapper carrying that clientId and code 10000 or 10001 later sets the message's flag to
 * 0. Incoming eventFlag 0 events for this diagnosis are appended and answered with an eventFlag 4
 * receipt. messageList and chatAdapter are kept in step by hand, and adapter positions are offset
 * by the header count. The patient user id, diagnosis id, avatar and sex are published to
 * BaseApplication statics while the screen is alive.
 */
package com.taltevex.ysg.doctor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.permission.PermissionHelper;
import app.helper.Constants;
import app.helper.FileUtils;
import app.helper.IdUtils;
import app.helper.ImageUploader;
import app.helper.KeyboardUtils;
import app.helper.PermissionsChecker;
import app.helper.StringUtils;
import app.helper.ToastUtils;
import app.network.api.ApiClient;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ainemo.sdk.otf.MakeCallResponse;
import com.ainemo.sdk.otf.NemoSDK;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.eventbus.WebSocket;
import com.taltevex.ysg.doctor.eventbus.WebSocketWrapper;
import com.taltevex.ysg.doctor.service.FloatingService;
import com.taltevex.ysg.doctor.ui.activity.mine.SignatureActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.SignatureSettingActivity;
import com.taltevex.ysg.doctor.ui.activity.prescription.AddCaseActivity;
import com.taltevex.ysg.doctor.ui.activity.prescription.AtyOrderMedicineDetailActivity;
import com.taltevex.ysg.doctor.ui.activity.prescription.PrescriptionListActivity;
import com.taltevex.ysg.doctor.ui.adapter.ChatAdapter;
import com.taltevex.ysg.doctor.ui.adapter.PhotoAdapter;
import com.taltevex.ysg.doctor.ui.dialog.ApplyPermissionDialog;
import com.taltevex.ysg.doctor.ui.dialog.Finish2Dialog;
import com.taltevex.ysg.doctor.ui.dialog.FinishDialog;
import com.taltevex.ysg.doctor.ui.dialog.ReceiveReferralDialog;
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
import com.rest.response.OauthStatusResponse;
import com.rest.response.PicUploadResponse;
import com.rest.response.Prescription2Response;
import com.rest.response.RegistrationDetailResponse;
import com.rest.response.UserInfoBean;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity {

    @BindView(R.id.chat_recyclerView)
    public RecyclerView chat_recyclerView;
    @BindView(R.id.photo_recyclerView)
    public RecyclerView photo_recyclerView;

    /**
     * Built in initViews over photoList. getRegistrationDetail refills that same list in place and
     * calls notifyDataSetChanged, so the list object must never be replaced.
     */
    private PhotoAdapter adapter;

    private final List<RegistrationDetailResponse.Photo> photoList = new ArrayList<>();
    /**
     * Messages in display order, oldest first. Every send and receive adds the message here and
     * also calls chatAdapter.addData. Positions used for playback and send acknowledgements index
     * this list and are shifted by the adapter's header count when the adapter is notified.
     */
    private final List<ChatResponse.Message> messageList = new ArrayList<>();
    @BindView(R.id.btn_add)
    public ImageView btnAdd;
    @BindView(R.id.btn_add_photo)
    public ImageView btnAddPhoto;
    @BindView(R.id.btn_video)
    public ImageView btnVideo;
    @BindView(R.id.yuyin)
    public ImageView yuyin;
    @BindView(R.id.btn_history)
    public ImageView btnHistory;
    @BindView(R.id.btn_prescription)
    public ImageView btnPrescription;
    @BindView(R.id.edt_context)
    public EditText edt_context;
    @BindView(R.id.btn_send)
    public TextView btnSend;
    @BindView(R.id.btn_end)
    public TextView btn_end;
    @BindView(R.id.btn_refund)/* 退费按钮 */
    public ImageView btnRefund;
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;
    @BindView(R.id.bottom)
    public ConstraintLayout bottom;
    @BindView(R.id.btn_yuyin)
    public AudioRecorderButton btn_yuyin;
    @BindView(R.id.tv_remain_time)
    public TextView tv_remain_time;
    /**
     * Created by startCountDownTimer each time the details load, and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.remain_time_container)
    public ConstraintLayout remain_time_container;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    //聊天列表
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    //患者信息区域
    @BindView(R.id.tv_patient_detail)
    public TextView tv_patient_detail;
    @BindView(R.id.tv_oneselfState)
    public TextView tv_oneselfState;
    @BindView(R.id.tv_pass)
    public TextView tv_pass;
    @BindView(R.id.tv_allergy)
    public TextView tv_allergy;
    @BindView(R.id.tv_wait)
    public LinearLayout tv_wait;
    @BindView(R.id.top)
    public LinearLayout top;
    @BindView(R.id.btn_show)
    public CheckBox btn_show;
    @BindView(R.id.nested_scrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.tv_close)
    public TextView tv_close;
    @BindView(R.id.allergy_container)
    public LinearLayout allergy_container;
    @BindView(R.id.pass_container)
    public LinearLayout pass_container;
    /**
     * Filled asynchronously by getPatientAccount. It stays null until that request succeeds;
     * onError only shows a toast, and startCall receives whatever value is here when the doctor
     * taps the video button.
     */
    private String videoAccount;
    private ChatAdapter chatAdapter;
    private String diagnoseId;
    private String doctorId;
    private String patientId;
    private String patientUserId;
    private String patientName;
    private String doctorName;
    private String pAge;
    private String createTime;
    private String acceptTime;
    /**
     * Holds the same response.data.flag value as chatFlag. It is stored only after the
     * pending-consultation dialogs have been chosen.
     */
    private int flag;
    private String doctorPicture;
    /**
     * Read from the intent with a default of 0. It is consulted only when diagType is 3, to choose
     * which input controls and status text the cloud-clinic view shows.
     */
    private int oFlag;
    private ProgressDialog dialog;
    private ProgressDialog dialogHuaWei;
    private String orderNumber;
    private int orderStatus;
    private PermissionsChecker mPermissionsChecker;
    private boolean isMeeting = false;
    /**
     * When true, and the cloud-clinic branch sees oFlag 303, a non-cancelable loading dialog is
     * opened in dialogHuaWei; the message list's load closes it.
     */
    private boolean isFromCloudList = false;
    /**
     * Checked before picking or taking a photo. The camera is needed for capture and storage is
     * needed for reading the picked file.
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Checked before the voice-input toggle. The AudioRecorderButton writes its recording to a
     * file.
     */
    private final String[] VOICEPERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Checked before startCall.
     */
    private final String[] VIDEOPERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };
    private String doctorUserId;
    /**
     * Page number sent to getMessages. It is reset to 1 on refresh and after accepting a
     * consultation, and on page 1 the list scrolls to the bottom after loading.
     */
    private int current = 1;
    /**
     * Comes from the details response. Per the code's comments, 1 is an image-text consultation
     * and 3 is a cloud clinic. It selects the finish API, whether the header and footer are added,
     * the jump target, and how results 10000/10001 are handled.
     */
    private int diagType;
    private int businessType;
    private String patAccount;
    /**
     * Used only by jump when diagType is 3. A value of 0 opens PrescriptionListActivity and any
     * other value opens AddCaseActivity.
     */
    private int diagnoseFlag;
    public MediaPlayer mediaPlayer;
    /**
     * Index in messageList of the voice message currently playing, or -1 when none is playing. It
     * is set once the player is prepared and cleared on completion.
     */
    private int playingIndex = -1;
    /**
     * Status flag from the details response. Non-zero adds the chat header, and 2 adds the footer;
     * both happen only for diagType 1.
     */
    private int chatFlag;
    /**
     * Read from the intent with a default of 0. With oFlag 302 in a cloud clinic, only a value of
     * 1 shows the input bar.
     */
    private int readyFlag;
    private int type;

    /**
     * Runs 500 ms after sendTxtMessage queues it. Clearing the text here rather than at once lets
     * sendTxtMessage first build the outgoing event from the field's current text. Focusability is
     * re-enabled before requestFocus so the input can take focus again.
     */
    private void scrollToBottomAndClearInput() {
        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
        edt_context.setFocusable(true);
        edt_context.setFocusableInTouchMode(true);
        edt_context.requestFocus();
        edt_context.setText("");
    }

    /**
     * 接诊或者不接诊
     */
    private void acceptDiagnose(int flag1) {
        // flag1 is sent as the string "1" to accept or "0" to decline. On failure only a toast
        // appears and the pending dialog has already been dismissed by its caller.
        ApiClient.getInstance().checkAcceptDiagnose(diagnoseId, flag1 + "", new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse response) {
                // finish() only schedules the close, so even for a decline the page reset and the
                // details reload below still run.
                if (flag1 == 0) {
                    //如果不接诊，这里退出该页面
                    finish();
                }
                current = 1;
                getRegistrationDetail();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(ChatActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @SuppressLint("CheckResult")
    private void checkPermission() {
        // Shows an explanation dialog first. The system permission request runs only when the
        // doctor proceeds from that dialog; onCancel does nothing.
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("5", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.OnPermissionListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void requestPermission() {
                RxPermissions rxPermissions = new RxPermissions(ChatActivity.this);
                rxPermissions.request(VIDEOPERMISSIONS)
                        .subscribe(b -> {
                            if (b) {//已获取权限
                                startCall(videoAccount);
                            } else {
                                // 权限被拒绝
                                ToastUtils.showToast(mContext, "请同意语音和存储权限，否则功能无法使用");
                                startNotificationSetting(mContext);
                            }

                        });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @SuppressLint("CheckResult")
    private void checkVoicePermission() {
        // Same flow as checkPermission, using VOICEPERMISSIONS. On grant it swaps the recorder
        // button and the text field as the yuyin click does, but it leaves the yuyin icon
        // unchanged.
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("4", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.OnPermissionListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void requestPermission() {
                RxPermissions rxPermissions = new RxPermissions(ChatActivity.this);
                rxPermissions.request(VOICEPERMISSIONS)
                        .subscribe(b -> {
                            if (b) {//已获取权限
                                // When the recorder button is hidden, show it and hide the text
                                // field and keyboard; otherwise restore the text field and focus
                                // it.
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
                                // 权限被拒绝
                                ToastUtils.showToast(mContext, "请同意语音和存储权限，否则功能无法使用");
                                startNotificationSetting(mContext);
                            }

                        });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 请求悬浮窗权限
     */
    private void requestOverlayPermission(DialogInterface dialog, int which) {
        try {
            // Runs as the positive button of the overlay-permission alert. Any exception from the
            // window manager is printed and swallowed so the dialog click cannot crash the screen.
            PermissionHelper.getInstance().requestPermission(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishDiagnose() {
        // Image-text consultations end through finishConsultation with the patient user id. Every
        // other type is moved to status "304", the same value that makes the cloud-clinic view
        // show its ended text.
        if (diagType == 1) {
            ApiClient.getInstance().cancelDiagnose(diagnoseId, patientUserId, new Observer<BaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse response) {
                    // mFinishDialog was set by showLogoutDialog, the only caller of this method.
                    // On error the dialog stays open so the doctor can confirm again.
                    mFinishDialog.dismiss();
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showError(ChatActivity.this, e);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            ApiClient.getInstance().changeOutpFlag(diagnoseId, "304", new Observer<BaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse response) {
                    mFinishDialog.dismiss();
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showError(ChatActivity.this, e);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * 结束会议回调
     */
    private void finishMeeting() {
        // With no conference id there is no meeting to report. Clearing the id after success keeps
        // a repeated end event from reporting the same meeting twice; after a failure the id is
        // kept.
        if (TextUtils.isEmpty(BaseApplication.conferenceID)) return;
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
     * 消息点击事件
     */
    private void onMessageItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Acts on messageType: 1 opens the full image from src (content holds the thumbnail), 2
        // toggles voice playback, and 6 opens the prescription order by orderId. Other types do
        // nothing.
        if (messageList.get(position).messageType == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("url", messageList.get(position).src);
            bundle.putInt("type", 1);
            startActivity(BigImageActivity.class, bundle);
        } else if (messageList.get(position).messageType == 2) {
            //播放语音
            if (mediaPlayer != null) {
                // Tapping while something plays pauses it and marks that item paused. Only a
                // different message then starts, so tapping the playing message just stops it.
                // When nothing is playing, the tapped message restarts from the beginning rather
                // than resuming.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    // Adapter positions include header views. For example, with the chat header
                    // present, messageList index 3 is adapter position 4.
                    chatAdapter.notifyItemChanged(playingIndex + chatAdapter.getHeaderLayoutCount(), "pause");
                    if (position != playingIndex) {
                        mediaPlayer.reset();
                        playSound(position);
                    }
                } else {
                    mediaPlayer.reset();
                    playSound(position);
                }
            } else {
                mediaPlayer = new MediaPlayer();
                playSound(position);
            }
        } else if (messageList.get(position).messageType == 6) {
            //处方单详情
            Bundle bundle = new Bundle();
            bundle.putString("orderId", messageList.get(position).prescription.orderId);
            startActivity(AtyOrderMedicineDetailActivity.class, bundle);
        }
    }

    /**
     * 获取消息列表
     */
    private void getMessageList() {
        // Requests page current for this diagnosis and appends it to messageList. On page 1 it
        // scrolls to the bottom one second later, once the new rows have been laid out.
        ApiClient.getInstance().getChatMessages(diagnoseId, "" + current,
                new Observer<ChatResponse>() {
                    private void scrollToBottom() {
                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChatResponse response) {
                        List<ChatResponse.Message> records = response.data.records;
                        if (records != null) {
                            // The page is reversed in place before it is appended, so it is shown
                            // in the opposite of the server's order.
                            Collections.reverse(records);
                            messageList.addAll(response.data.records);
                            // The count checks keep a refresh from adding a second header or
                            // footer. Once added, they stay for the life of the adapter.
                            if (diagType == 1) {//会诊才需要
                                //消息列表增头尾
                                if (chatFlag != 0) {
                                    int hearCount = chatAdapter.getHeaderLayoutCount();
                                    if (hearCount == 0) {
                                        View headView = LayoutInflater.from(mContext).inflate(R.layout.header_chat, chat_recyclerView, false);
                                        chatAdapter.addHeaderView(headView);
                                    }
                                }
                                if (chatFlag == 2) {//正常结束显示尾布局
                                    int foot = chatAdapter.getFooterLayoutCount();
                                    if (foot == 0) {
                                        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_chat, chat_recyclerView, false);
                                        chatAdapter.addFooterView(footerView);
                                    }
                                }
                            }
                        }
                        // Called even when records is null, so after a refresh that returned
                        // nothing the adapter still reflects the cleared list.
                        chatAdapter.setList(messageList);
                        if (current == 1) {
                            chat_recyclerView.postDelayed(() -> scrollToBottom(), 1000);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showError(mContext, e);
                        // Ends the pull-to-refresh animation as failed. onComplete ends it as
                        // successful.
                        refreshLayout.finishRefresh(false);
                        dismissHuaWeiDialog();
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh(true);
                        dismissHuaWeiDialog();
                    }
                });
    }

    private void dismissHuaWeiDialog() {
        if (dialogHuaWei != null && dialogHuaWei.isShowing()) {
            dialogHuaWei.dismiss();
        }
    }

    private void getPatientAccount() {
        // The second argument "1" is passed as is. The returned account is the number that
        // startCall dials; errors are shown as a toast.
        ApiClient.getInstance().getPatientUserAccount(diagnoseId, "1", new Observer<AccountRespnonse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AccountRespnonse respnonse) {
                videoAccount = respnonse.data;
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(ChatActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 权限申请文本
     */
    @SuppressLint("CheckResult")
    private void getPermission() {
        // Same explanation-then-request pattern as the other permission methods, for PERMISSIONS.
        // When everything is granted it opens the picture-source dialog.
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("3", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.OnPermissionListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void requestPermission() {
                RxPermissions rxPermissions = new RxPermissions(ChatActivity.this);
                rxPermissions.request(PERMISSIONS)
                        .subscribe(b -> {
                            if (b) {//已获取权限
                                showSelectHeadPicDialog();
                            } else {
                                // 权限被拒绝
                                ToastUtils.showToast(mContext, "请同意相册和存储权限，否则功能无法使用");
                                startNotificationSetting(mContext);
                            }

                        });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Called for incoming events with msgType 6. The prescription is shown as a locally built
     * type-6 message with fromType 1, the value this class also uses for the doctor's own
     * messages. A fetch error is printed and shown as a toast, and no message appears.
     */
    private void getPrescription(String prescriptionId) {
        ApiClient.getInstance().queryPrescriptionInfo2(prescriptionId, new Observer<Prescription2Response>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Prescription2Response response) {
                ChatResponse.Message message1 = new ChatResponse().new Message();
                // The id is generated locally because no server message id is available for this
                // entry.
                message1.messageId = IdUtils.generateId();
                message1.messageType = 6;
                message1.fromType = 1;
                message1.prescription = response.data;
                messageList.add(message1);
                chatAdapter.addData(message1);
                nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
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

    /**
     * Central loader, called at start-up and again after accepting, refunding and case results. It
     * copies the case fields, starts a new countdown, configures the panel and controls, and ends
     * by loading messages. When it fails, only a toast appears and no messages are requested.
     */
    private void getRegistrationDetail() {
        ApiClient.getInstance().queryPatientState(BaseApplication.currentUserId, diagnoseId,
                new Observer<RegistrationDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(RegistrationDetailResponse response) {
                        orderNumber = response.data.orderNumber;
                        orderStatus = response.data.orderStatus;
                        diagType = response.data.diagType;
                        doctorName = response.data.doctorName;
                        patientName = response.data.patientName;
                        pAge = response.data.patientAge;
                        createTime = response.data.createTime;
                        acceptTime = response.data.acceptTime;

                        // These BaseApplication statics are shared with the rest of the app while
                        // this screen is open. onDestroy resets patientUserId and diagnoseId to
                        // empty strings.
                        BaseApplication.patientAvatar = response.data.patientAvatar;
                        doctorPicture = response.data.doctorPicture;
                        chatFlag = response.data.flag;
                        BaseApplication.patientSex = response.data.patientSex;
                        patAccount = response.data.patAccount;
                        tv_time.setText(createTime);
                        startCountDownTimer(response.data.remainingTime);
                        patientUserId = response.data.patientUserId;
                        doctorUserId = response.data.doctorUserId;
                        BaseApplication.patientUserId = patientUserId;
                        BaseApplication.diagnoseId = diagnoseId;
                        doctorId = response.data.doctorId;
                        patientId = response.data.patientId;
                        diagnoseFlag = response.data.diagnoseFlag;

                        businessType = response.data.businessType;//业务类型 1 图文咨询 2 转诊申请
                        // Any other business type leaves the title and both buttons as they were.
                        if (businessType == 1) {
                            tv_title.setText(patientName + getString(R.string.string_consult_b));
                            btnPrescription.setVisibility(View.GONE);
                            btnHistory.setVisibility(View.GONE);
                        } else if (businessType == 2) {
                            tv_title.setText(patientName + getString(R.string.string_referral_b));
                            btnPrescription.setVisibility(View.VISIBLE);
                            btnHistory.setVisibility(View.VISIBLE);
                        }

                        //报告资料展示
                        List<RegistrationDetailResponse.Photo> resultList = response.data.resultList;
                        // A null list leaves the current photos untouched. An empty list hides the
                        // strip, and nothing in this method shows it again.
                        if (resultList != null) {
                            if (resultList.size() == 0) {
                                photo_recyclerView.setVisibility(View.GONE);
                            }
                            photoList.clear();
                            photoList.addAll(response.data.resultList);
                            adapter.notifyDataSetChanged();
                        }
                        //设置患者基本信息
                        if (StringUtils.isEmptyOrNull(response.data.cardType)) {
                            tv_patient_detail.setText(response.data.patientName + "  " + response.data.patientSex + "  " + response.data.patientAge);
                        } else if ("1".equals(response.data.cardType)) {
                            tv_patient_detail.setText(response.data.patientName + "  " + response.data.patientSex + "  " + response.data.patientAge + "  自费卡");
                        } else {
                            tv_patient_detail.setText(response.data.patientName + "  " + response.data.patientSex + "  " + response.data.patientAge + "  社保卡");
                        }
                        //病情详情
                        tv_oneselfState.setText(response.data.oneselfState);
                        // Missing past or allergy history is shown as "无" (none) instead of an
                        // empty line.
                        tv_pass.setText(TextUtils.isEmpty(response.data.pastHistory) ? "无" : response.data.pastHistory);
                        tv_allergy.setText(!TextUtils.isEmpty(response.data.allergyHistory) ? response.data.allergyHistory : "无");
                        Log.e("状态---", diagType + "---" + oFlag);
                        //云诊室
                        if (diagType == 3) {
                            // The countdown is always hidden in a cloud clinic. oFlag decides the
                            // rest: 303 and 308 show the input bar (308 also shows the add and end
                            // buttons), 302 depends on readyFlag, 304 shows the ended text, and
                            // any other value shows not-started with the bar hidden.
                            remain_time_container.setVisibility(View.GONE);
                            if (oFlag == 303) {//华为云接诊
                                if (isFromCloudList) {
                                    dialogHuaWei = ProgressDialog.show(ChatActivity.this, "提示", "正在加载…", true, false, null);
                                }
                                tv_close.setVisibility(View.GONE);
                                bottom.setVisibility(View.VISIBLE);
                            } else if (oFlag == 308) {
                                tv_close.setVisibility(View.GONE);
                                bottom.setVisibility(View.VISIBLE);
                                btnAdd.setVisibility(View.VISIBLE);
                                btn_end.setVisibility(View.VISIBLE);
                            } else if (oFlag == 302) {//开始
                                if (readyFlag == 1) {//准备好
                                    tv_close.setVisibility(View.GONE);
                                    bottom.setVisibility(View.VISIBLE);
                                    btnAdd.setVisibility(View.GONE);//影响键盘布局
                                } else {//云诊室还未就绪
                                    tv_close.setVisibility(View.VISIBLE);
                                    tv_close.setText("当前诊断未开始");
                                    // INVISIBLE rather than GONE keeps the bar's space in the
                                    // layout while its controls cannot be used.
                                    bottom.setVisibility(View.INVISIBLE);
                                }
                            } else if (oFlag == 304) {
                                tv_close.setVisibility(View.VISIBLE);
                                tv_close.setText("当前诊断已结束");
                                bottom.setVisibility(View.INVISIBLE);
                            } else {
                                tv_close.setVisibility(View.VISIBLE);
                                tv_close.setText("当前诊断未开始");
                                bottom.setVisibility(View.INVISIBLE);
                            }
                        } else if (diagType == 1) {//图文会诊
                            // The end button is shown first and hidden again only when the
                            // consultation has ended.
                            btn_end.setVisibility(View.VISIBLE);
                            //状态 已结束
                            if (response.data.flag == 2) {
                                tv_close.setText("当前诊断已结束");
                                tv_close.setVisibility(View.VISIBLE);
                                // After the consultation ends, the bar stays visible only when an
                                // order number exists and orderStatus is neither 50 nor 60. All
                                // input controls are hidden either way; other children of bottom
                                // are left as they are.
                                if (!TextUtils.isEmpty(orderNumber) && (orderStatus != 50 && orderStatus != 60)) {
                                    bottom.setVisibility(View.VISIBLE);
                                    btnAddPhoto.setVisibility(View.GONE);
                                    btnVideo.setVisibility(View.GONE);
                                    btnHistory.setVisibility(View.GONE);
                                    btn_yuyin.setVisibility(View.GONE);
                                    edt_context.setVisibility(View.GONE);
                                    btnSend.setVisibility(View.GONE);
                                    btnAdd.setVisibility(View.GONE);
                                    yuyin.setVisibility(View.GONE);

                                } else {
                                    bottom.setVisibility(View.INVISIBLE);
                                }
                                remain_time_container.setVisibility(View.GONE);
                                btn_end.setVisibility(View.INVISIBLE);

                            }
                        }
                        //待接诊状态
                        if (response.data.flag == 0) {

                            // Status 0 means the consultation is waiting to be accepted. Referrals
                            // get ReceiveReferralDialog and everything else gets Finish2Dialog.
                            // Both call acceptDiagnose, which reloads this method after success.
                            if (businessType == 2) {
                                showReceiveReferralDialog();
                            } else {
                                showLogoutDialog2();
                            }

                            // Only the countdown display is hidden; the timer started above keeps
                            // ticking.
                            remain_time_container.setVisibility(View.GONE);
                        }
                        flag = response.data.flag;
                        // This runs after the businessType branch, so an isPrescription of 0 hides
                        // the button even for referrals.
                        if (response.data.isPrescription == 0) {
                            findViewById(R.id.btn_prescription).setVisibility(View.GONE);
                        }
                        messageList.clear();
                        getMessageList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(ChatActivity.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 展开/收起
     */
    private void onShowDetailChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means collapsed. The label then names the next action, so "展开" (expand) appears
        // while the history rows are hidden.
        if (isChecked) {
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
     * 消息列表
     */
    private void initChatList() {
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        chat_recyclerView.setLayoutManager(llm);
        chatAdapter = new ChatAdapter();
        chat_recyclerView.setAdapter(chatAdapter);
        // Item clicks are forwarded to onMessageItemClick, which reads messageList by the reported
        // position.
        chatAdapter.setOnItemClickListener((adapter6, view, position) -> {
            onMessageItemClick(adapter6, view, position);
        });
    }

    /**
     * 事件监听
     */
    private void initListener() {
        // Wires the listeners that are not bound by @OnClick. Voice recordings go to uploadVoice,
        // and starting a long press on the recorder pauses any voice message that is playing.
        btn_show.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onShowDetailChanged(buttonView, isChecked);
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        btn_yuyin.setAudioFinishRecorderListener((seconds, filePath) -> {
            onAudioRecorded(seconds, filePath);
        });
        btn_yuyin.setOnLongClickMyListener(() -> {
            pauseVoicePlayback();
        });
        edt_context.setOnClickListener(view -> {
            onEditTextClick(view);
        });
        // onEditorAction always returns true, so every IME action is consumed here.
        edt_context.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            return onEditorAction(v, actionId, event);
        });
    }

    /**
     * 刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // Reloads from page 1. The list is cleared first so the reloaded page is not appended
        // after the old messages; the header and footer views are kept.
        current = 1;
        messageList.clear();
        getMessageList();
    }

    /**
     * 录制音频完成
     */
    private void onAudioRecorded(float seconds, String filePath) {
        // The recorded length is truncated to whole seconds, so 3.8 s is sent as 3.
        uploadVoice(filePath, (int) seconds);
    }

    /**
     * 暂停语音播放
     */
    private void pauseVoicePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * First step of the prescribing chain: this check, then querySignStatus, then queryOauthStatus
     * (possibly via authOauth and the signature screen), and finally jump. Only the exact string
     * "true" continues; anything else, including null, shows the unpaid-order warning.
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
     * 播放语音消息
     */
    private void playSound(int position) {
        // Voice messages carry their URL in content; uploadVoice sets content and src to the same
        // share URL. Preparation is asynchronous, and onPlayerPrepared starts playback and marks
        // the row. An IOException from setDataSource is printed, and the item simply does not
        // play.
        try {
            mediaPlayer.setDataSource(messageList.get(position).content);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                onPlayerPrepared(position, mp);
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                onPlayerCompletion(position, mp);
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击输入文本框
     */
    private void onEditTextClick(View v) {
        // The scroll and focus are posted 500 ms later rather than run at once, so they act on the
        // layout as it stands after the click has been handled.
        nestedScrollView.postDelayed(() -> {
            scrollAndFocusInput();
        }, 500);
    }

    /**
     * 键盘回车键点击事件
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action sends a message. Both branches return true, so no other editor
        // action reaches the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendTxtMessage();
            return true;
        }
        return true;
    }

    /**
     * 发送文本消息
     */
    private void sendTxtMessage() {
        // Text made only of whitespace is rejected, but a non-blank message is sent untrimmed. The
        // send time uses the device clock in HH:mm.
        checkServiceRunning(mContext);
        if (TextUtils.isEmpty(edt_context.getText().toString().trim())) {
            ToastUtils.showToast(mContext, "不能发送空白消息");
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        ChatResponse.Message message = new ChatResponse().new Message();
        message.messageId = IdUtils.generateId();
        message.fromType = 1;
        message.content = edt_context.getText().toString();
        message.sendTime = sdf.format(new Date());
        //发送中
        message.flag = 1;
        messageList.add(message);
        chatAdapter.addData(message);
        nestedScrollView.postDelayed(() -> {
            scrollToBottomAndClearInput();
        }, 500);
        // msgType 0 is text and eventFlag 1 marks an outgoing event. The locally generated
        // messageId is reused as clientId so the acknowledgement can find this message in
        // messageList.
        WebSocket messageEvent = new WebSocket.Builder().content(edt_context
                .getText().toString()).docId(doctorId).diagnoseId(diagnoseId)
                .from(BaseApplication.currentUserId).to(patientUserId).msgType(0).eventFlag(1).clientId(message.messageId)
                .build();
        EventBus.getDefault().post(messageEvent);
    }

    private ReceiveReferralDialog receiveReferralDialog;
    private FinishDialog mFinishDialog;
    private Finish2Dialog mFinish2Dialog;

    /**
     * Confirming calls finishDiagnose, which dismisses the dialog only after the server call
     * succeeds. Cancel just dismisses it.
     */
    private void showLogoutDialog() {
        mFinishDialog = FinishDialog.newInstance();
        mFinishDialog.show(getSupportFragmentManager(), "mFinishDialog");
        mFinishDialog.setmListener(new FinishDialog.FinishClickListener() {
            @Override
            public void onConfirm() {
                finishDiagnose();
            }

            @Override
            public void onCancel() {
                mFinishDialog.dismiss();
            }
        });
    }

    /**
     * Shown for pending consultations that are not referrals. Confirm accepts and cancel declines;
     * declining closes the screen once the server call succeeds.
     */
    private void showLogoutDialog2() {
        mFinish2Dialog = Finish2Dialog.newInstance();
        mFinish2Dialog.show(getSupportFragmentManager(), "mFinish2Dialog");
        mFinish2Dialog.setmListener(new Finish2Dialog.OnFinish2Listener() {
            @Override
            public void onConfirm() {
                acceptDiagnose(1);
                mFinish2Dialog.dismiss();
            }

            @Override
            public void onCancel() {
                acceptDiagnose(0);
                mFinish2Dialog.dismiss();
            }
        });
    }

    /**
     * Same accept and decline handling as showLogoutDialog2, for referrals (businessType 2).
     */
    private void showReceiveReferralDialog() {
        receiveReferralDialog = ReceiveReferralDialog.newInstance();
        receiveReferralDialog.show(getSupportFragmentManager(), "ReceiveReferralDialog");
        receiveReferralDialog.setmListener(new ReceiveReferralDialog.OnReceiveReferralListener() {
            @Override
            public void onConfirm() {
                //接诊
                acceptDiagnose(1);
                receiveReferralDialog.dismiss();
            }

            @Override
            public void onCancel() {
                //不接诊
                acceptDiagnose(0);
                receiveReferralDialog.dismiss();
            }
        });
    }

    private void showRefundDialog() {
        RefundDialog refundDialog = RefundDialog.newInstance();
        // The listener is attached before show, and the entered cause is passed straight to
        // refund. Cancel does nothing.
        refundDialog.setmListener(new RefundDialog.OnRefundListener() {
            @Override
            public void onRefund(String cause) {
                refund(cause);
            }

            @Override
            public void onCancel() {

            }
        });
        refundDialog.show(getSupportFragmentManager(), "refundDialog");
    }

    /**
     * Camera target. The result for request 17 is uploaded from imgPathOri rather than from the
     * returned Intent.
     */
    private Uri imgUriOri;
    private String imgPathOri;
    private SelectPicModeDialog mSelectPicModeDialog = null;

    private void showSelectHeadPicDialog() {
        // The dialog and its listener are created once and then shown again on later taps.
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.OnItemClickListener() {
                @Override
                public void onPickFromAlbum() {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setType("image/*");
                    // Request code 34 is handled in onActivityResult by resolving the returned
                    // content URI to a file path.
                    startActivityForResult(i, 34);
                }

                @Override
                public void onTakePhoto() {
                    Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File imgFile = null;
                    try {
                        imgFile = createOriImageFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        return;
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        imgUriOri = Uri.fromFile(imgFile);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(ChatActivity.this, Constants.FILE_PROVIDER_AUTHORITY, imgFile);
                    }
                    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    imageCaptureIntent
                            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(imageCaptureIntent, 17);

                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    /**
     * 开始倒计时
     */
    private void startCountDownTimer(String remainingTime) {
        // remainingTime is a millisecond count, and an empty or negative value starts no timer.
        // Each one-second tick shows hours, minutes and seconds: 3,725,000 ms gives
        // 3725000/60/1000/60 = 1 hour, (3725000/60000) % 60 = 2 minutes and (3725000/1000) % 60 =
        // 5 seconds, displayed as 1时2分5秒.
        if (timer != null) {
            timer.cancel();
        }
        if (!TextUtils.isEmpty(remainingTime)) {
            long l = Long.parseLong(remainingTime);
            if (l >= 0) {
                Log.e("倒计时===", remainingTime);
                //创建一个CountDownTimer对象
                timer = new CountDownTimer(Integer.parseInt(remainingTime), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tv_remain_time.setText((millisUntilFinished / 60 / 1000 / 60) + "时"
                                + ((millisUntilFinished / 60 / 1000) % 60) + "分"
                                + (millisUntilFinished / 1000 % 60) + "秒");
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                timer.start();
            }
        }
    }

    /**
     * 滚动并获取焦点
     */
    private void scrollAndFocusInput() {
        // Same as scrollToBottomAndClearInput but keeps the typed text. It is used after a tap on
        // the field.
        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
        edt_context.setFocusable(true);
        edt_context.setFocusableInTouchMode(true);
        edt_context.requestFocus();
    }

    /**
     * 上传图片
     */
    private void uploadPic(String path) {
        // The progress dialog is modal and not cancelable; handleUploaded and onUploadError are
        // the paths that close it. The "9", "92" and "1" arguments are passed through as is.
        dialog = ProgressDialog.show(this, "提示", "正在上传中…", true, false, null);
        ImageUploader.startUpload("9", "92", path, "1",
                new ImageUploader.UploadCallback() {
                    // Runs on the UI thread by way of runOnUiThread. The message shows the
                    // thumbnail URL, while src keeps the full image URL that onMessageItemClick
                    // opens.
                    private void handleUploaded(PicUploadResponse.ImageBean imageBean) {
                        checkServiceRunning(mContext);
                        dialog.dismiss();
                        //发送聊天信息
                        ChatResponse.Message message = new ChatResponse()
                                .new Message();
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        message.messageType = 1;
                        message.messageId = IdUtils.generateId();
                        message.fromType = 1;
                        message.flag = 1;
                        message.content = imageBean.shareThumbnailUrl;
                        message.src = imageBean.shareUrl;
                        message.sendTime = sdf.format(new Date());
                        messageList.add(message);
                        chatAdapter.addData(message);
                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                        //上传成功给服务器发消息
                        WebSocket messageEvent = new WebSocket.Builder().content(imageBean.shareThumbnailUrl).docId(doctorId)
                                .diagnoseId(diagnoseId).from(BaseApplication.currentUserId).to(patientUserId).picType("jpeg")
                                .src(imageBean.shareUrl).msgType(1).eventFlag(1).clientId(message.messageId)
                                .build();
                        EventBus.getDefault().post(messageEvent);
                    }

                    @Override
                    public void onImageUploaded(PicUploadResponse.ImageBean imageBean) {
                        try {
                            runOnUiThread(() -> handleUploaded(imageBean));
                        } catch (Exception e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUploadError(Throwable e) {
                        dialog.dismiss();
                        runOnUiThread(() -> ToastUtils.showError(mContext, e));
                    }
                });
    }

    /**
     * 上传语音并发送语音消息
     */
    private void uploadVoice(String path, int time) {
        // Uploads a voice recording, not a video. It shows no progress dialog, and only a toast
        // reports a failure.
        ApiClient.getInstance().uploadVideo(new File(path),
                new Observer<PicUploadResponse>() {
                    private void scrollToBottom() {
                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PicUploadResponse response) {
                        ChatResponse.Message message = new ChatResponse()
                                .new Message();
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        message.messageId = IdUtils.generateId();
                        // messageType 2 is what onMessageItemClick treats as a voice message. time
                        // stores the duration in whole seconds for both the local row and the
                        // event.
                        message.messageType = 2;
                        message.fromType = 1;
                        message.flag = 1;
                        message.src = response.data.shareUrl;
                        message.content = response.data.shareUrl;
                        message.sendTime = sdf.format(new Date());
                        message.time = time;
                        messageList.add(message);
                        chatAdapter.addData(message);
                        // Scrolling waits one second so the new row has been laid out first.
                        chat_recyclerView.postDelayed(
                                () -> scrollToBottom(), 1000);

                        WebSocket messageEvent = new WebSocket.Builder().content(response.data.shareUrl).docId(doctorId)
                                .diagnoseId(diagnoseId).from(BaseApplication.currentUserId).to(patientUserId).picType("wav")
                                .msgType(2).eventFlag(1).clientId(message.messageId).time(time)
                                .build();
                        EventBus.getDefault().post(messageEvent);

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(ChatActivity.this,
                                e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 语音准备完成，开始播放
     */
    private void onPlayerPrepared(int position, MediaPlayer mp) {
        // Records the playing row before notifying, so the next tap can pause this message by its
        // index.
        mediaPlayer.start();
        playingIndex = position;
        chatAdapter.notifyItemChanged(position + chatAdapter.getHeaderLayoutCount(), "isSpeaking");
    }

    /**
     * 语音播放完成
     */
    private void onPlayerCompletion(int position, MediaPlayer mp) {
        // Clearing playingIndex means a later pause notification will not target this finished
        // row.
        playingIndex = -1;
        chatAdapter.notifyItemChanged(position + chatAdapter.getHeaderLayoutCount(), "pause");
    }

    /**
     * 检查悬浮窗权限，有权限时启动或停止悬浮窗服务
     */
    public void checkPermissionAndShow(long userId) {
        // A userId of 0 stops FloatingService and any other value starts it with that id. Without
        // overlay permission an alert is shown instead, and its positive button asks for the
        // permission.
        if (PermissionHelper.getInstance().checkPermission(this)) {
            Intent intent = new Intent(this, FloatingService.class);
            intent.putExtra("userid", userId);
            if (userId == 0L) {
                stopService(intent);
            } else {
                startService(intent);
            }
        } else {
            new AlertDialog.Builder(this).setTitle("悬浮窗权限未开启")
                    .setMessage("你的手机没有授权" + getString(R.string.app_name)
                            + "获得悬浮窗权限，视频悬浮窗功能将无法正常使用")
                    .setPositiveButton("开启", (dialogInterface, which) -> requestOverlayPermission(dialogInterface, which))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * 创建拍照用的原图文件
     */
    public File createOriImageFile() throws IOException {
        // Files go to the app-specific external pictures directory under OriPicture.
        // createTempFile adds random characters to the timestamped prefix, so two photos in the
        // same second do not collide. requireNonNull throws if external storage is unavailable.
        String imgNameOri = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Objects.requireNonNull(picturesDir);
        String pictureDirPath = picturesDir.getAbsolutePath() + "/OriPicture";
        File pictureDirOri = new File(pictureDirPath);
        if (!pictureDirOri.exists()) {
            pictureDirOri.mkdirs();
        }
        File image = File.createTempFile(imgNameOri, ".jpg", pictureDirOri);
        // The absolute path is kept because onActivityResult uploads from it after the camera
        // returns.
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.aty_chat;
    }

    @Override
    public void initData() {
        // The diagnosis id must arrive in the intent; every request and EventBus filter in this
        // class uses it. The detail and account requests run concurrently, and EventBus
        // registration is undone in onDestroy.
        diagnoseId = getIntent().getStringExtra("diagnoseId");
        Log.e("诊断id---", diagnoseId);
        oFlag = getIntent().getIntExtra("oFlag", 0);
        isFromCloudList = getIntent().getBooleanExtra("isFromCloudList", false);
        //云诊室的
        readyFlag = getIntent().getIntExtra("readyFlag", 0);
        type = getIntent().getIntExtra("type", 0);


        getRegistrationDetail();
        getPatientAccount();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        // The report photos scroll horizontally above the chat.
        LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        photo_recyclerView.setLayoutManager(lm);
        adapter = new PhotoAdapter(mContext, photoList);
        photo_recyclerView.setAdapter(adapter);

        //消息列表
        initChatList();
        //点击事件
        initListener();
        //设置刷新头
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //关闭加载更多
        refreshLayout.setEnableLoadMore(false);
        mPermissionsChecker = new PermissionsChecker(mContext);
    }

    /**
     * Final step of the prescribing chain. Image-text consultations open AddCaseActivity with the
     * complaint text and wait for no result. Cloud clinics wait for request 10000 or 10001, and
     * any other diagType does nothing.
     */
    public void jump() {
        Bundle bundle = new Bundle();
        //开处方
        if (diagType == 1) {
            bundle.putString("patientId", patientId);
            bundle.putSerializable("oneselfState", tv_oneselfState.getText().toString().trim());
            bundle.putString("diagnoseId", diagnoseId);
            startActivity(AddCaseActivity.class, bundle);
        }
        if (diagType == 3) {
            if (diagnoseFlag == 1) {
                bundle.putString("patientId", patientId);
                bundle.putString("diagnoseId", diagnoseId);
                startActivityForResult(AddCaseActivity.class, bundle, 10000);
            } else if (diagnoseFlag == 0) {
                bundle.putString("diagnoseId", diagnoseId);
                startActivityForResult(PrescriptionListActivity.class, bundle, 10001);
            } else {
                bundle.putString("patientId", patientId);
                bundle.putString("diagnoseId", diagnoseId);
                startActivityForResult(AddCaseActivity.class, bundle, 10000);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code, so a cancelled camera
        // leaves its empty temp file unused.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Per the existing code comment, request 2000 returns after signing, which continues
            // the prescribing chain.
            case 2000://已经签名
                jump();
                break;
            case 17:
                uploadPic(imgPathOri);
                break;
            case 34:
                if (data != null) {
                    uploadPic(FileUtils.getFilePath(this, data.getData()));
                }
                break;
            // After a case or prescription screen, image-text consultations reload the details and
            // cloud clinics close this screen.
            case 10000:
            case 10001:
                if (diagType == 1) {
                    getRegistrationDetail();
                }
                if (diagType == 3) {
                    finish();
                }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, stops the countdown, pauses and releases the voice player,
        // closes the loading dialog and resets the shared diagnosis statics.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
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
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up by closing the screen directly, and the event is reported as
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                finish();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket messageEvent) {
        // Only eventFlag 0 is handled here. An event needs a diagnosis id and content, and events
        // for another diagnosis are ignored.
        switch (messageEvent.eventFlag) {
            case 0:
                if (TextUtils.isEmpty(messageEvent.diagnoseId)) {
                    return;
                }
                if (TextUtils.isEmpty(messageEvent.content)) {
                    return;
                }
                if (messageEvent.diagnoseId.equals(diagnoseId)) {//当前会诊id
                    // Prescription messages (msgType 6) are fetched by preId instead of being
                    // appended directly. Other types are appended as received (fromType 0) with
                    // the server's createTime as their send time.
                    if (messageEvent.msgType != 6) {
                        ChatResponse.Message message = new ChatResponse().new Message();
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        message.messageId = IdUtils.generateId();
                        message.messageType = messageEvent.msgType;
                        message.content = messageEvent.content;
                        message.src = messageEvent.src;
                        message.time = messageEvent.time;
                        message.sendTime = messageEvent.createTime;
                        message.fromType = 0;
                        messageList.add(message);
                        chatAdapter.addData(message);
                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    } else {
                        getPrescription(messageEvent.preId);
                    }
                    // A receipt is posted for every accepted incoming message, including
                    // prescriptions. It is cmd 24 with eventFlag 4, and carries the incoming
                    // message id and the original to field.
                    WebSocket receipt = new WebSocket();
                    receipt.cmd = 24;
                    receipt.diagnoseId = messageEvent.diagnoseId;
                    receipt.to = messageEvent.to;
                    receipt.msgId = messageEvent.id;
                    receipt.eventFlag = 4;
                    EventBus.getDefault().post(receipt);
                }
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(WebSocketWrapper messageEvent) {
        // cmd 103 shows that the patient ended the consultation and closes the screen. Execution
        // continues to the checks below.
        if (messageEvent.cmd == 103) {
            ToastUtils.showToast(mContext, "患者结束咨询");
            finish();
        }
        // cmd 105 or 30 ends the meeting record. Acknowledgement codes are checked only when
        // neither of these cmd values is present.
        if (messageEvent.cmd == 105 || messageEvent.cmd == 30) {
            isMeeting = false;
            finishMeeting();
        } else if (messageEvent.code == 10000 || messageEvent.code == 10001) {
            // The search runs backwards because newly sent messages sit at the end, and it stops
            // at the first matching clientId. A match at index 5 with one header view updates
            // adapter position 6.
            for (int i = messageList.size() - 1; i >= 0; i--) {
                if (!TextUtils.isEmpty(messageList.get(i).messageId) && messageList.get(i).messageId.equals(messageEvent.clientId)) {
                    messageList.get(i).flag = 0;
                    chatAdapter.notifyItemChanged(i + chatAdapter.getHeaderLayoutCount(), "sendSuccess");
                    break;
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.e("onnewintent", "onnewintent");
        Log.e("", "onNewIntent: " + intent.getLongExtra("userid", 0));
        super.onNewIntent(intent);
    }

    /**
     * Fetches the authorization URL and opens SignatureActivity for request 2000, whose result
     * then calls jump. The progress dialog from querySignStatus closes on completion or error.
     */
    public void authOauth() {
        ApiClient.getInstance().authOauth(new Observer<AuthOauthVo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AuthOauthVo oauthVo) {
                Bundle bundle = new Bundle();
                bundle.putString("url", oauthVo.data.oauthURL);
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
     * Dispatches the bound buttons. The photo, voice and video buttons call checkServiceRunning
     * and then ask for permissions only when some are missing.
     */
    @OnClick({R.id.btn_add, R.id.btn_refund, R.id.btn_add_photo, R.id.btn_end,
            R.id.btn_history, R.id.btn_prescription, R.id.btn_send, R.id.yuyin, R.id.btn_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_add:
                // Toggles the extra-actions panel. Hiding it hands focus back to the text field,
                // and both cases scroll to the bottom.
                if (linearLayout.getVisibility() == View.GONE) {
                    linearLayout.setVisibility(View.VISIBLE);
                } else if (linearLayout.getVisibility() == View.VISIBLE) {
                    linearLayout.setVisibility(View.GONE);
                    edt_context.requestFocus();
                }
                nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                break;
            case R.id.btn_add_photo:
                checkServiceRunning(mContext);
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    getPermission();
                } else {
                    showSelectHeadPicDialog();
                }
                break;
            case R.id.yuyin:
                checkServiceRunning(mContext);
                if (mPermissionsChecker.lacksPermissions(VOICEPERMISSIONS)) {
                    checkVoicePermission();
                } else {
                    // Swaps between the recorder button and the text field, updating the yuyin
                    // icon and the keyboard to match.
                    if (btn_yuyin.getVisibility() == View.GONE) {
                        btn_yuyin.setVisibility(View.VISIBLE);
                        yuyin.setImageResource(R.mipmap.jianpan);
                        edt_context.setVisibility(View.GONE);
                        KeyboardUtils.hideKeyboard(edt_context);
                    } else {
                        btn_yuyin.setVisibility(View.GONE);
                        yuyin.setImageResource(R.mipmap.yuyin);
                        edt_context.setVisibility(View.VISIBLE);
                        KeyboardUtils.showKeyboard(edt_context);
                    }
                }
                break;
            case R.id.btn_refund:
                showRefundDialog();
                break;
            case R.id.btn_video:
                checkServiceRunning(mContext);
                if (mPermissionsChecker.lacksPermissions(VIDEOPERMISSIONS)) {
                    checkPermission();

                } else {
                    startCall(videoAccount);
                }
                break;
            case R.id.btn_send:
                sendTxtMessage();
                break;
            case R.id.btn_end:
                showLogoutDialog();
                break;
            // Opens the patient's history in WebViewActivity, identified by patientId and marked
            // as coming from "ChatActivity".
            case R.id.btn_history:
                Bundle bundle5 = new Bundle();
                bundle5.putString("patientId", patientId);
                bundle5.putString("fromWhere", "ChatActivity");
                startActivity(WebViewActivity.class, bundle5);
                break;
            case R.id.btn_prescription:
                patientPrescriptionOrder();
                break;

        }
    }

    /**
     * Any successful response continues to jump without inspecting its content. A
     * BusinessException with errorCode 2300 starts authorization, and the progress dialog stays up
     * until authOauth finishes.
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
                    int errorCode = ((BusinessException) e).errorCode;
                    if (errorCode == 2300) {//需要去授权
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
     * Shows a progress dialog before checking the doctor's profile. Only realNameStatus "0"
     * together with a non-empty signature image moves on to the authorization check; otherwise the
     * signature dialog offers the settings screen.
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
                    //去检查是否授权
                    queryOauthStatus();
                } else {
                    dismissProgressDialog();
                    SignatureDialog signatureDialog = SignatureDialog.newInstance();
                    signatureDialog.setmListener(new SignatureDialog.OnSignatureListener() {
                        @Override
                        public void onSettingClick() {
                            startActivity(SignatureSettingActivity.class);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    signatureDialog.show(getSupportFragmentManager(), "mSignatureDialog");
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
     * 退费
     */
    public void refund(String cause) {
        // Refunds the order identified by orderNumber from the last details load. On success the
        // details are reloaded so the controls reflect the new order status.
        ApiClient.getInstance().refundWechatPayment(orderNumber, cause, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse response) {
                ToastUtils.showToast(mContext, "退费成功");
                getRegistrationDetail();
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
     * Dials number through NemoSDK with an empty second argument. Only a successful call opens
     * XyCallActivity, with the same number as its "number" extra; a failure shows the returned
     * error text.
     */
    public void startCall(String number) {

        //调用sdk的呼叫接口
        NemoSDK.getInstance().makeCall(number, "", new MakeCallResponse() {
            @Override
            public void onCallSuccess() {//进入呼叫中界面。
                //新建一个呼叫成功界面，并传递电话号码
                Intent intent = new Intent(ChatActivity.this, XyCallActivity.class);
                intent.putExtra("number",number);
                startActivity(intent);

                LogUtil.debugDefaultTagStack("onCallSuccess");
            }

            @Override
            public void onCallFail(String code, String message) {
                runOnUiThread(() -> ToastUtils.showToast(mContext, message));
            }
        });

    }

}
