package app.api.response;

import com.rest.response.AccountRespnonse;
import com.rest.response.BaseResponse;
import com.rest.response.BaseStringResponse;
import com.rest.response.ChatResponse;
import com.rest.response.CheckResponse;
import com.rest.response.CloudListResponse;
import com.rest.response.ConsulationDetailResponse;
import com.rest.response.ConsulationResponse;
import com.rest.response.ConsumablesAddDto;
import com.rest.response.ContactFindVO;
import com.rest.response.DepartmentResponse;
import com.rest.response.DiagnoseOrderDetailResponse;
import com.rest.response.DicResponse;
import com.rest.response.DignoseIdResponse;
import com.rest.response.DocInfoResponse;
import com.rest.response.DocInfoVO;
import com.rest.response.DocOrderBaseVO;
import com.rest.response.DocOrderListVO;
import com.rest.response.DocScheduleVO;
import com.rest.response.DocStatusCountResponse;
import com.rest.response.DoctorResponse;
import com.rest.response.GroupResponse;
import com.rest.response.HospitalResponse;
import com.rest.response.IMListResponse;
import com.rest.response.ImageConsultationListResponse;
import com.rest.response.KaYiUrlResponse;
import com.rest.response.LoginResponse;
import com.rest.response.MedicineDetailResponse;
import com.rest.response.MedicineResponse;
import com.rest.response.MeetingResponse;
import com.rest.response.MineResponse;
import com.rest.response.MouldListResponse;
import com.rest.response.MouldResponse;
import com.rest.response.NurseItemsVo;
import com.rest.response.PatientListResponse;
import com.rest.response.PatientProjectDTO;
import com.rest.response.PatientResponse;
import com.rest.response.PicUploadResponse;
import com.rest.response.Prescription2Response;
import com.rest.response.PrescriptionDetailResponse;
import com.rest.response.PrescriptionListResponse;
import com.rest.response.PrescriptionResponse;
import com.rest.response.PrescriptionStatusDto;
import com.rest.response.QueryProtocolResponse;
import com.rest.response.RecordResponse;
import com.rest.response.ReferralResponse;
import com.rest.response.RegistrationDetailResponse;
import com.rest.response.ScheduleResponse;
import com.rest.response.SickListResponse;
import com.rest.response.SignBean;
import com.rest.response.TeamDetailResponse;
import com.rest.response.TeamListResponse;
import com.rest.response.TimeResponse;
import com.rest.response.UserInfoBean;
import com.rest.response.VersionResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DoctorApiService {

    /**
     * 登录
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userDoc/login")
    f.a.z<LoginResponse> login(@Body RequestBody body);

    /**
     * 修改密码
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userDoc/passwd")
    f.a.z<BaseResponse> changePassword(@Body RequestBody params);

    /**
     * 发送短信验证码
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userDoc/sendSms")
    f.a.z<BaseResponse> sendDoctorSms(@Body RequestBody body);

    /**
     * 患者注册
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/register")
    f.a.z<BaseResponse> registerPatient(@Body RequestBody body);



    /**
     * 会诊开始
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/startMedConsultationMobile")
    f.a.z<BaseResponse> startMedConsultationMobile(@Body RequestBody body);


    /**
     * 获取会诊详情
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryConsultationInfoMobile")
    f.a.z<ConsulationDetailResponse> queryConsultationInfo(@Body RequestBody body);



    /**
     * 增加转诊预约
     */
    @POST("http://203.0.113.10:9022/ysgapp/referral/addReferral")
    f.a.z<BaseResponse> addReferral(@Body RequestBody body);

    /**
     * 获取所在的部门/科室列表
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryDept")
    f.a.z<DepartmentResponse> queryDepartments(@Body RequestBody body);



    /**
     * 新建会议
     */
    @POST("http://203.0.113.10:9022/ysgapp/ysx/addMeeting")
    f.a.z<MeetingResponse> addMeeting(@Body RequestBody body);

    /**
     * 查询版本信息
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/getVision")
    f.a.z<VersionResponse> getVersion(@Body RequestBody body);


    /**
     * 搜索西药
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/sheard/westernSearch")
    f.a.z<MedicineResponse> searchWestern(@Body RequestBody body);



    /**
     * 查询部门列表
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryDept")
    f.a.z<DepartmentResponse> queryDepartmentList(@Body RequestBody body);


    /**
     * 设置是否出诊
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/updateDocSetOut")
    f.a.z<BaseResponse> updateDocSetOut(@Body RequestBody body);


    /**
     * 修改处方
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/changePrescription")
    f.a.z<BaseResponse> changePrescription(@Query("id") String id, @Query("type") String type);


    /**
     * 设置会诊已读
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/editConsDoctorStatus")
    f.a.z<BaseResponse> editConsDoctorStatus(@Body RequestBody body);

    /**
     * 查询预约已完成的患者数量
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/orderDoneCount")
    f.a.z<BaseStringResponse> queryOrderDoneCount(@Body RequestBody body);



    /**
     * 查询转诊会诊预约的时间段
     */
    @POST("http://203.0.113.10:9022/ysgapp/referral/queryTime")
    f.a.z<TimeResponse> queryReferralTime(@Body RequestBody body);

    /**
     * 查询开具转诊会诊医院和其下专家的列表
     */
    @POST("http://203.0.113.10:9022/ysgapp/referral/queryReferralProfessorList")
    f.a.z<ReferralResponse> queryReferralProfessorList(@Body RequestBody body);


    /**
     * 查询医院
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryHospital")
    f.a.z<HospitalResponse> queryHospital(@Body RequestBody body);

    /**
     * 获取一个可用会议ID
     */
    @POST("http://203.0.113.10:9022/ysgapp/ysx/queryValidMeeting")
    f.a.z<MeetingResponse> queryValidMeeting(@Body RequestBody body);

    /**
     * 上传图片资源
     */
    @POST("https://api.clinic.example:20211/chat/imserver/picture/insertTbresource")
    f.a.z<PicUploadResponse> uploadPictureResource(@Body RequestBody body);

    /**
     * 获取患者基础信息
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/category/patientInfo")
    f.a.z<PatientResponse> getPatientInfo(@Query("id") String patientId);

    /**
     * 查询历史诊断记录
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/category/historyDiagnoseList")
    f.a.z<RecordResponse> queryHistoryDiagnoseList(@Query("id") String id, @Query("size") String size,
                                                   @Query("current") String current);

    /**
     * 保存会议
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/video/saveMeeting")
    f.a.z<MeetingResponse> saveMeeting(@Body RequestBody body);

    /**
     * 删除会议
     */
    @POST("http://203.0.113.10:9022/ysgapp/ysx/delMeeting")
    f.a.z<MeetingResponse> deleteMeeting(@Body RequestBody body);

    /**
     * 查询医生团队列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/doctorTeam/doctorTeamList")
    f.a.z<TeamListResponse> queryDoctorTeamList(@Body RequestBody body);

    /**
     * 查询电子签名用户信息
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/electronicignature/userInfo")
    f.a.z<UserInfoBean> getUserInfo(@Body RequestBody body);

    /**
     * 查询个人电子签名
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/electronicignature/userSignature")
    f.a.z<SignBean> getUserSignature(@Body RequestBody body);

    /**
     * 获取患者用户账号
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/video/getPatUserAccount")
    f.a.z<AccountRespnonse> getPatUserAccount(@Body RequestBody body);

    /**
     * 发送短信
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/sendSms")
    f.a.z<BaseResponse> sendPatientSms(@Body RequestBody body);


    /**
     * 查询处置项目
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/patient/project/itemList")
    f.a.z<NurseItemsVo> queryNurseItems(@Query("chargeItemType") String type);

    /**
     * 移除会议
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/video/removeConference")
    f.a.z<BaseResponse> removeConference(@Body RequestBody body);

    /**
     * 发送会议ID
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/video/sendConferenceId")
    f.a.z<BaseResponse> sendConferenceId(@Body RequestBody body);

    /**
     * 创建会议
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/video/createConference")
    f.a.z<MeetingResponse> createConference(@Body RequestBody body);

    /**
     * 获取医生信息
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userDoc/getDocInfo")
    f.a.z<DocInfoVO> getDocInfo(@Body RequestBody body);

    /**
     * 修改医生信息
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userDoc/changeDocInfo")
    f.a.z<BaseResponse> changeDocInfo(@Body RequestBody body);

    /**
     * 查询检验申请单
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/order/preOrderDetail")
    f.a.z<PrescriptionDetailResponse> queryPreOrderDetail(@Body RequestBody body);

    /**
     * 清空检验列表中的已读、未读
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/check")
    f.a.z<BaseResponse> checkRecord(@Body RequestBody body);


    /**
     * 查询个人资料
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userDoc/myDate")
    f.a.z<DocInfoResponse> queryMyDate(@Body RequestBody body);

    /**
     * 推送
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userDoc/updateUserPush")
    f.a.z<BaseResponse> updateUserPush(@Body RequestBody body);


    /**
     * 查询成药
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/prescription/queryPrescription")
    f.a.z<PrescriptionListResponse> queryPrescriptionList(@Body RequestBody body);


    /**
     * 查询outpatientCloud
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/outpatientCloud/outpatientCloudDoctorApp")
    f.a.z<CloudListResponse> queryOutpatientCloud(@Body RequestBody body);

    /**
     * 改变开立处方的状态
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/outpatientCloud/changeOutpFlag")
    f.a.z<BaseResponse> changeOutpFlag(@Body RequestBody body);

    /**
     * 查询驳回数量
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/prescription/rejectCount")
    f.a.z<DocStatusCountResponse> queryRejectCount(@Body RequestBody body);


    /**
     * 查询现有的模板信息
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/prescriptionModelPage")
    f.a.z<MouldResponse> queryPrescriptionModelPage(@Body RequestBody body);

    /**
     * 查询开放转诊和基础会诊的医生列表
     */
    @POST("http://203.0.113.10:9022/ysgapp/referral/queryReferralBaseDoctorList")
    f.a.z<ReferralResponse> queryReferralBaseDoctorList(@Body RequestBody body);

    /**
     * 修改患者分组
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/category/updatePatientCategory")
    f.a.z<BaseResponse> updatePatientCategory(@Query("tbPatientId") String patientId, @Query("id") String categoryId);

    /**
     * 删除分组
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/category/delGroup")
    f.a.z<BaseResponse> deleteGroup(@Query("id") String groupId);
    /**
     * 添加分组
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/category/addGroup")
    f.a.z<BaseResponse> addGroup(@Query("groupName") String groupName);

    /**
     * 查询患者信息
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/medical/queryPatientInfo4App")
    f.a.z<PrescriptionResponse> queryPatientInfo4App(@Query("diagnoseId") String diagnoseId);

    /**
     * 查询处方模板详情
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/prescriptionModelInfo")
    f.a.z<MouldResponse> getPrescriptionModelDetail(@Query("prescriptionId") String prescriptionId);

    /**
     * 查询处方
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/prescription/prescriptionSecond")
    f.a.z<BaseStringResponse> getPrescriptionSecond(@Query("id") String prescriptionId);

    /**
     * 获取成药详情
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/prescription/queryWesternById")
    f.a.z<MedicineDetailResponse> getWesternMedicineDetail(@Query("id") String id);

    /**
     * 查询给药途径和部位
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/prescription/queryRouteAndSiteById")
    f.a.z<DicResponse> queryRouteAndSiteById(@Query("type") String type, @Query("id") String id,
                                             @Query("helpCode") String helpCode);

    /**
     * 添加病史
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/savePatientMedhisInfoByTemplate4App")
    f.a.z<BaseResponse> savePatientMedHistoryByTemplate(@Body RequestBody body);

    /**
     * 查询价格
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/prescription/queryPrice")
    f.a.z<BaseStringResponse> queryPrice(@Query("id") String id, @Query("number") String number);
    /**
     * 查询基础会诊历史列表
     */
    @POST("http://203.0.113.10:9022/ysgapp/history/queryBaseConsulationListHistory")
    f.a.z<ConsulationResponse> queryBaseConsulationListHistory(@Body RequestBody body);
    /**
     * 添加耗材
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consumables/addConsumables")
    f.a.z<ConsumablesAddDto> addConsumables(@Body RequestBody body);

    /**
     * 取消耗材
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/consumables/cancelConsumables")
    f.a.z<BaseResponse> cancelConsumables(@Query("orderId") String id);
    /**
     * 查询影像会诊诊断和分诊列表
     */
    @POST("http://203.0.113.10:9011/ysgapp/pacs/app/cenDocDiagAndTrigeList")
    f.a.z<ImageConsultationListResponse> queryCenDocDiagAndTrigeList(@Body RequestBody params);


    /**
     * 添加紧急联系人
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/naEmergencyContact/addContact")
    f.a.z<BaseResponse> addEmergencyContact(@Body RequestBody body);

    /**
     * 查询紧急联系人
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/naEmergencyContact/findContact")
    f.a.z<ContactFindVO> findEmergencyContact();


    /**
     * 查询开具影像会诊的医生列表
     */
    @POST("http://203.0.113.10:9011/ysgapp/pacs/app/basDocList")
    f.a.z<ImageConsultationListResponse> queryBasDocList(@Body RequestBody body);

    /**
     * 获取影像展示地址
     */
    @GET("http://203.0.113.10:9011/ysgapp/pacs/pasc/getShowKaYiUrlForApp")
    f.a.z<KaYiUrlResponse> getShowKaYiUrl(@Query("kayiPascId") String kayiPascId);

    /**
     * 获取影像地址
     */
    @GET("http://203.0.113.10:9011/ysgapp/pacs/pasc/getKaYiUrlForApp")
    f.a.z<KaYiUrlResponse> getKaYiUrl(@Query("dispatchType") String dispatchType,
                                      @Query("kayiPascId") String kayiPascId,
                                      @Query("pascType") String pascType,
                                      @Query("kayiCheckPart") String kayiCheckPart,
                                      @Query("docId") String docId,
                                      @Query("docName") String docName);

    /**
     *   查询是否接受会诊
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/whetherAcceptDiagnose")
    f.a.z<BaseResponse> whetherAcceptDiagnose(@Body RequestBody body);

    /**
     *  接收或拒绝影像会诊
     */
    @GET("http://203.0.113.10:9011/ysgapp/pacs/app/acceptOrReject")
    f.a.z<BaseResponse> acceptOrRejectPacs(@Query("dispatchDiagId") String dispatchDiagId,
                                           @Query("diagPascId") String diagPascId,
                                           @Query("dispatchType") String dispatchType,
                                           @Query("flag") String flag);
    /**
     * 查询基础转诊历史列表
     */
    @POST("http://203.0.113.10:9022/ysgapp/history/queryBaseReferralListHistory")
    f.a.z<ReferralResponse> queryBaseReferralListHistory(@Body RequestBody body);


    /**
     * 图片/视频上传接口
     */
    @POST("https://api.clinic.example:20211/chat/imserver/picture/videoUpload")
    f.a.z<PicUploadResponse> uploadVideo(@Body RequestBody body);

    /**
     * 获取预签名URL
     */
    @POST("https://api.clinic.example:20211/chat/imserver/minio/getPresignedUrl")
    f.a.z<BaseStringResponse> getPresignedUrl(@Body RequestBody body);

    /**
     * 视频/图片下载接口 URL
     */

    @GET("http://203.0.113.10:9022/picture/picDownload")
    f.a.z<ResponseBody> downloadPicture(@Query("url") String url);

    @POST("https://api.clinic.example:20211/ysgapp/app/prescription/queryPrescriptionInfoApp")
    f.a.z<Prescription2Response> queryPrescriptionInfoV2(@Body RequestBody body);




    @POST("https://api.clinic.example:20211/ysgapp/app/prescription/savePrescriptionV2")
    f.a.z<BaseStringResponse> savePrescriptionV2(@Body RequestBody body);

    /**
     * 查询处方审核详情
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/hisPrescriptionWesternExamine/examineDetail")
    f.a.z<PrescriptionStatusDto> getPrescriptionExamineDetail(@Query("prescriptionId") String prescriptionId);


    /**
     * 查询患者列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/queryPatientList")
    f.a.z<IMListResponse> queryPatientList(@Body RequestBody body);
    /**
     * 查询历史患者列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/queryHistoryPatientList")
    f.a.z<IMListResponse> queryHistoryPatientList(@Body RequestBody body);
    /**
     * 查询已开具处方
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/queryPassPrescriptionList")
    f.a.z<IMListResponse> queryPassPrescriptionList(@Body RequestBody body);

    /**
     * 查询结束诊断信息
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/endDiagnoseInfo")
    f.a.z<DiagnoseOrderDetailResponse> queryEndDiagnoseInfo(@Body RequestBody body);


    @POST("http://203.0.113.10:9022/ysgapp/cons/queryConsultationList")
    f.a.z<ConsulationResponse> queryConsultationList(@Body RequestBody requestBody);

    @POST("https://api.clinic.example:20211/ysgapp/app/outpatientCloud/queryListByHelpCode")
    f.a.z<SickListResponse> querySickListByHelpCode(@Body RequestBody requestBody);

    @POST("https://api.clinic.example:20211/ysgapp/app/sheard/dictLists")
    f.a.z<DicResponse> queryDictLists(@Body RequestBody requestBody);


    @GET("https://api.clinic.example:20211/ysgapp/app/category/categoryList")
    f.a.z<GroupResponse> listCategories();

    @GET("https://api.clinic.example:20211/ysgapp/app/category/groupList")
    f.a.z<GroupResponse> listGroups();


    @GET("https://api.clinic.example:20211/ysgapp/app/category/groupList")
    f.a.z<PatientListResponse> queryGroupList(@Query("condition") String condition);


    @POST("http://203.0.113.10:9022/ysgapp/cons/queryHospital")
    f.a.z<HospitalResponse> queryHospitalList(@Body RequestBody requestBody);


    @POST("http://203.0.113.10:9022/ysgapp/cons/queryDoctor")
    f.a.z<DoctorResponse> queryDoctor(@Body RequestBody requestBody);


    @POST("http://203.0.113.10:9022/ysgapp/cons/queryDoctor")
    f.a.z<DoctorResponse> queryDoctorInfo(@Body RequestBody requestBody);


    @POST("http://203.0.113.10:9022/ysgapp/cons/queryPatientInfoByIdCard")
    f.a.z<PatientResponse> queryPatientByIdCard(@Body RequestBody requestBody);


    @POST("http://203.0.113.10:9022/ysgapp/cons/saveMedConsultationMobile")
    f.a.z<BaseResponse> saveMedConsultationMobile(@Body RequestBody requestBody);


    @POST("http://203.0.113.10:9022/ysgapp/history/queryProConsulationListHistory")
    f.a.z<ConsulationResponse> queryProConsulationListHistory(@Body RequestBody requestBody);


    @POST("http://203.0.113.10:9022/ysgapp/referral/queryScheDt")
    f.a.z<ScheduleResponse> queryScheduleDetail(@Body RequestBody requestBody);


    @POST("http://203.0.113.10:9022/ysgapp/cons/getDiagnoseId")
    f.a.z<DignoseIdResponse> getDiagnoseId(@Body RequestBody Body);


    @POST("http://203.0.113.10:9022/ysgapp/history/queryProReferralListHistory")
    f.a.z<ReferralResponse> queryProReferralListHistory(@Body RequestBody Body);

    @POST("http://203.0.113.10:9022/ysgapp/cons/addConsultationMobile")
    f.a.z<BaseResponse> sendConsultation(@Body RequestBody Body);

    @POST("http://203.0.113.10:9022/ysgapp/cons/editConsultationMobile")
    f.a.z<BaseResponse> changeConsultation(@Body RequestBody Body);


    @POST("http://203.0.113.10:9022/ysgapp/cons/addFeedback")
    f.a.z<BaseResponse> addFeedback(@Body RequestBody Body);


    @POST("http://203.0.113.10:9022/ysgapp/cons/setDiagnoseId")
    f.a.z<BaseResponse> setDiagnoseId(@Body RequestBody Body);

    /**
     * 更新诊断
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/updateDiagnoseApp")
    f.a.z<BaseResponse> updateDiagnoseApp(@Body RequestBody Body);
    @POST("https://api.clinic.example:20211/ysgapp/app/newConsultation/deptNameLists")
    f.a.z<DoctorResponse> queryDeptNameLists(@Body RequestBody Body);
    @POST("https://api.clinic.example:20211/ysgapp/app/newConsultation/doctorInfoLists")
    f.a.z<DoctorResponse> queryDoctorInfoLists(@Body RequestBody Body);
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/updateIsTop")
    f.a.z<BaseResponse> updateIsTop(@Body RequestBody Body);

    /**
     * 删除处方
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/prescription/delPrescription")
    f.a.z<BaseResponse> deletePrescription(@Body RequestBody body);

    /**
     * 查询处方详情
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/prescription/queryPrescriptionInfoApp")
    f.a.z<PrescriptionResponse> queryPrescriptionInfo(@Body RequestBody body);
    /**
     * 删除处方模板
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/delModel")
    f.a.z<BaseResponse> deletePrescriptionModel(@Query("prescriptionId") String prescriptionId);

    /**
     * 保存处方模板
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/savePrescriptionModel")
    f.a.z<BaseResponse> savePrescriptionModel(@Body RequestBody body);


    /**
     * 查询自己的排班
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/mySchedule")
    f.a.z<DocScheduleVO> queryDoctorSchedule(@Body RequestBody body);

    /**
     * 查询患者预约列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/orderList")
    f.a.z<DocOrderListVO> queryOrderList(@Body RequestBody body);

    /**
     * 查询患者历史预约列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/hisOrderList")
    f.a.z<DocOrderListVO> queryHisOrderList(@Body RequestBody body);

    /**
     * 更新预约
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/updateForOrder")
    f.a.z<BaseResponse> updateForOrder(@Body RequestBody body);

    /**
     * 一键提醒
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/oneKeyAlarm")
    f.a.z<BaseResponse> sendOneKeyAlarm(@Body RequestBody body);

    /**
     * 查询预约之待接中的患者数量
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/waitListCount")
    f.a.z<BaseStringResponse> getWaitListCount();


    /**
     * 查询取消预约的数量
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/cancelCount")
    f.a.z<BaseStringResponse> queryCancelCount(@Body RequestBody body);

    /**
     * 查询预约列表的数量
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/orderListCount")
    f.a.z<BaseStringResponse> getOrderListCount();


    /**
     * 上传文件
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/picture/uploadFile_webUploader")
    f.a.z<PicUploadResponse> uploadFile(@Body RequestBody body);

    /**
     * 查询预约之待接中的患者列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/waitList")
    f.a.z<DocOrderListVO> queryWaitList(@Body RequestBody body);

    /**
     * 查询当前正在就诊的患者
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/currentPatientList")
    f.a.z<DocOrderBaseVO> getCurrentPatientList();

    /**
     * 查询患者状态
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/hisPatientState/queryPatientState")
    f.a.z<RegistrationDetailResponse> queryPatientState(@Body RequestBody body);

    /**
     * 保存患者状态
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/hisPatientState/savePatientState")
    f.a.z<BaseResponse> savePatientState(@Body RequestBody body);


    /**
     * 保存医生团队
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/doctorTeam/saveDoctorTeam")
    f.a.z<BaseResponse> saveDoctorTeam(@Body RequestBody params);

    /**
     * 删除团队成员
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/doctorTeam/delDoctorTeamMember")
    f.a.z<BaseResponse> deleteDoctorTeamMember(@Body RequestBody body);

    /**
     * 修改团队成员
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/doctorTeam/modifyDoctorTeamMember")
    f.a.z<BaseResponse> modifyDoctorTeamMember(@Body RequestBody body);

    /**
     * 获取预约详情
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/patient/appointment/detail")
    f.a.z<PatientProjectDTO> getAppointmentDetail(@Query("appointmentId") String appointmentId);

    /**
     * 医生取消预约
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/patient/appointment/cancelForDoc")
    f.a.z<BaseResponse> cancelAppointmentForDoc(@Body RequestBody body);


    /**
     * 修改预约时间
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/patient/appointment/updateTime")
    f.a.z<BaseResponse> updateAppointmentTime(@Body RequestBody body);


    /**
     * 查询团队信息
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/doctorTeam/teamDetail")
    f.a.z<TeamDetailResponse> getTeamDetail(@Query("id") String id);

    /**
     * 查询是否接受会诊
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/findDoctor/isAcceptConsultation")
    f.a.z<BaseResponse> isAcceptConsultation(@Body RequestBody body);

    /**
     * 查询其它工作者
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/findDoctor/doctorInfoByName")
    f.a.z<DoctorResponse> queryDoctorByName(@Body RequestBody body);


    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/queryImRecordList")
    f.a.z<ChatResponse> queryImRecords(@Body RequestBody body);

    @POST("https://api.clinic.example:20211/ysgapp/app/findDoctor/doctorDetail")
    f.a.z<MineResponse> getDoctorDetail(@Body RequestBody body);

    /**
     * 查询检验检查列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/checkList")
    f.a.z<CheckResponse> queryCheckList(@Body RequestBody body);

    /**
     * 查询协议
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/protocol/queryProtocol")
    f.a.z<QueryProtocolResponse> queryProtocol(@Body RequestBody body);

    /**
     * 查询处方模板
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/prescriptionModelInfo")
    f.a.z<MouldListResponse> getPrescriptionModel(@Query("prescriptionId") String prescriptionId);
}
