/*
 * Collects a clinical waste disposal record (name, location text, remark, photos and GPS
 * coordinates) and either creates it on the server or updates an existing one. The launch extras
 * choose the mode: isUpdate with a serialized wasteInfo edits a record, and otherwise a new record
 * is tied to appointmentId. In add mode, leaving the screen stores the form in
 * BaseApplication.wasteInfoDrafts for the next visit. Photos sit in photoPaths as local paths or
 * http URLs; local ones go through ImageUploader before submitting, and the returned ids join
 * resIdList, which is sent as resourceIdList. Coordinates come only from the location listener
 * registered in initData and removed in onDestroy, and validate blocks submission until they
 * arrive.
 */
package com.taltevex.ysg.doctor.nurse.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.location.Address
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.helper.ImageUploader
import app.helper.ToastUtils
import app.helper.getContent
import app.helper.isEmptyContent
import app.network.api.ApiClient

import com.zhihu.matisse.engine.impl.GlideEngine

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.shape.view.ShapeEditText
import com.taltevex.ysg.doctor.R
import com.taltevex.ysg.doctor.base.BaseActivity
import com.taltevex.ysg.doctor.base.BaseApplication
import com.taltevex.ysg.doctor.ui.adapter.NursePhotoAdapter
import com.taltevex.ysg.doctor.ui.dialog.PictureViewerDialog
import com.rest.response.BaseBooleanResponse
import com.rest.response.PicUploadResponse
import com.rest.response.WasteInfoDrafts
import com.rest.response.WasteListResponse
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import app.helper.LocationUtils
import app.util.LogUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.HashMap

/**
 * 新增医疗废物处置
 */
