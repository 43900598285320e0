/*
 * Declares the HTTP endpoints a doctor-side client uses to reach its backend. They cover login and
 * SMS codes, patient records and groups, prescriptions and their templates, appointments and
 * schedules, consultations and referrals, imaging consultations, meetings, doctor teams and file
 * uploads. Each method carries a complete URL in its @GET or @POST annotation, so Retrofit sends
 * it to that host whatever base URL the client was built with, and the calls are spread over
 * several servers. Each call returns an RxJava 2 Observable whose request goes out only when it is
 * subscribed. POST methods take a prebuilt okhttp RequestBody, and GET methods pass plain strings
 * as query parameters.
 */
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

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Has no implementation of its own: Retrofit builds one at runtime from the annotations. Because
 * the return type is Observable, the Retrofit instance needs the RxJava 2 call adapter. Every
 * response class other than ResponseBody also needs a converter on that instance. Each
 * subscription to a returned Observable performs a fresh HTTP call, so subscribing twice sends the
 * request twice. Some methods point at the same endpoint and differ only in their name or in the
 * class the reply is parsed into. When adding or changing one, check for such siblings so that
 * related screens keep agreeing.
 */
public interface DoctorApiService {

    /**
     * 登录
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userDoc/login")
    Observable<LoginResponse> login(@Body RequestBody body);

    /**
     * 修改密码
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userDoc/passwd")
    Observable<BaseResponse> changePassword(@Body RequestBody params);

    /**
     * 发送短信验证码
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userDoc/sendSms")
    Observable<BaseResponse> sendDoctorSms(@Body RequestBody body);

    /**
     * 患者注册
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/register")
    Observable<BaseResponse> registerPatient(@Body RequestBody body);



    /**
     * 会诊开始
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/startMedConsultationMobile")
    Observable<BaseResponse> startMedConsultationMobile(@Body RequestBody body);


    /**
     * 获取会诊详情
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryConsultationInfoMobile")
    Observable<ConsulationDetailResponse> queryConsultationInfo(@Body RequestBody body);



    /**
     * 增加转诊预约
     */
    @POST("http://203.0.113.10:9022/ysgapp/referral/addReferral")
    Observable<BaseResponse> addReferral(@Body RequestBody body);

    /**
     * 获取所在的部门/科室列表
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryDept")
    Observable<DepartmentResponse> queryDepartments(@Body RequestBody body);



    /**
     * 新建会议
     */
    @POST("http://203.0.113.10:9022/ysgapp/ysx/addMeeting")
    Observable<MeetingResponse> addMeeting(@Body RequestBody body);

    /**
     * 查询版本信息
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/getVision")
    Observable<VersionResponse> getVersion(@Body RequestBody body);


    /**
     * 搜索西药
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/sheard/westernSearch")
    Observable<MedicineResponse> searchWestern(@Body RequestBody body);



    /**
     * 查询部门列表
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryDept")
    Observable<DepartmentResponse> queryDepartmentList(@Body RequestBody body);


    /**
     * 设置是否出诊
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/updateDocSetOut")
    Observable<BaseResponse> updateDocSetOut(@Body RequestBody body);


    /**
     * 修改处方
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/changePrescription")
    Observable<BaseResponse> changePrescription(@Query("id") String id, @Query("type") String type);


    /**
     * 设置会诊已读
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/editConsDoctorStatus")
    Observable<BaseResponse> editConsDoctorStatus(@Body RequestBody body);

    /**
     * 查询预约已完成的患者数量
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/orderDoneCount")
    Observable<BaseStringResponse> queryOrderDoneCount(@Body RequestBody body);



    /**
     * 查询转诊会诊预约的时间段
     */
    @POST("http://203.0.113.10:9022/ysgapp/referral/queryTime")
    Observable<TimeResponse> queryReferralTime(@Body RequestBody body);

    /**
     * 查询开具转诊会诊医院和其下专家的列表
     */
    @POST("http://203.0.113.10:9022/ysgapp/referral/queryReferralProfessorList")
    Observable<ReferralResponse> queryReferralProfessorList(@Body RequestBody body);


