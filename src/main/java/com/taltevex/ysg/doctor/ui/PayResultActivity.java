/*
 * Shows the payment result screen, whose confirm button opens AddRegistrationActivity and closes
 * this screen.
 */
package com.taltevex.ysg.doctor.ui;

import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;

public class PayResultActivity extends BaseActivity {
    @OnClick(R.id.btn_confirm)
    public void btn_confirm(){
        // Finishing after starting the next screen means Back does not return here.
        startActivity(AddRegistrationActivity.class);
        finish();
    }
    @Override
    public int getLayoutResource() {
        return R.layout.aty_payresult;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }
}
