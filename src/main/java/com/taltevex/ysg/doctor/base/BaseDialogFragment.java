/*
 * Captures the host activity and the display width in onAttach for subclasses to size and drive
 * their dialogs. Progress-dialog calls are forwarded to the host only when it is a
 * BaseLoginActivity; with any other host they do nothing.
 */
package com.taltevex.ysg.doctor.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's dialogs: a title-less DialogFragment that knows its host activity and the
 * screen width, and shows the host's progress dialog.
 */
public class BaseDialogFragment extends DialogFragment {
    public FragmentActivity mContext;
    public int mScreenWidth;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set in onAttach, which precedes onCreate, so subclasses can rely on it from onCreate
        // onward.
        mContext = getActivity();
        // Pixel width from the display metrics, read once when the fragment attaches.
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme while STYLE_NO_TITLE drops the title area.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    /**
     * The activity argument is passed to the host unchanged.
     */
    public void showProgressDialog(Activity activity) {
        if (mContext instanceof BaseLoginActivity) {
            ((BaseLoginActivity) mContext).showProgressDialog(activity);
        }
    }

    public void dismissProgressDialog() {
        if (mContext instanceof BaseLoginActivity) {
            ((BaseLoginActivity) mContext).dismissProgressDialog();
        }
    }
}