    /**
     * 查询医院
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryHospital")
    Observable<HospitalResponse> queryHospital(@Body RequestBody body);

    /**
     * 获取一个可用会议ID
     */
    @POST("http://203.0.113.10:9022/ysgapp/ysx/queryValidMeeting")
    Observable<MeetingResponse> queryValidMeeting(@Body RequestBody body);

    /**
     * 上传图片资源
     */
    @POST("https://api.clinic.example:20211/chat/imserver/picture/insertTbresource")
    Observable<PicUploadResponse> uploadPictureResource(@Body RequestBody body);

    /**
     * 获取患者基础信息
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/category/patientInfo")
    Observable<PatientResponse> getPatientInfo(@Query("id") String patientId);

    /**
     * 查询历史诊断记录
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/category/historyDiagnoseList")
    Observable<RecordResponse> queryHistoryDiagnoseList(@Query("id") String id, @Query("size") String size,
                                                   @Query("current") String current);

    /**
     * 保存会议
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/video/saveMeeting")
    Observable<MeetingResponse> saveMeeting(@Body RequestBody body);

    /**
     * 删除会议
     */
    @POST("http://203.0.113.10:9022/ysgapp/ysx/delMeeting")
    Observable<MeetingResponse> deleteMeeting(@Body RequestBody body);

    /**
     * 查询医生团队列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/doctorTeam/doctorTeamList")
    Observable<TeamListResponse> queryDoctorTeamList(@Body RequestBody body);

    /**
     * 查询电子签名用户信息
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/electronicignature/userInfo")
    Observable<UserInfoBean> getUserInfo(@Body RequestBody body);

    /**
     * 查询个人电子签名
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/electronicignature/userSignature")
    Observable<SignBean> getUserSignature(@Body RequestBody body);

    /**
     * 获取患者用户账号
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/video/getPatUserAccount")
    Observable<AccountRespnonse> getPatUserAccount(@Body RequestBody body);

    /**
     * 发送短信
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/sendSms")
    Observable<BaseResponse> sendPatientSms(@Body RequestBody body);


    /**
     * 查询处置项目
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/patient/project/itemList")
    Observable<NurseItemsVo> queryNurseItems(@Query("chargeItemType") String type);

    /**
     * 移除会议
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/video/removeConference")
    Observable<BaseResponse> removeConference(@Body RequestBody body);

    /**
     * 发送会议ID
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/video/sendConferenceId")
    Observable<BaseResponse> sendConferenceId(@Body RequestBody body);

    /**
     * 创建会议
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/video/createConference")
    Observable<MeetingResponse> createConference(@Body RequestBody body);

    /**
     * 获取医生信息
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userDoc/getDocInfo")
    Observable<DocInfoVO> getDocInfo(@Body RequestBody body);

    /**
     * 修改医生信息
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userDoc/changeDocInfo")
    Observable<BaseResponse> changeDocInfo(@Body RequestBody body);

    /**
     * 查询检验申请单
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/order/preOrderDetail")
    Observable<PrescriptionDetailResponse> queryPreOrderDetail(@Body RequestBody body);

    /**
     * 清空检验列表中的已读、未读
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/check")
    Observable<BaseResponse> checkRecord(@Body RequestBody body);


    /**
     * 查询个人资料
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userDoc/myDate")
    Observable<DocInfoResponse> queryMyDate(@Body RequestBody body);

    /**
     * 推送
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userDoc/updateUserPush")
    Observable<BaseResponse> updateUserPush(@Body RequestBody body);


    /**
     * 查询成药
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/prescription/queryPrescription")
    Observable<PrescriptionListResponse> queryPrescriptionList(@Body RequestBody body);


    /**
     * 查询outpatientCloud
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/outpatientCloud/outpatientCloudDoctorApp")
    Observable<CloudListResponse> queryOutpatientCloud(@Body RequestBody body);

    /**
     * 改变开立处方的状态
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/outpatientCloud/changeOutpFlag")
    Observable<BaseResponse> changeOutpFlag(@Body RequestBody body);

    /**
     * 查询驳回数量
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/prescription/rejectCount")
    Observable<DocStatusCountResponse> queryRejectCount(@Body RequestBody body);


    /**
     * 查询现有的模板信息
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/prescriptionModelPage")
    Observable<MouldResponse> queryPrescriptionModelPage(@Body RequestBody body);

    /**
     * 查询开放转诊和基础会诊的医生列表
     */
    @POST("http://203.0.113.10:9022/ysgapp/referral/queryReferralBaseDoctorList")
    Observable<ReferralResponse> queryReferralBaseDoctorList(@Body RequestBody body);

