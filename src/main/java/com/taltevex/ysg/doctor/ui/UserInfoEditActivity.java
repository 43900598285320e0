/*
 * Edits one text field of the doctor's profile. UserInfoActivity opens it for result with
 * "editType" ("name" or "introduction") and the current text as "editData". tv_save sends the text
 * through RemoteApi.updateDoctorProfile (1 = name, 2 = introduction, POST userDoc/changeDocInfo);
 * on success the same text goes back under "editData" with RESULT_OK and the screen closes.
 */
package com.taltevex.ysg.doctor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.response.RemoteApi;
import app.helper.ToastUtils;

import com.rest.response.BaseResponse;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UserInfoEditActivity extends BaseActivity {

    private EditText edtContent;
    private String editType;
    private String editData;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_userinfo_edit;
    }

    @Override
    public void initData() {
        editType = getIntent().getStringExtra("editType");
        editData = getIntent().getStringExtra("editData");
    }

    @Override
    public void initViews() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("name".equals(editType) ? "姓名" : "简介");
        edtContent = findViewById(R.id.edt_content);
        edtContent.setText(editData);
        findViewById(R.id.tv_save).setOnClickListener(this::onSaveClick);
    }

    private void onSaveClick(View view) {
        String content = edtContent.getText().toString().trim();
        if ("name".equals(editType) && content.isEmpty()) {
            ToastUtils.showToast(mContext, "请填写姓名");
            return;
        }
        RemoteApi.getInstance().updateDoctorProfile("name".equals(editType) ? 1 : 2, content, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                showProgressDialog(mContext);
            }

            @Override
            public void onNext(BaseResponse response) {
                Intent intent = new Intent();
                intent.putExtra("editData", content);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }
}
