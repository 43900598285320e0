/*
 * Holds CloudListActivity's outpatient-cloud list. getCloudList(flag) loads it through
 * RemoteApi.queryCloudList (outpatientCloud/outpatientCloudDoctorApp) and replaces the list in
 * place; then dataChanged is set when records came back, dataEmpty when none did. The activity's
 * adapter reads getList() on every bind. changeFlag(oId, flag) moves one visit to another status
 * through RemoteApi.changeOutpFlag; the activity reloads the list itself.
 */
package com.taltevex.ysg.doctor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.response.RemoteApi;
import app.util.LogUtil;

import com.rest.response.BaseResponse;
import com.rest.response.CloudListResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CloudListViewModel extends ViewModel {

    private static final String TAG = "CloudListViewModel";

    private final List<CloudListResponse.Cloud> list = new ArrayList<>();
    /**
     * Set to the new list size after a non-empty load.
     */
    private final MutableLiveData<Integer> dataChanged = new MutableLiveData<>();
    /**
     * Set to 0 after a load that returned no records.
     */
    private final MutableLiveData<Integer> dataEmpty = new MutableLiveData<>();

    public List<CloudListResponse.Cloud> getList() {
        return list;
    }

    public LiveData<Integer> getDataChanged() {
        return dataChanged;
    }

    public LiveData<Integer> getDataEmpty() {
        return dataEmpty;
    }

    public void getCloudList(String flag) {
        RemoteApi.getInstance().queryCloudList(flag, new Observer<CloudListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CloudListResponse response) {
                list.clear();
                if (response.data != null && response.data.records != null) {
                    list.addAll(response.data.records);
                }
                if (list.isEmpty()) {
                    dataEmpty.setValue(0);
                } else {
                    dataChanged.setValue(list.size());
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.debug(TAG, "getCloudList: " + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void changeFlag(String oId, String flag) {
        RemoteApi.getInstance().changeOutpFlag(oId, flag, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse response) {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.debug(TAG, "changeFlag: " + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