    /**
     * 修改患者分组
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/category/updatePatientCategory")
    Observable<BaseResponse> updatePatientCategory(@Query("tbPatientId") String patientId, @Query("id") String categoryId);

    /**
     * 删除分组
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/category/delGroup")
    Observable<BaseResponse> deleteGroup(@Query("id") String groupId);
    /**
     * 添加分组
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/category/addGroup")
    Observable<BaseResponse> addGroup(@Query("groupName") String groupName);

    /**
     * 查询患者信息
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/medical/queryPatientInfo4App")
    Observable<PrescriptionResponse> queryPatientInfo4App(@Query("diagnoseId") String diagnoseId);

    /**
     * 查询处方模板详情
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/prescriptionModelInfo")
    Observable<MouldResponse> getPrescriptionModelDetail(@Query("prescriptionId") String prescriptionId);

    /**
     * 查询处方
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/prescription/prescriptionSecond")
    Observable<BaseStringResponse> getPrescriptionSecond(@Query("id") String prescriptionId);

    /**
     * 获取成药详情
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/prescription/queryWesternById")
    Observable<MedicineDetailResponse> getWesternMedicineDetail(@Query("id") String id);

    /**
     * 查询给药途径和部位
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/prescription/queryRouteAndSiteById")
    Observable<DicResponse> queryRouteAndSiteById(@Query("type") String type, @Query("id") String id,
                                             @Query("helpCode") String helpCode);

    /**
     * 添加病史
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/savePatientMedhisInfoByTemplate4App")
    Observable<BaseResponse> savePatientMedHistoryByTemplate(@Body RequestBody body);

    /**
     * 查询价格
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/prescription/queryPrice")
    Observable<BaseStringResponse> queryPrice(@Query("id") String id, @Query("number") String number);
    /**
     * 查询基础会诊历史列表
     */
    @POST("http://203.0.113.10:9022/ysgapp/history/queryBaseConsulationListHistory")
    Observable<ConsulationResponse> queryBaseConsulationListHistory(@Body RequestBody body);
    /**
     * 添加耗材
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consumables/addConsumables")
    Observable<ConsumablesAddDto> addConsumables(@Body RequestBody body);

    /**
     * 取消耗材
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/consumables/cancelConsumables")
    Observable<BaseResponse> cancelConsumables(@Query("orderId") String id);
    /**
     * 查询影像会诊诊断和分诊列表
     */
    @POST("http://203.0.113.10:9011/ysgapp/pacs/app/cenDocDiagAndTrigeList")
    Observable<ImageConsultationListResponse> queryCenDocDiagAndTrigeList(@Body RequestBody params);


    /**
     * 添加紧急联系人
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/naEmergencyContact/addContact")
    Observable<BaseResponse> addEmergencyContact(@Body RequestBody body);

    /**
     * 查询紧急联系人
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/naEmergencyContact/findContact")
    Observable<ContactFindVO> findEmergencyContact();


    /**
     * 查询开具影像会诊的医生列表
     */
    @POST("http://203.0.113.10:9011/ysgapp/pacs/app/basDocList")
    Observable<ImageConsultationListResponse> queryBasDocList(@Body RequestBody body);

    /**
     * 获取影像展示地址
     */
    @GET("http://203.0.113.10:9011/ysgapp/pacs/pasc/getShowKaYiUrlForApp")
    Observable<KaYiUrlResponse> getShowKaYiUrl(@Query("kayiPascId") String kayiPascId);

    /**
     * 获取影像地址
     */
    @GET("http://203.0.113.10:9011/ysgapp/pacs/pasc/getKaYiUrlForApp")
    Observable<KaYiUrlResponse> getKaYiUrl(@Query("dispatchType") String dispatchType,
                                      @Query("kayiPascId") String kayiPascId,
                                      @Query("pascType") String pascType,
                                      @Query("kayiCheckPart") String kayiCheckPart,
                                      @Query("docId") String docId,
                                      @Query("docName") String docName);

