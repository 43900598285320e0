package com.taltevex.ysg.doctor.ui.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Hold-to-talk button for voice messages. A long press starts recording with MediaRecorder
 * (AAC in an .m4a file under the app's external files "voice" folder); releasing the finger
 * stops it and hands the length in seconds and the file path to the finish listener. Sliding the
 * finger up out of the button before releasing cancels, and recordings shorter than
 * {@link #MIN_SECONDS} are dropped. Both discarded cases delete the file.
 */
public class AudioRecorderButton extends AppCompatButton {
    private static final float MIN_SECONDS = 1f;
    /** How far above the button the finger must go to cancel, in pixels. */
    private static final int CANCEL_DISTANCE = 50;

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_WANT_CANCEL = "松开手指，取消发送";

    private AudioFinishRecorderListener mFinishListener;
    private OnLongClickMyListener mLongClickListener;

    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private boolean isRecording;
    private boolean wantCancel;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
        setOnLongClickListener(v -> {
            if (mLongClickListener != null) {
                mLongClickListener.onLongClick();
            }
            startRecording();
            return true;
        });
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mFinishListener = listener;
    }

    public void setOnLongClickMyListener(OnLongClickMyListener listener) {
        mLongClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    boolean cancel = event.getY() < -CANCEL_DISTANCE;
                    if (cancel != wantCancel) {
                        wantCancel = cancel;
                        setText(cancel ? TEXT_WANT_CANCEL : TEXT_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isRecording) {
                    stopRecording(!wantCancel);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isRecording) {
                    stopRecording(false);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startRecording() {
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        dir = new File(dir, "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mFile = new File(dir, UUID.randomUUID().toString() + ".m4a");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            mFile.delete();
            Toast.makeText(getContext(), "录音失败，请检查录音权限", Toast.LENGTH_SHORT).show();
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        isRecording = true;
        wantCancel = false;
        setText(TEXT_RECORDING);
    }

    /**
     * @param send false discards the recording
     */
    private void stopRecording(boolean send) {
        float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing valid was recorded
            stopped = false;
        }
        releaseRecorder();
        isRecording = false;
        wantCancel = false;
        setText(TEXT_NORMAL);
        if (send && stopped && seconds < MIN_SECONDS) {
            Toast.makeText(getContext(), "录音时间过短", Toast.LENGTH_SHORT).show();
            send = false;
        }
        if (send && stopped) {
            if (mFinishListener != null) {
                mFinishListener.onFinish(seconds, mFile.getAbsolutePath());
            }
        } else {
            mFile.delete();
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (isRecording) {
            stopRecording(false);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Called when a recording is finished and kept.
     */
    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    /**
     * Called when the long press that starts a recording begins.
     */
    public interface OnLongClickMyListener {
        void onLongClick();
    }
}
