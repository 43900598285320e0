/*
 * Bottom sheet with two DatePickers for filtering orders by a start and an end day. Confirm turns
 * each picker into a zero-padded yyyy-MM-dd string, rejects a start later than the end with a
 * toast, and otherwise hands both strings to the listener while leaving the dialog open. mDialog
 * is kept from onCreateDialog so isShowing can answer callers.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

import java.util.Locale;

import app.helper.ToastUtils;

/**
 * 历史订单按时间筛选：选开始、结束日期（yyyy-MM-dd），确定时回调 onTimeRangeSelected(由调用方关闭)，
 * 取消时回调 onCancel 并关闭
 */
public class SelectTimeDialog extends BaseDialogFragment {

    private Dialog mDialog;
    private TimeRangeListener mListener;

    public static SelectTimeDialog newInstance() {
        Bundle args = new Bundle();
        SelectTimeDialog fragment = new SelectTimeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        Window window = mDialog.getWindow();
        // Gravity is set while the dialog is built; width and height are applied later in
        // onActivityCreated.
        if (window != null) window.setGravity(Gravity.BOTTOM);
        return mDialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_select_time, container);
        DatePicker dpStart = rootView.findViewById(R.id.dp_start);
        DatePicker dpEnd = rootView.findViewById(R.id.dp_end);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        });
        rootView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // Both values are read only when confirm is tapped, so they reflect the pickers at
            // that moment.
            String start = format(dpStart);
            String end = format(dpEnd);
            // 同样格式的日期字符串按字典序比较即按日期先后
            if (start.compareTo(end) > 0) {
                // The dialog stays open after the toast so the dates can be corrected; an equal
                // start and end passes, since compareTo returns 0.
                ToastUtils.showToast(mContext, "开始时间不能晚于结束时间");
                return;
            }
            if (mListener != null) {
                mListener.onTimeRangeSelected(start, end);
            }
        });
        return rootView;
    }

    private String format(DatePicker picker) {
        // DatePicker months count from 0, so +1 is needed: month index 2 is written as "03".
        // Padding every field keeps the strings the same length, which the ordering check relies
        // on, because unpadded "9" would sort after "10".
        return String.format(Locale.CHINA, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }

    /**
     * onCreateDialog 之前为 false
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public interface TimeRangeListener {
        void onTimeRangeSelected(String startTime, String endTime);

        void onCancel();
    }

    /**
     * Optional; with none set, confirm only validates the range and cancel only dismisses.
     */
    public void setmListener(TimeRangeListener mListener) {
        this.mListener = mListener;
    }
}