    /**
     *   查询是否接受会诊
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/whetherAcceptDiagnose")
    Observable<BaseResponse> whetherAcceptDiagnose(@Body RequestBody body);

    /**
     *  接收或拒绝影像会诊
     */
    @GET("http://203.0.113.10:9011/ysgapp/pacs/app/acceptOrReject")
    Observable<BaseResponse> acceptOrRejectPacs(@Query("dispatchDiagId") String dispatchDiagId,
                                           @Query("diagPascId") String diagPascId,
                                           @Query("dispatchType") String dispatchType,
                                           @Query("flag") String flag);
    /**
     * 查询基础转诊历史列表
     */
    @POST("http://203.0.113.10:9022/ysgapp/history/queryBaseReferralListHistory")
    Observable<ReferralResponse> queryBaseReferralListHistory(@Body RequestBody body);


    /**
     * 图片/视频上传接口
     */
    @POST("https://api.clinic.example:20211/chat/imserver/picture/videoUpload")
    Observable<PicUploadResponse> uploadVideo(@Body RequestBody body);

    /**
     * 获取预签名URL
     */
    @POST("https://api.clinic.example:20211/chat/imserver/minio/getPresignedUrl")
    Observable<BaseStringResponse> getPresignedUrl(@Body RequestBody body);

    /**
     * 视频/图片下载接口 URL
     */

    @GET("http://203.0.113.10:9022/picture/picDownload")
    Observable<ResponseBody> downloadPicture(@Query("url") String url);

