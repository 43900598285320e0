/*
 * Shows a nurse home screen with waiting and accepted order counts, morning and afternoon counts
 * for a chosen day among the next seven, and the signed-in user's name and avatar. Taps open list
 * screens or start an alarm flow. initData fills the seven-day list and loads the first day's
 * schedule. initView wires that list into a horizontal RecyclerView, where a tap reloads the
 * schedule and moves the selection, and onResume refreshes both order counts and the header. Each
 * remote call takes an RxJava Observer whose onNext writes into bound views and whose onError
 * shows a toast, and the alarm flow chains a contacts query, a location listener, a dialog and a
 * post.
 */
package com.taltevex.ysg.doctor.nurse.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.base.BaseFragment;
import com.taltevex.ysg.doctor.nurse.activity.AtyAddCallPerson;
import com.taltevex.ysg.doctor.nurse.activity.AtyHistoryOrderList;
import com.taltevex.ysg.doctor.nurse.activity.AtyNurseOrderList;
import com.taltevex.ysg.doctor.ui.adapter.DateAdapter;
import com.taltevex.ysg.doctor.ui.dialog.PoliceCallDialog;
import com.taltevex.ysg.doctor.ui.dialog.UpdateDialog;
import com.rest.response.BaseResponse;
import com.rest.response.BaseStringResponse;
import com.rest.response.ContactFindVO;
import com.rest.response.DateTime;
import com.rest.response.DocScheduleVO;