class AddClinicalWasteDisposeActivity : BaseActivity() {
    // Built in initViews over photoPaths; every change to photoPaths below is followed by
    // notifyDataSetChanged on it.
    lateinit var mAdapter: NursePhotoAdapter
    private var appointmentId: String? = null
    private var isUpdate: Boolean = false
    var wasterInfo: WasteListResponse.WasteInfo? = null
    // Longitude and latitude are kept as the decimal strings of the Doubles from the location
    // callbacks, so 120.38 becomes "120.38". They stay null until the first callback.
    var longitude: String? = null
    var latitude: String? = null
    var address: String? = null
    // Holds both local file paths and http URLs. The "http" prefix is the only test updateWaste
    // uses to decide which entries still need uploading.
    private val photoPaths = arrayListOf<String>()
    // Server resource ids for photos already uploaded. The list is sent whole as resourceIdList by
    // both submit paths.
    val resIdList = arrayListOf<String>()
    // Local paths whose upload already succeeded and whose ids are already in resIdList.
    private val uploadedPaths = hashSetOf<String>()
    private val et_name by lazy { findViewById<ShapeEditText>(R.id.et_name) }
    private val et_address by lazy { findViewById<ShapeEditText>(R.id.et_address) }
    private val et_remark by lazy { findViewById<ShapeEditText>(R.id.et_remark) }
    private val tv_title by lazy { findViewById<TextView>(R.id.tv_title) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    private val tv_cancel by lazy { findViewById<View>(R.id.tv_cancel) }
    private val tv_commit by lazy { findViewById<View>(R.id.tv_commit) }
    private val iv_photo by lazy { findViewById<View>(R.id.iv_photo) }
    override fun initData() {
        appointmentId = intent.getStringExtra("appointmentId")
        isUpdate = intent.getBooleanExtra("isUpdate", false)
        wasterInfo = intent.getSerializableExtra("wasteInfo") as WasteListResponse.WasteInfo?
        BaseApplication.wasteInfoDrafts?.takeIf { !isUpdate && it.naAppointmentId == appointmentId }?.let {
            et_name.setText(it.name)
            et_address.setText(it.address)
            et_remark.setText(it.remark)
            this.photoPaths.addAll(it.photoPaths)
        }
        wasterInfo?.let {
            et_name.setText(it.name)
            et_address.setText(it.address)
            et_remark.setText(it.remark)
            this.photoPaths.addAll(it.pics)
            this.resIdList.addAll(it.resourceIdList)
        }
        location()
    }

    override fun initViews() {
        tv_title.text = "新增医疗废物处置"
        recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        mAdapter = NursePhotoAdapter(photoPaths)
        recyclerView.adapter = mAdapter

        tv_cancel.setOnClickListener {
            saveDrafts()
        }
        tv_commit.setOnClickListener {
            if (validate()) {
                if (isUpdate) {
                    updateWaste()
                } else {
                    addWaste()
                }
            }
        }
        iv_photo.setOnClickListener {
            selectPicture()
        }
        btn_back.setOnClickListener {
            saveDrafts()
        }
        mAdapter.addChildClickViewIds(R.id.iv_delete)
        mAdapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            PictureViewerDialog.newInstance(position, photoPaths)
                .show(getSupportFragmentManager(), "PictureViewerDialog")
        })
        // Deleting a photo removes the same index from resIdList only when the list reaches that
        // far. With three ids and position 4, resIdList is left as it is.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            uploadedPaths.remove(photoPaths.removeAt(position))
            if (!resIdList.isNullOrEmpty() && resIdList.size > position) {
                resIdList.removeAt(position)
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1000 is the same number passed at the end of the Matisse chain in selectPicture. Any
        // other code, or a cancelled result, leaves the list unchanged.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            photoPaths.addAll(Matisse.obtainPathResult(data))
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {
        saveDrafts()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_add_clinical_waste_dispose
    }

    private fun validate(): Boolean {
        if (et_name.isEmptyContent()) {
            ToastUtils.showToast(this, "请填写处置物名称")
            return false
        }
        if (et_address.isEmptyContent()) {
            ToastUtils.showToast(this, "请填写处置位置")
            return false
        }
        // No toast is shown here. Submission simply does nothing until location() has delivered
        // coordinates.
        if (latitude.isNullOrEmpty() || longitude.isNullOrEmpty()) {
            return false
        }
        return true
    }

    // Cancel, the back button and the system back key all end here, so the activity always
    // finishes through this method. A draft is written only in add mode and replaces any earlier
    // one. Edits made in update mode are dropped.
    private fun saveDrafts() {
        if (!isUpdate) {
            val wasteInfoDrafts = WasteInfoDrafts()
            wasteInfoDrafts.naAppointmentId = appointmentId
            wasteInfoDrafts.name = et_name.getContent()
            wasteInfoDrafts.address = et_address.getContent()
            wasteInfoDrafts.remark = et_remark.getContent()
            wasteInfoDrafts.longitude = longitude
            wasteInfoDrafts.latitude = latitude
            wasteInfoDrafts.photoPaths.addAll(photoPaths)
            BaseApplication.wasteInfoDrafts = wasteInfoDrafts
        }
        finish()
    }

    @SuppressLint("CheckResult")
    private fun selectPicture() {
        // Storage read and write permissions are requested together, and the picker opens only
        // when the result is granted.
        RxPermissions(this).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
            .subscribe(Consumer { granted ->
                if (granted) {
                    Matisse.from(this).choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(12 - photoPaths.size)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(GlideEngine())
                        .showPreview(false)
                        .forResult(1000)
                } else {
                    ToastUtils.showToast(this, "没有权限")
                }
            }, Consumer { obj: Throwable -> obj.printStackTrace() })
    }

    // Only entries not starting with "http" and not uploaded by an earlier attempt are uploaded,
    // and entries that are already URLs keep their ids in resIdList. With three paths of which one
    // is a URL, needUpdate is 2, and submitWasteUpdate runs on the second upload callback. When
    // nothing is local, it submits at once.
    private fun updateWaste() {
        showProgressDialog(this)
        var needUpdate = 0
        for (path in photoPaths) {
            if (!path.startsWith("http") && !uploadedPaths.contains(path)) {
                needUpdate++
            }
        }
        if (needUpdate == 0) {
            submitWasteUpdate()
            return
        }
        var updated = 0
        for (path in photoPaths) {
            if (!path.startsWith("http") && !uploadedPaths.contains(path)) {
                ImageUploader.startUpload("8", "81", path, "0", object : ImageUploader.UploadCallback {
                    override fun onImageUploaded(imageBean: PicUploadResponse.ImageBean) {
                        updated++
                        resIdList.add(imageBean.resourceId)
                        uploadedPaths.add(path)
                        if (needUpdate == updated) {
                            submitWasteUpdate()
                        }
                    }

                    // A failed upload only closes the dialog. Its counter never reaches
                    // needUpdate, so no update is sent.
                    override fun onUploadError(e: Throwable) {
                        dismissProgressDialog()
                    }
                })
            }
        }
    }

    // Every entry in photoPaths is uploaded, whatever its prefix. The save request is built only
    // in the callback where index reaches photoPaths.size, so with 3 photos it is sent after the
    // third callback. With no photos it is sent at once.
    private fun addWaste() {
        showProgressDialog(this)
        resIdList.clear()
        if (photoPaths.isEmpty()) {
            submitWasteAdd()
            return
        }
        var index = 0
        for (path in photoPaths) {
            ImageUploader.startUpload("8", "81", path, "0", object : ImageUploader.UploadCallback {
                override fun onImageUploaded(imageBean: PicUploadResponse.ImageBean) {
                    resIdList.add(imageBean.resourceId)
                    index++
                    if (index == photoPaths.size) {
                        submitWasteAdd()
                    }
                }

                override fun onUploadError(e: Throwable) {
                    dismissProgressDialog()
                }
            })
        }
    }

    private fun submitWasteAdd() {
        val map = HashMap<String, Any>()
        // The !! operators rely on validate having confirmed the coordinates and
        // on the launching intent supplying appointmentId.
        map["naAppointmentId"] = appointmentId!!
        map["name"] = et_name.text.toString()
        map["address"] = et_address.text.toString()
        map["longitude"] = longitude!!
        map["latitude"] = latitude!!
        map["remark"] = et_remark.text.toString()
        map["resourceIdList"] = resIdList

        // The record is created through addWaste. When data is true, RESULT_OK is
        // set and the screen closes. Any other outcome only dismisses the progress
        // dialog.
        ApiClient.getInstance().addWaste(map, object : Observer<BaseBooleanResponse> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: BaseBooleanResponse) {
                dismissProgressDialog()
                if (t.data) {
                    BaseApplication.wasteInfoDrafts = null
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            override fun onError(e: Throwable) {
                dismissProgressDialog()
            }
            override fun onComplete() {
                dismissProgressDialog()
            }
        })
    }

    // This method needs wasterInfo, so it applies only in update mode. It reuses the current
    // resIdList, which holds the kept ids plus those just uploaded. Here the dialog is dismissed
    // in onError and onComplete, not in onNext.
    fun submitWasteUpdate() {
        val map = HashMap<String, Any>()
        map["id"] = wasterInfo?.id!!
        map["name"] = et_name.text.toString()
        map["address"] = et_address.text.toString()
        map["longitude"] = longitude!!
        map["latitude"] = latitude!!
        map["remark"] = et_remark.text.toString()
        map["resourceIdList"] = resIdList
        ApiClient.getInstance().updateWaste(map, object : Observer<BaseBooleanResponse> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: BaseBooleanResponse) {
                if (t.data) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            override fun onError(e: Throwable) {
                dismissProgressDialog()
            }
            override fun onComplete() {
                dismissProgressDialog()
            }
        })
    }

    // Both callbacks overwrite the stored coordinates. Only onAddressResolved also replaces the
    // address field text with the featureName, which overrides a value restored from a draft or a
    // record.
    private fun location() {
        val locationUtils = LocationUtils.getInstance(mContext)
        locationUtils.setLocationListener(object : LocationUtils.LocationListener {
            override fun onLocationChanged(currentLatitude: Double, currentLongitude: Double) {
                longitude = currentLongitude.toString()
                latitude = currentLatitude.toString()
                LogUtil.debugDefaultTagStack("longitude:" + longitude + "------latitude:" + latitude)
            }

            override fun onAddressResolved(address: Address) {
                this@AddClinicalWasteDisposeActivity.address = address.featureName
                longitude = address.longitude.toString()
                latitude = address.latitude.toString()
                et_address.setText(address.featureName)
                LogUtil.debugDefaultTagStack("longitude:" + longitude + "------latitude:" + latitude)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        val locationUtils = LocationUtils.getInstance(mContext)
        // The listener is read back from the LocationUtils instance and removed, so location
        // updates stop reaching this activity once it is destroyed.
        LocationUtils.getInstance(mContext).removeLocationListener(locationUtils.getLocationListener())
    }
}