    /**
     * Posts to the same prescription-info endpoint as queryPrescriptionInfo further down. This one
     * parses the reply into Prescription2Response, while the other uses PrescriptionResponse. The
     * request is identical either way, so a caller picks the method by which response model its
     * screen reads. If the server changes the reply shape, both response classes must still be
     * able to parse it.
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/prescription/queryPrescriptionInfoApp")
    Observable<Prescription2Response> queryPrescriptionInfoV2(@Body RequestBody body);




    /**
     * Saves a prescription through the V2 save endpoint. The body is sent exactly as the caller
     * encoded it, including its media type, because a RequestBody parameter skips any converter.
     * The reply is parsed as BaseStringResponse, so whatever the server returns for the saved
     * prescription arrives as a single string value, not as a structured object.
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/prescription/savePrescriptionV2")
    Observable<BaseStringResponse> savePrescriptionV2(@Body RequestBody body);

    /**
     * 查询处方审核详情
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/hisPrescriptionWesternExamine/examineDetail")
    Observable<PrescriptionStatusDto> getPrescriptionExamineDetail(@Query("prescriptionId") String prescriptionId);


    /**
     * 查询患者列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/queryPatientList")
    Observable<IMListResponse> queryPatientList(@Body RequestBody body);
    /**
     * 查询历史患者列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/queryHistoryPatientList")
    Observable<IMListResponse> queryHistoryPatientList(@Body RequestBody body);
    /**
     * 查询已开具处方
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/queryPassPrescriptionList")
    Observable<IMListResponse> queryPassPrescriptionList(@Body RequestBody body);

    /**
     * 查询结束诊断信息
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/endDiagnoseInfo")
    Observable<DiagnoseOrderDetailResponse> queryEndDiagnoseInfo(@Body RequestBody body);


    /**
     * Lists consultations from the consultation server. The reply uses the same
     * ConsulationResponse class as the base and pro consultation history queries. A change to that
     * class therefore affects the current list and both history lists together. The body's filter
     * and paging fields are built entirely by the caller.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryConsultationList")
    Observable<ConsulationResponse> queryConsultationList(@Body RequestBody requestBody);

    /**
     * Searches diseases by help code, a lookup key the caller places in the JSON body. The results
     * are parsed into SickListResponse. Like every POST here, nothing is validated on the client,
     * so an empty or missing search field is sent as-is and the server decides what it returns.
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/outpatientCloud/queryListByHelpCode")
    Observable<SickListResponse> querySickListByHelpCode(@Body RequestBody requestBody);

    /**
     * Fetches dictionary lists. The reply uses the same DicResponse class as
     * queryRouteAndSiteById, so both lookups feed one parsed model. That GET variant filters by
     * type, id and help code as query parameters, while this POST variant takes its criteria from
     * the body the caller builds.
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/sheard/dictLists")
    Observable<DicResponse> queryDictLists(@Body RequestBody requestBody);


    /**
     * Takes no arguments, so the request carries no parameters at all. Any scoping of which
     * categories come back, for example to the logged-in doctor, must come from headers or session
     * state added outside this interface, such as by an OkHttp interceptor.
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/category/categoryList")
    Observable<GroupResponse> listCategories();

    @GET("https://api.clinic.example:20211/ysgapp/app/category/groupList")
    Observable<GroupResponse> listGroups();


    /**
     * Sends condition as a query parameter on the group-list path. A null condition is dropped
     * from the URL, and a non-null value is URL-encoded by Retrofit. For example, a condition
     * containing a space reaches the server encoded, not raw. The reply is read as a patient list,
     * where listGroups reads the same path as group data.
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/category/groupList")
    Observable<PatientListResponse> queryGroupList(@Query("condition") String condition);


    /**
     * Targets the same hospital endpoint as queryHospital and returns the same HospitalResponse
     * type. The two methods are interchangeable for a given body. A change to one endpoint path
     * should be mirrored in the other, or the two callers will reach different servers.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryHospital")
    Observable<HospitalResponse> queryHospitalList(@Body RequestBody requestBody);


    /**
     * Queries doctors on the consultation server and parses the reply into DoctorResponse.
     * queryDoctorInfo just below uses the identical path and type. Which of the two a caller uses
     * makes no difference on the wire; only the body contents decide what is returned.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryDoctor")
    Observable<DoctorResponse> queryDoctor(@Body RequestBody requestBody);


    /**
     * Identical in URL, method and response type to queryDoctor above, so the request depends only
     * on the body. The same DoctorResponse class is also used by queryDeptNameLists,
     * queryDoctorInfoLists and queryDoctorByName. It must therefore accept the reply shapes of all
     * these endpoints.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryDoctor")
    Observable<DoctorResponse> queryDoctorInfo(@Body RequestBody requestBody);


    /**
     * Looks a patient up by identity card number carried in the body, on the consultation server.
     * The reply is parsed into the same PatientResponse class as getPatientInfo, which instead
     * takes a patient id as a GET query on another host. Fields one endpoint omits will be left
     * unset in the shared model.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryPatientInfoByIdCard")
    Observable<PatientResponse> queryPatientByIdCard(@Body RequestBody requestBody);


    /**
     * Saves a consultation from the mobile client. It sits beside sendConsultation,
     * changeConsultation and startMedConsultationMobile, which post to separate add, edit and
     * start endpoints. The order in which those are called, for example whether save must precede
     * start, is decided by the callers and the server, not by this interface.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/saveMedConsultationMobile")
    Observable<BaseResponse> saveMedConsultationMobile(@Body RequestBody requestBody);


    /**
     * Lists pro consultation history, the counterpart of queryBaseConsulationListHistory on the
     * same history path family. Both return ConsulationResponse, so the same list rendering can
     * read either. The body decides paging and filtering; nothing here limits page size.
     */
    @POST("http://203.0.113.10:9022/ysgapp/history/queryProConsulationListHistory")
    Observable<ConsulationResponse> queryProConsulationListHistory(@Body RequestBody requestBody);


    /**
     * Requests schedule details from the referral service. The reply is parsed as
     * ScheduleResponse, unlike queryReferralTime on the same service, which returns TimeResponse.
     * Callers building a referral booking may need both: this method for schedule data, and the
     * time query for available slots.
     */
    @POST("http://203.0.113.10:9022/ysgapp/referral/queryScheDt")
    Observable<ScheduleResponse> queryScheduleDetail(@Body RequestBody requestBody);