import app.helper.ImageLoader;
import app.helper.DateUtils;
import app.helper.ToastUtils;
import app.helper.StringUtils;
import app.api.response.RemoteApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.helper.LocationUtils;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class HomeNurseFragment extends BaseFragment {

    @BindView(R.id.img_head)
    public ImageView imgHead;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_wait_num)
    public TextView tvWaitNum;
    @BindView(R.id.ll_wait)
    public LinearLayout llWait;
    @BindView(R.id.tv_accept_num)
    public TextView tvAcceptNum;
    @BindView(R.id.ll_accept)
    public LinearLayout llAccept;
    @BindView(R.id.ll_history)
    public LinearLayout llHistory;
    @BindView(R.id.tv_am_num)
    public TextView tvAmNum;
    @BindView(R.id.tv_pm_num)
    public TextView tvPmNum;
    @BindView(R.id.iv_police_call)
    public ImageView ivPoliceCall;
    @BindView(R.id.rv_date)
    public RecyclerView rvDate;
    /**
     * Filled by getDateList and rendered by DateAdapter; which day is selected lives in each
     * DateTime's isSelect flag.
     */
    private ArrayList<DateTime> dateList = new ArrayList<>();
    private DateAdapter dateAdapter;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the location request made
     * in getLocation.
     */
    private static final int LOCATION_CODE = 301;
    public String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Shared instance returned by newInstance; Logout clears it so the next newInstance builds a
     * fresh fragment.
     */
    @SuppressLint("StaticFieldLeak")
    private static HomeNurseFragment homeFragment = null;

    public static void Logout() {
        homeFragment = null;
    }

    /**
     * Requests the tapped day's schedule, then clears every flag and sets only the tapped one, so
     * exactly one date is marked before the adapter redraws.
     */
    private void selectDate(View view, int position) {
        getMySchedule(dateList.get(position).docscheduledto);
        for (int i = 0; i < dateList.size(); i++) {
            dateList.get(i).isSelect = false;
        }
        dateList.get(position).isSelect = true;
        dateAdapter.notifyDataSetChanged();
    }

    /**
     * Appends seven entries to dateList without clearing it first, then selects entry 0 and loads
     * its schedule so the first view shows today's counts without a tap.
     */
    private void getDateList() {
        // Today plus the next six days. For example, starting on the 30th of a 30-day month, i = 2
        // sets day 32, which Calendar's default lenient mode rolls to the 2nd of the next month.
        for (int i = 0; i < 7; i++) {
            // A fresh Calendar on each pass, so offset i is always added to today rather than to
            // the previous entry's date.
            Calendar calendar = Calendar.getInstance();
            DateTime dateTime = new DateTime();
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + i);
            // date is the label shown in the list, and docscheduledto is the string later passed
            // to queryDocSchedule; both formats come from DateUtils.
            dateTime.date = DateUtils.formatMonthDay(calendar.getTime());
            dateTime.docscheduledto = DateUtils.formatSchedule(calendar.getTime());
            dateList.add(dateTime);
        }
        dateList.get(0).isSelect = true;
        getMySchedule(dateList.get(0).docscheduledto);
    }

    /**
     * Registers a location listener only when both location permissions are held; otherwise it
     * asks for them, and onRequestPermissionsResult registers the listener once they are granted.
     */
    private void getLocation() {
        // Runtime permission checks exist only from API level M, so older releases go straight to
        // the else branch.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int fineLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
            // If either permission is missing, both are requested under LOCATION_CODE.
            if (fineLocation != PackageManager.PERMISSION_GRANTED || coarseLocation != PackageManager.PERMISSION_GRANTED) {
                // There is no permission.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
            } else {
                // Permission already granted.
                LocationUtils.getInstance(mContext).setLocationListener(new LocationUtils.LocationListener() {
                    @Override
                    public void onLocationChanged(double latitude, double longitude) {

                    }

                    @Override
                    public void onAddressResolved(Address address) {

                    }
                });
            }
        } else {
            // Below 6.0 permissions are granted at install time.
            LocationUtils.getInstance(mContext).setLocationListener(new LocationUtils.LocationListener() {
                @Override
                public void onLocationChanged(double latitude, double longitude) {

                }

                @Override
                public void onAddressResolved(Address address) {

                }
            });
        }
    }

    /**
     * Sets the morning and afternoon counts for one schedule date string. On error,
     * ToastUtils.showError reports it and the previous counts stay on screen.
     */
    private void getMySchedule(String docscheduledto) {
        RemoteApi.getInstance().queryDocSchedule(docscheduledto, new Observer<DocScheduleVO>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DocScheduleVO response) {
                try {
                    // Both counts are set from response.data; an exception here, such as a null
                    // data object, is printed and leaves the previous labels visible.
                    tvAmNum.setText(response.data.morningOrder);
                    tvPmNum.setText(response.data.afternoonOrder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the accepted-order count into tvAcceptNum; onResume calls it, so the count reloads
     * each time the fragment returns to the foreground.
     */
    private void getOrderListCount() {
        RemoteApi.getInstance().queryOrderListCount(new Observer<BaseStringResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringResponse response) {
                try {
                    // The try block keeps a malformed response from breaking the callback, and the
                    // old count stays on screen.
                    tvAcceptNum.setText(response.data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same pattern as getOrderListCount, but for the waiting-order count shown in tvWaitNum.
     */
    private void getWaitListCount() {
        RemoteApi.getInstance().getWaitListCount(new Observer<BaseStringResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringResponse response) {
                try {
                    tvWaitNum.setText(response.data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns the cached instance while one exists, so repeated calls share one fragment until
     * Logout resets it.
     */
    public static HomeNurseFragment newInstance() {
        if (homeFragment == null) {
            homeFragment = new HomeNurseFragment();
        }
        return homeFragment;
    }

    @Override
    public void initData() {
        getDateList();
    }

    @Override
    public void initView() {
        // Horizontal orientation lays the seven dates out in one row that scrolls sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvDate.setLayoutManager(layoutManager);
        dateAdapter = new DateAdapter(mContext, dateList);
        rvDate.setAdapter(dateAdapter);
        // Positions from the adapter index straight into dateList in selectDate, so the adapter
        // must list the same entries in the same order.
        dateAdapter.setOnItemClickLitener((view, position) -> {
            selectDate(view, position);
        });
        // Location setup runs here, once the bound views exist.
        getLocation();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_nurse_home;
    }

    /**
     * Detaches whichever listener LocationUtils currently holds, so no location callback
     * reaches this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detach the currently registered location listener.
        LocationUtils.LocationListener callback = LocationUtils.getInstance(mContext).getLocationListener();
        LocationUtils.getInstance(mContext).removeLocationListener(callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the location request is handled; any other request code is ignored.
        if (requestCode == LOCATION_CODE) {
            // Both results must be granted, and their order follows the array passed to
            // requestPermissions in getLocation: fine location first, then coarse.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                try {
                    LocationUtils.getInstance(mContext).setLocationListener(new LocationUtils.LocationListener() {
                        @Override
                        public void onLocationChanged(double latitude, double longitude) {

                        }

                        @Override
                        public void onAddressResolved(Address address) {
                        }
                    });
                } catch (SecurityException e) {
                    // A SecurityException thrown while registering is printed, and no listener is
                    // set.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWaitListCount();
        getOrderListCount();
        // Header data is read from static fields on BaseApplication at every resume.
        tvName.setText(BaseApplication.name);
        // A non-empty avatar is loaded by ImageLoader; otherwise the girl icon is used when sex
        // equals the literal shown, and the boy icon is used for any other value, null included.
        if (!StringUtils.isEmpty(BaseApplication.avatar))
            ImageLoader.getInstance().load(mContext, BaseApplication.avatar, imgHead);
        else if ("女".equals(BaseApplication.sex))
            imgHead.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_girl));
        else
            imgHead.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_boy));
    }

    @OnClick({R.id.ll_wait, R.id.ll_accept, R.id.ll_history, R.id.iv_police_call})
    public void onViewClicked(View view) {
        // Both order-list taps open the same activity and differ only in the fromWhere extra, wait
        // or accept.
        switch (view.getId()) {
            case R.id.ll_wait:
                startActivity(new Intent(mContext, AtyNurseOrderList.class).putExtra("fromWhere", "wait"));
                break;
            case R.id.ll_accept:
                startActivity(new Intent(mContext, AtyNurseOrderList.class).putExtra("fromWhere", "accept"));
                break;
            case R.id.ll_history:
                startActivity(AtyHistoryOrderList.class);
                break;
            case R.id.iv_police_call:
                // The alarm flow first checks for saved emergency contacts; see
                // showCallPersonDialog.
                showCallPersonDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Queries the saved contacts, and if all three names are empty it opens AtyAddCallPerson
     * instead of raising an alarm. Otherwise it registers a location listener, and each resolved
     * address opens a PoliceCallDialog whose confirmation calls submitPoliceCall.
     */
    private void showCallPersonDialog() {
        RemoteApi.getInstance().queryContacts(new Observer<ContactFindVO>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onNext(@NonNull ContactFindVO response) {
                if (StringUtils.isEmpty(response.data.contactName1) && StringUtils.isEmpty(response.data.contactName2)
                        && StringUtils.isEmpty(response.data.contactName3)) {
                    startActivity(AtyAddCallPerson.class);
                } else {
                    LocationUtils.getInstance(mContext).setLocationListener(new LocationUtils.LocationListener() {
                        @Override
                        public void onLocationChanged(double latitude, double longitude) {
                            // Coordinates are only logged; the dialog waits for onAddressResolved,
                            // so nothing appears until an address is resolved.
                            LogUtil.error("定位经纬度", latitude + "维度" + longitude);
                        }

                        @Override
                        public void onAddressResolved(Address address) {
                            PoliceCallDialog dialog = PoliceCallDialog.newInstance(address);
                            dialog.show(getChildFragmentManager(), "PoliceCallDialog");
                            // The listener is attached after show; the dialog hands back the
                            // address, appointment address and name that submitPoliceCall posts.
                            dialog.setmListener((address1, appointmentAddress, name) -> submitPoliceCall(address1, appointmentAddress, name));
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts address, appointmentAddress and name as a map. A success response only shows a toast,
     * and errors go to ToastUtils.showError.
     */
    private void submitPoliceCall(String address, String appointmentAddress, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("address", address);
        params.put("appointmentAddress", appointmentAddress);
        params.put("name", name);
        RemoteApi.getInstance().sendOneKeyAlarm(params, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse response) {
                try {
                    // The response body is not inspected, so any onNext counts as success.
                    ToastUtils.showToast(mContext, "报警成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showCodeDialog(String msg, int updateType) {
        UpdateDialog mUpdateDialog = UpdateDialog.newInstance(updateType, false);
        mUpdateDialog.show(getChildFragmentManager(), "mUpdateDialog");
        mUpdateDialog.setmListener(new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.setData(Uri.parse(msg));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
