/*
 * A page-by-page image viewer. newInstance stores a start index and a list of paths as arguments,
 * and onCreateView reads them and shows the first image. The previous and next buttons move
 * currentIndex within 0 to total-1, reload the image through ImageLoader, and update a 1-based
 * page label. Unlike the other dialogs, it can be closed with the back key or an outside tap.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.ImageLoader;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

import java.util.ArrayList;

public class PictureViewerDialog extends BaseDialogFragment {

    private Dialog mDialog;
    private ImageView btnPre, btnNext, ivImage;

    private TextView tvCurrentPage, tvTotalPage;

    /**
     * currentIndex is 0-based, and total is set from the size of paths in onCreateView.
     */
    private int currentIndex = 0, total = 0;

    private ArrayList<String> paths = new ArrayList<>();

    private void showPrevious(View view) {
        // At index 0 the tap is ignored, so the index never goes negative.
        if (currentIndex < 1) {
            return;
        }

        currentIndex--;

        // The label is 1-based: index 0 shows "1".
        tvCurrentPage.setText(String.valueOf(currentIndex + 1));
        ImageLoader.getInstance().load(mContext, paths.get(currentIndex), ivImage);
    }

    private void showNext(View view) {
        // With 3 paths, index 2 is the last page, and a further tap returns here.
        if (currentIndex >= total - 1) {
            return;
        }

        currentIndex++;

        tvCurrentPage.setText(String.valueOf(currentIndex + 1));

        ImageLoader.getInstance().load(mContext, paths.get(currentIndex), ivImage);
    }

    /**
     * The data list must be non-empty and index must lie in 0 to size-1, because onCreateView
     * loads paths.get(index) with no check.
     */
    public static PictureViewerDialog newInstance(int index, ArrayList<String> data) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putStringArrayList("data", data);
        PictureViewerDialog fragment = new PictureViewerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent background with full width and wrapped height.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mDialog = super.onCreateDialog(savedInstanceState);
        // Cancelable by the back key and outside taps, unlike the other dialogs here.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }

        return mDialog;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_picture_viewer, container);
        btnPre = view.findViewById(R.id.btn_pre);
        btnNext = view.findViewById(R.id.btn_next);
        ivImage = view.findViewById(R.id.iv_image);
        tvCurrentPage = view.findViewById(R.id.tv_current_page);
        tvTotalPage = view.findViewById(R.id.tv_total_page);

        btnPre.setOnClickListener(v -> showPrevious(v));
        btnNext.setOnClickListener(v -> showNext(v));

        currentIndex = getArguments().getInt("index");

        // Replaces the default empty list with the list passed in.
        paths = getArguments().getStringArrayList("data");

        total = paths.size();

        ImageLoader.getInstance().load(mContext, paths.get(currentIndex), ivImage);

        tvCurrentPage.setText(String.valueOf(currentIndex + 1));
        // The total is written once, since the list does not change after creation.
        tvTotalPage.setText(String.valueOf(total));

        return view;
    }
}
