/*
 * Shows up to three emergency contacts in fixed slots and lets the user add or remove them.
 * findContact fetches the contact record and fills each slot's name and phone views. It hides
 * empty slots, hides the add button once all three slots are filled, and records an empty slot in
 * number. The add button opens a dialog seeded with number and the current slot texts, and a
 * successful add calls findContact again. A delete blanks one slot's views and sends all six view
 * texts back through the save call; if that fails, the views are restored from lastContacts.
 */
package com.taltevex.ysg.doctor.nurse.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.ui.dialog.AddCallPersonDialog;
import com.rest.response.BaseResponse;
import com.rest.response.ContactFindVO;

import app.api.response.RemoteApi;
import app.helper.ToastUtils;
import app.helper.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AtyAddCallPerson extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_name_one)
    public TextView tvNameOne;
    @BindView(R.id.tv_phone_one)
    public TextView tvPhoneOne;
    @BindView(R.id.tv_delete_one)
    public TextView tvDeleteOne;
    @BindView(R.id.ll_call_one)
    public LinearLayout llCallOne;
    @BindView(R.id.tv_name_two)
    public TextView tvNameTwo;
    @BindView(R.id.tv_phone_two)
    public TextView tvPhoneTwo;
    @BindView(R.id.tv_delete_two)
    public TextView tvDeleteTwo;
    @BindView(R.id.ll_call_two)
    public LinearLayout llCallTwo;
    @BindView(R.id.tv_name_three)
    public TextView tvNameThree;
    @BindView(R.id.tv_phone_three)
    public TextView tvPhoneThree;
    @BindView(R.id.tv_delete_three)
    public TextView tvDeleteThree;
    @BindView(R.id.ll_call_three)
    public LinearLayout llCallThree;
    @BindView(R.id.tv_add_call)
    public TextView tvAddCall;
    /**
     * Set by findContact to the highest-numbered slot whose name is empty, because the checks run
     * in the order 1, 2, 3. With slots 1 and 3 empty it ends as 3. If no slot is empty, the
     * previous value stays.
     */
    private int number; //空缺联系人的序号
    /**
     * Latest record from findContact, kept so a failed delete can put the slot texts back. It is
     * null until the first query succeeds.
     */
    private ContactFindVO lastContacts;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_call_person;
    }

    @Override
    public void initData() {
        findContact();
    }

    /**
     * 查询紧急联系人接口
     */
    private void findContact() {
        RemoteApi.getInstance().queryContacts(new Observer<ContactFindVO>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(ContactFindVO contactFindVO) {
                // Stored before the views are touched, so later deletes roll back to this record.
                lastContacts = contactFindVO;
                // A slot counts as empty when its name is empty, whatever its phone holds.
                if (StringUtils.isEmpty(contactFindVO.data.contactName1)) {
                    number = 1;
                    llCallOne.setVisibility(View.GONE);
                } else {
                    llCallOne.setVisibility(View.VISIBLE);
                }
                if (StringUtils.isEmpty(contactFindVO.data.contactName2)) {
                    number = 2;
                    llCallTwo.setVisibility(View.GONE);
                } else {
                    llCallTwo.setVisibility(View.VISIBLE);

                }
                if (StringUtils.isEmpty(contactFindVO.data.contactName3)) {
                    number = 3;
                    llCallThree.setVisibility(View.GONE);
                } else {
                    llCallThree.setVisibility(View.VISIBLE);

                }
                // The add button shows while at least one of the three names is empty.
                if (!StringUtils.isEmpty(contactFindVO.data.contactName1) && !StringUtils.isEmpty(contactFindVO.data.contactName2) && !StringUtils.isEmpty(contactFindVO.data.contactName3)) {
                    tvAddCall.setVisibility(View.GONE);
                } else {
                    tvAddCall.setVisibility(View.VISIBLE);
                }
                // All six views get their texts, hidden ones included, because
                // showAddCallPersonDialog and deleteContact read the slots back from these views
                // rather than from lastContacts.
                tvNameOne.setText(contactFindVO.data.contactName1);
                tvPhoneOne.setText(contactFindVO.data.contactPhone1);
                tvNameTwo.setText(contactFindVO.data.contactName2);
                tvPhoneTwo.setText(contactFindVO.data.contactPhone2);
                tvNameThree.setText(contactFindVO.data.contactName3);
                tvPhoneThree.setText(contactFindVO.data.contactPhone3);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failed query leaves the views and number as they were.
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }


    @Override
    public void initViews() {
        tvTitle.setText("紧急联系人");
    }

    @OnClick({R.id.tv_delete_one, R.id.tv_delete_two, R.id.tv_delete_three, R.id.tv_add_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //添加紧急联系人，最多只能添加三个
            case R.id.tv_add_call:
                showAddCallPersonDialog();
                break;
            case R.id.tv_delete_one:
                // Blanking the slot first makes deleteContact send it empty, while the other slots
                // keep their shown values. With A, B, C shown, deleting slot two sends A, empty,
                // C.
                tvNameOne.setText("");
                tvPhoneOne.setText("");
                deleteContact();
                break;
            case R.id.tv_delete_two:
                tvNameTwo.setText("");
                tvPhoneTwo.setText("");
                deleteContact();
                break;
            case R.id.tv_delete_three:
                tvNameThree.setText("");
                tvPhoneThree.setText("");
                deleteContact();
                break;

            default:
                break;
        }
    }

    /**
     * 显示添加联系人弹框
     */
    private void showAddCallPersonDialog() {
        // The dialog receives the contacts as currently shown, along with number as the slot to
        // fill.
        String nameOne = tvNameOne.getText().toString();
        String phoneOne = tvPhoneOne.getText().toString();
        String nameTwo = tvNameTwo.getText().toString();
        String phoneTwo = tvPhoneTwo.getText().toString();
        String nameThree = tvNameThree.getText().toString();
        String phoneThree = tvPhoneThree.getText().toString();
        AddCallPersonDialog dialog = AddCallPersonDialog.newInstance(number, nameOne, phoneOne, nameTwo, phoneTwo, nameThree, phoneThree);
        dialog.show(getSupportFragmentManager(), "AddCallPersonDialog");
        dialog.setmListener(new AddCallPersonDialog.CallPersonListener() {
            @Override
            public void onContactAdded() {
                // Re-querying after an add updates the views, number and the add button to match
                // the saved record.
                findContact();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * 删除紧急联系人
     */
    private void deleteContact() {
        // The progress dialog is closed in either onError or onComplete.
        showProgressDialog(mContext);
        Map<String, Object> map = new HashMap<>();

        // All six fields go through the add call, so a delete works by overwriting the stored
        // record with the slots as the views now hold them.
        map.put("contactName1", tvNameOne.getText().toString());
        map.put("contactPhone1", tvPhoneOne.getText().toString());
        map.put("contactName2", tvNameTwo.getText().toString());
        map.put("contactPhone2", tvPhoneTwo.getText().toString());
        map.put("contactName3", tvNameThree.getText().toString());
        map.put("contactPhone3", tvPhoneThree.getText().toString());
        RemoteApi.getInstance().addEmergencyContact(map, new Observer<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Fetching again on success hides the emptied slot and can bring the add button
                // back.
                findContact();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
                // Restores the slot blanked by the click. Without a prior successful query, the
                // blanked texts stay empty.
                if (lastContacts != null) {
                    tvNameOne.setText(lastContacts.data.contactName1);
                    tvPhoneOne.setText(lastContacts.data.contactPhone1);
                    tvNameTwo.setText(lastContacts.data.contactName2);
                    tvPhoneTwo.setText(lastContacts.data.contactPhone2);
                    tvNameThree.setText(lastContacts.data.contactName3);
                    tvPhoneThree.setText(lastContacts.data.contactPhone3);
                }
                dismissProgressDialog();

            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
