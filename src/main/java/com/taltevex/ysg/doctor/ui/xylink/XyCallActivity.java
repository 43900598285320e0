/*
 * The video call screen. ChatActivity and ConsultOrderChatActivity open it once NemoSDK.makeCall
 * reports success, with the dialled account under "number". It shows that number and a hang-up
 * button; hanging up (the button or the back key) ends the call through NemoSDK.hangup and closes
 * the screen, back to the chat. The meeting record is closed by the chat screens themselves when
 * the socket reports the meeting's end (cmd 105/30).
 */
package com.taltevex.ysg.doctor.ui.xylink;

import android.view.View;
import android.widget.TextView;

import com.ainemo.sdk.otf.NemoSDK;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;

public class XyCallActivity extends BaseActivity {

    private String number;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_xy_call;
    }

    @Override
    public void initData() {
        number = getIntent().getStringExtra("number");
    }

    @Override
    public void initViews() {
        TextView tvNumber = findViewById(R.id.tv_number);
        tvNumber.setText(number);
        findViewById(R.id.btn_hangup).setOnClickListener(this::onHangupClick);
    }

    private void onHangupClick(View view) {
        hangup();
    }

    private void hangup() {
        NemoSDK.getInstance().hangup();
        finish();
    }

    @Override
    public void onBackPressed() {
        hangup();
    }
}
