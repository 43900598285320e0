/*
 * Negative-button handler for the delete confirmation dialog. Its click does nothing, so
 * cancelling only closes the dialog, which the dialog does by default.
 */
package com.taltevex.ysg.doctor.ui;

import android.content.DialogInterface;

public class CancelDeleteListener implements DialogInterface.OnClickListener {
    public final DeleteClickListener listener;

    public CancelDeleteListener(DeleteClickListener deleteClickListener) {
        this.listener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
