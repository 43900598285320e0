/*
 * Click handler for a group row's delete icon. It opens a confirm/cancel dialog, and both button
 * listeners keep a reference back to this object to reach the adapter, the activity and the row
 * position.
 */
package com.taltevex.ysg.doctor.ui;

import android.app.AlertDialog;
import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
    public final int position;
    public final GroupManageActivity.MyAdapter adapter;


    public DeleteClickListener(GroupManageActivity.MyAdapter myAdapter, int position) {
        this.adapter = myAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(adapter.activity).setTitle("退出").setMessage("确定要删除？").setPositiveButton("确定",
                new ConfirmDeleteListener(this)).setNegativeButton("取消",
                new CancelDeleteListener(this)).show();
    }
}