    /**
     * Obtains a diagnose id from the consultation server, read from DignoseIdResponse.
     * setDiagnoseId below posts one back to the same server. Any flow that links a consultation to
     * a diagnosis must pass this value on unchanged. The interface itself keeps no state between
     * the two calls.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/getDiagnoseId")
    Observable<DignoseIdResponse> getDiagnoseId(@Body RequestBody Body);


    /**
     * Lists pro referral history, pairing with queryBaseReferralListHistory. Both reuse
     * ReferralResponse, the same class returned by queryReferralProfessorList and
     * queryReferralBaseDoctorList. That one model therefore has to parse doctor lists as well as
     * history records.
     */
    @POST("http://203.0.113.10:9022/ysgapp/history/queryProReferralListHistory")
    Observable<ReferralResponse> queryProReferralListHistory(@Body RequestBody Body);

    /**
     * Creates a consultation through the add endpoint, while changeConsultation edits one through
     * the edit endpoint. Both return only BaseResponse, so the caller learns just the outcome
     * status, not the created or changed record. A list must be refetched, for example with
     * queryConsultationList, to see the result.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/addConsultationMobile")
    Observable<BaseResponse> sendConsultation(@Body RequestBody Body);

    /**
     * Edits an existing consultation. Which consultation is changed is decided entirely by the
     * identifiers the caller puts in the body. A body without them reaches the server unchanged,
     * because no client-side check exists here.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/editConsultationMobile")
    Observable<BaseResponse> changeConsultation(@Body RequestBody Body);


    /**
     * Posts feedback to the consultation server and returns only a status wrapper. Since
     * RequestBody bypasses converters, the caller must set a media type the server accepts when
     * creating the body. The usual choice is JSON for these endpoints, but that is not enforced
     * here.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/addFeedback")
    Observable<BaseResponse> addFeedback(@Body RequestBody Body);


    /**
     * Posts a diagnose id back to the consultation server, normally one first obtained through
     * getDiagnoseId. The reply is a bare BaseResponse. Success must be judged from its fields,
     * because an HTTP success status alone still delivers a parsed body that may report failure.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/setDiagnoseId")
    Observable<BaseResponse> setDiagnoseId(@Body RequestBody Body);

    /**
     * 更新诊断
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/updateDiagnoseApp")
    Observable<BaseResponse> updateDiagnoseApp(@Body RequestBody Body);
    /**
     * Fetches department name lists for the newer consultation flow, yet parses the reply into
     * DoctorResponse, not DepartmentResponse. Callers therefore read department names out of the
     * doctor model. Changing that model's fields can break this call too.
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/newConsultation/deptNameLists")
    Observable<DoctorResponse> queryDeptNameLists(@Body RequestBody Body);
    /**
     * Lists doctor information for the newer consultation flow, on the main API host. It parallels
     * queryDoctor on the consultation server, and both parse into DoctorResponse. Which one a
     * screen should use depends on the flow it belongs to, not on the reply type.
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/newConsultation/doctorInfoLists")
    Observable<DoctorResponse> queryDoctorInfoLists(@Body RequestBody Body);
    /**
     * Toggles the pinned-to-top state of a consultation conversation. It returns only a status
     * wrapper, so a list that shows pinned items first, such as queryPatientList, must be reloaded
     * for the new order to appear.
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/updateIsTop")
    Observable<BaseResponse> updateIsTop(@Body RequestBody Body);

    /**
     * 删除处方
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/prescription/delPrescription")
    Observable<BaseResponse> deletePrescription(@Body RequestBody body);

    /**
     * 查询处方详情
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/prescription/queryPrescriptionInfoApp")
    Observable<PrescriptionResponse> queryPrescriptionInfo(@Body RequestBody body);
    /**
     * 删除处方模板
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/delModel")
    Observable<BaseResponse> deletePrescriptionModel(@Query("prescriptionId") String prescriptionId);

    /**
     * 保存处方模板
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/savePrescriptionModel")
    Observable<BaseResponse> savePrescriptionModel(@Body RequestBody body);


    /**
     * 查询自己的排班
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/mySchedule")
    Observable<DocScheduleVO> queryDoctorSchedule(@Body RequestBody body);

    /**
     * 查询患者预约列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/orderList")
    Observable<DocOrderListVO> queryOrderList(@Body RequestBody body);

    /**
     * 查询患者历史预约列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/hisOrderList")
    Observable<DocOrderListVO> queryHisOrderList(@Body RequestBody body);

    /**
     * 更新预约
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/updateForOrder")
    Observable<BaseResponse> updateForOrder(@Body RequestBody body);

    /**
     * 一键提醒
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/oneKeyAlarm")
    Observable<BaseResponse> sendOneKeyAlarm(@Body RequestBody body);

    /**
     * 查询预约之待接中的患者数量
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/waitListCount")
    Observable<BaseStringResponse> getWaitListCount();


    /**
     * 查询取消预约的数量
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/cancelCount")
    Observable<BaseStringResponse> queryCancelCount(@Body RequestBody body);

    /**
     * 查询预约列表的数量
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/orderListCount")
    Observable<BaseStringResponse> getOrderListCount();


    /**
     * 上传文件
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/picture/uploadFile_webUploader")
    Observable<PicUploadResponse> uploadFile(@Body RequestBody body);

    /**
     * 查询预约之待接中的患者列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/waitList")
    Observable<DocOrderListVO> queryWaitList(@Body RequestBody body);

    /**
     * 查询当前正在就诊的患者
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/appointmentDoc/currentPatientList")
    Observable<DocOrderBaseVO> getCurrentPatientList();

    /**
     * 查询患者状态
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/hisPatientState/queryPatientState")
    Observable<RegistrationDetailResponse> queryPatientState(@Body RequestBody body);

    /**
     * 保存患者状态
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/hisPatientState/savePatientState")
    Observable<BaseResponse> savePatientState(@Body RequestBody body);


    /**
     * 保存医生团队
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/doctorTeam/saveDoctorTeam")
    Observable<BaseResponse> saveDoctorTeam(@Body RequestBody params);

    /**
     * 删除团队成员
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/doctorTeam/delDoctorTeamMember")
    Observable<BaseResponse> deleteDoctorTeamMember(@Body RequestBody body);

    /**
     * 修改团队成员
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/doctorTeam/modifyDoctorTeamMember")
    Observable<BaseResponse> modifyDoctorTeamMember(@Body RequestBody body);

    /**
     * 获取预约详情
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/patient/appointment/detail")
    Observable<PatientProjectDTO> getAppointmentDetail(@Query("appointmentId") String appointmentId);

    /**
     * 医生取消预约
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/patient/appointment/cancelForDoc")
    Observable<BaseResponse> cancelAppointmentForDoc(@Body RequestBody body);


    /**
     * 修改预约时间
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/patient/appointment/updateTime")
    Observable<BaseResponse> updateAppointmentTime(@Body RequestBody body);


    /**
     * 查询团队信息
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/doctorTeam/teamDetail")
    Observable<TeamDetailResponse> getTeamDetail(@Query("id") String id);

    /**
     * 查询是否接受会诊
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/findDoctor/isAcceptConsultation")
    Observable<BaseResponse> isAcceptConsultation(@Body RequestBody body);

    /**
     * 查询其它工作者
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/findDoctor/doctorInfoByName")
    Observable<DoctorResponse> queryDoctorByName(@Body RequestBody body);


    /**
     * Fetches instant-message chat records for a consultation, parsed into ChatResponse. Paging or
     * which conversation is read comes entirely from the caller's body. Each subscription makes a
     * new request, so polling for new messages means resubscribing or issuing a fresh call.
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/queryImRecordList")
    Observable<ChatResponse> queryImRecords(@Body RequestBody body);

    /**
     * Fetches one doctor's detail from the find-doctor service and parses it into MineResponse,
     * the class a profile page would read. getDocInfo and queryMyDate return the logged-in
     * doctor's data through their own response types, while this call looks up whichever doctor
     * the body names.
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/findDoctor/doctorDetail")
    Observable<MineResponse> getDoctorDetail(@Body RequestBody body);

    /**
     * 查询检验检查列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/checkList")
    Observable<CheckResponse> queryCheckList(@Body RequestBody body);

    /**
     * 查询协议
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/protocol/queryProtocol")
    Observable<QueryProtocolResponse> queryProtocol(@Body RequestBody body);

    /**
     * 查询处方模板
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/prescriptionModelInfo")
    Observable<MouldListResponse> getPrescriptionModel(@Query("prescriptionId") String prescriptionId);
}
