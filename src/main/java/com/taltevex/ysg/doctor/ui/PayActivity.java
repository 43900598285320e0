/*
 * Shows a payment summary for a doctor passed as the "obj" extra: name, fee, and department with
 * job title. Tapping the checkbox image toggles between two images. Confirm opens
 * PayResultActivity and closes this screen.
 */
package com.taltevex.ysg.doctor.ui;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.rest.response.DoctorResponse;

public class PayActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_info)
    public TextView tv_info;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.checkbox)
    public ImageView checkbox;

    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {
        startActivity(PayResultActivity.class);
        finish();
    }

    @OnClick(R.id.checkbox)
    public void check_container() {
        // isCheckBox starts false, so the first tap shows check_focus and sets it to true. The
        // next tap shows check and sets it back to false.
        if (isCheckBox) {
            checkbox.setImageResource(R.mipmap.check);
        } else {
            checkbox.setImageResource(R.mipmap.check_focus);
        }
        isCheckBox = !isCheckBox;
    }

    private boolean isCheckBox;
    public DoctorResponse.Doctor doctor;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_pay;
    }

    @Override
    public void initData() {
        // The extra must hold a DoctorResponse.Doctor, because initViews reads its fields without
        // a null check.
        doctor = (DoctorResponse.Doctor) getIntent().getSerializableExtra("obj");
    }

    @Override
    public void initViews() {
        tv_name.setText(doctor.docName);
        tv_price.setText(doctor.fee);
        // Department and job title are joined by two spaces, for example "Cardiology  Chief".
        tv_info.setText(doctor.deptName + "  " + doctor.jobTitleName);
    }
}
