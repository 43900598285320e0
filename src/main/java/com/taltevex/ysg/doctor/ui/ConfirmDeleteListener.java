package com.taltevex.ysg.doctor.ui;

import android.content.DialogInterface;

/**
 * Positive-button handler for the delete confirmation dialog. It looks up the group at the row
 * position held by its DeleteClickListener and asks the activity to delete that group's id.
 */
public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final DeleteClickListener listener;

    public ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.listener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position was captured when the row was last bound, so it indexes the activity's list
        // as it stood at that bind.
        listener.adapter.activity.delGroup(listener.adapter.activity.list.get(listener.position).id);
    }
}
