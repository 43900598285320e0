/*
 * Declares the app's server endpoints as a Retrofit interface, covering doctor login, appointment
 * queues, prescriptions, teams, electronic signatures, video meetings and uploads. Each method
 * maps to one absolute URL, so the Retrofit base URL does not apply. Most paths share the
 * /app/api/app prefix, but getPresignedUrl, insertPicture and uploadVideo near the end use
 * chat/imserver paths. Every method returns a cold RxJava Observable: no request goes out until
 * something subscribes, and each new subscription sends the request again. POST methods forward a
 * caller-built OkHttp RequestBody unchanged, leaving its encoding and content type to the caller,
 * while GET methods send their arguments as query parameters.
 */
package app.network.api;

import com.rest.response.AccountRespnonse;
import com.rest.response.AuthOauthVo;
import com.rest.response.BaseBooleanResponse;
import com.rest.response.BaseResponse;
import com.rest.response.BaseStringResponse;
import com.rest.response.ChatResponse;
import com.rest.response.CheckResponse;
import com.rest.response.CloudListResponse;
import com.rest.response.ConsultOrderDetailResponse;
import com.rest.response.ConsultOrderFinishResponse;
import com.rest.response.ConsultOrderListResponse;
import com.rest.response.ConsultResponse;
import com.rest.response.ConsumablesAddDto;
import com.rest.response.ContactFindVO;
import com.rest.response.DiagnoseOrderDetailResponse;
import com.rest.response.DicResponse;
import com.rest.response.DocInfoResponse;
import com.rest.response.DocInfoVO;
import com.rest.response.DocOrderBaseVO;
import com.rest.response.DocOrderListVO;
import com.rest.response.DocScheduleVO;
import com.rest.response.DocStatusCountResponse;
import com.rest.response.DoctorResponse;
import com.rest.response.DrugResponse;
import com.rest.response.GroupResponse;
import com.rest.response.IMListResponse;
import com.rest.response.LoginResponse;
import com.rest.response.MedicineDetailResponse;
import com.rest.response.MedicineResponse;
import com.rest.response.MeetingResponse;
import com.rest.response.MineResponse;
import com.rest.response.MouldListResponse;
import com.rest.response.MouldResponse;
import com.rest.response.NurseItemsVo;
import com.rest.response.OauthStatusResponse;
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
import com.rest.response.RegistrationDetailResponse;
import com.rest.response.SickListResponse;
import com.rest.response.SignBean;
import com.rest.response.SocPolicyVerifyResponse;
import com.rest.response.TeamDetailResponse;
import com.rest.response.TeamListResponse;
import com.rest.response.UserInfoBean;
import com.rest.response.VersionResponse;
import com.rest.response.WasteListResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit.create builds the implementation of this interface. That Retrofit instance needs a call
 * adapter for io.reactivex.Observable and a converter for the com.rest.response types; without
 * them, invoking a method throws IllegalArgumentException. Because every annotation holds a full
 * URL, changing the host means editing each string here. Results checked by the mappers in this
 * package can be piped through them with Observable.map, for example DocOrderListVO from
 * getWaitList or RecordResponse from getHistoryDiagnoseList.
 */
public interface ApiService {

    /**
     * 医生登录
     *
     * @param body (REQUIRED)
     * @return LoginResponse 状态信息
     * @httpMehtod POST
     * @methodPath /userDoc/login
     */

    @POST("https://api.hospital.example/app/api/app/userDoc/login")
    Observable<LoginResponse> login(@Body RequestBody body);


    /**
     * 手机获取验证码
     *
     * @param body (REQUIRED)
     * @return BaseResponse 状态信息
     * @httpMehtod POST
     * @methodPath /userDoc/sendSms
     */

    @POST("https://api.hospital.example/app/api/app/userDoc/sendSms")
    Observable<BaseResponse> sendSmsToDoctor(@Body RequestBody body);

    /**
     * This differs from sendSmsToDoctor only in the userPatient path segment. The body is passed
     * through unchanged, so the caller picks the kind of account by picking the method.
     */
    @POST("https://api.hospital.example/app/api/app/userPatient/sendSms")
    Observable<BaseResponse> sendSmsToPatient(@Body RequestBody body);

    /**
     * Nothing in this interface links registration to sendSmsToPatient. Any data obtained in that
     * earlier step has to travel inside the body the caller builds.
     */
    @POST("https://api.hospital.example/app/api/app/userPatient/register")
    Observable<BaseResponse> register(@Body RequestBody body);


    /**
     * 验证验证码以及姓名，权限状态等，并查询信息到前台
     *
     * @return BaseResponse 状态信息
     * @httpMehtod GET
     * @methodPath /userDoc/validateInfo2pass
     */
    @GET("https://api.hospital.example/app/api/app/userDoc/validateInfo2pass")
    Observable<BaseResponse> validateInfoToPass(@Query("code") String code, @Query("phone") String phone, @Query("userName") String userName);

    /**
     * 保存新密码和用户名
     *
     * @return BaseResponse 状态信息
     * @httpMehtod GET
     * @methodPath /userDoc/editPass
     */
    @GET("https://api.hospital.example/app/api/app/userDoc/editPass")
    Observable<BaseResponse> editPassword(@Query("userName") String userName, @Query("password") String password);

    /**
     * 修改密码
     *
     * @param body (REQUIRED)
     * @return BaseResponse 返回一个状态信息：状态码跟状态消息
     * @httpMehtod POST
     * @methodPath /userDoc/passwd
     */

    @POST("https://api.hospital.example/app/api/app/userDoc/passwd")
    Observable<BaseResponse> changePassword(@Body RequestBody body);


    /**
     * 登出
     *
     * @param body (REQUIRED)
     * @return BaseResponse 状态信息
     * @httpMehtod POST
     * @methodPath /userDoc/logOut
     */

    @POST("https://api.hospital.example/app/api/app/userDoc/logOut")
    Observable<BaseResponse> logOut(@Body RequestBody body);


    /**
     * 获取企业微信用户信息
     *
     * @return LoginResponse 状态信息
     * @httpMehtod GET
     * @methodPath /userDoc/loginByQywx
     */

    @GET("https://api.hospital.example/app/api/app/userDoc/loginByQywx")
    Observable<LoginResponse> loginByQywx(@Query("code") String code);


    /**
     * push
     *
     * @param body (REQUIRED)
     * @return BaseResponse 返回一个状态信息：状态码跟状态消息
     * @httpMehtod POST
     * @methodPath /userDoc/updateUserPush
     */

    @POST("https://api.hospital.example/app/api/app/userDoc/updateUserPush")
    Observable<BaseResponse> updateUserPush(@Body RequestBody body);

    /**
     * 修改图文问诊推送状态
     *
     * @param body (REQUIRED)
     * @return BaseResponse 返回一个状态信息：状态码跟状态消息
     */

    @POST("https://api.hospital.example/app/api/app/findDoctor/isAcceptConsultation")
    Observable<BaseResponse> isAcceptConsultation(@Body RequestBody body);


    /**
     * 修改文诊单状态
     *
     * @param body (REQUIRED)
     * @return BaseResponse 返回一个状态信息：状态码跟状态消息
     */

    @POST("https://api.hospital.example/app/api/app/consultation/updateDiagnoseApp")
    Observable<BaseResponse> updateDiagnose(@Body RequestBody body);


    /**
     * 咨询订单列表
     *
     * @param nurseId 护士id
     * @param status 护士接单状态
     * @param size 每页条数
     * @return ConsultOrderListResponse
     * @httpMehtod GET
     * @methodPath /nurse/findNurseConsultList
     */

    @GET("https://api.hospital.example/app/api/app/nurse/findNurseConsultList")
    Observable<ConsultOrderListResponse> findNurseConsultList(@Query("nurseId") String nurseId, @Query("status") String status, @Query("size") String size);

    //各状态订单数量
    @GET("https://api.hospital.example/app/api/app/nurse/getCountOfOrderStatus")
    Observable<ConsultResponse> getCountOfOrderStatus();

    /**
     * 接收订单
     * 
     * @param diagnoseId 接收订单
     */
    @GET("https://api.hospital.example/app/api/app/nurse/orderReceiving")
    Observable<BaseResponse> receiveOrder(@Query("diagnoseId") String diagnoseId);

    /**
     * 拒绝订单
     * 
     * @param diagnoseId
     */
    @GET("https://api.hospital.example/app/api/app/nurse/refuseOrder")
    Observable<BaseResponse> refuseOrder(@Query("diagnoseId") String diagnoseId);

    /**
     * 修改护士收费信息
     */
    @POST("https://api.hospital.example/app/api/app/nurse/returnPremium")
    Observable<BaseResponse> returnPremium(@Body RequestBody body);

    /**
     * 获取护士处方
     * 
     * @param diagnoseId
     */
    @GET("https://api.hospital.example/app/api/app/medical/queryPatientInfo4App")
    Observable<PrescriptionResponse> queryPatientInfo(@Query("diagnoseId") String diagnoseId);

    /**
     * 保存处方V2
     * @param body
     */
    @POST("https://api.hospital.example/app/api/app/prescription/savePrescriptionV2")
    Observable<BaseStringResponse> savePrescriptionV2(@Body RequestBody body);

    /**
     * 获取接诊倒计时
     * @param diagnoseId
     */
    @GET("https://api.hospital.example/app/api/app/order/patientPrescriptionOrder")
    Observable<BaseStringResponse> getPatientPrescriptionOrder(@Query("diagnoseId") String diagnoseId);

    /**
     * 完成咨询
     */
    @GET("https://api.hospital.example/app/api/app/nurse/finishConsult")
    Observable<ConsultOrderFinishResponse> finishConsult(@Query("diagnoseId") String diagnoseId);

    /**
     * 获取护士详情
     * @param diagnoseId
     */
    @GET("https://api.hospital.example/app/api/app/nurse/detail")
    Observable<ConsultOrderDetailResponse> getNurseDetail(@Query("diagnoseId") String diagnoseId);


    //医生取消预约
    @POST("https://api.hospital.example/app/api/app/patient/appointment/cancelForDoc")
    Observable<BaseResponse> cancelAppointmentForDoc(@Body RequestBody body);

    /**
     * The schedule is read through a POST, so its query fields travel in the body. The Observable
     * emits one DocScheduleVO per subscription, so subscribing again, for example on a refresh,
     * repeats the request.
     */
    @POST("https://api.hospital.example/app/api/app/appointmentDoc/mySchedule")
    Observable<DocScheduleVO> getMySchedule(@Body RequestBody body);

    //更新停诊状态
    @POST("https://api.hospital.example/app/api/app/appointmentDoc/updateDocSetOut")
    Observable<BaseResponse> updateDocSetOut(@Body RequestBody body);

    //一键通知
    @POST("https://api.hospital.example/app/api/app/appointmentDoc/oneKeyAlarm")
    Observable<BaseResponse> oneKeyAlarm(@Body RequestBody body);

    //等待就诊接口
    @POST("https://api.hospital.example/app/api/app/appointmentDoc/waitList")
    Observable<DocOrderListVO> getWaitList(@Body RequestBody body);

    //所有预约单
    @POST("https://api.hospital.example/app/api/app/appointmentDoc/orderList")
    Observable<DocOrderListVO> getOrderList(@Body RequestBody body);

    //更新预约信息
    @POST("https://api.hospital.example/app/api/app/appointmentDoc/updateForOrder")
    Observable<BaseResponse> updateForOrder(@Body RequestBody body);

    //我的出诊时间
    @POST("https://api.hospital.example/app/api/app/userDoc/myDate")
    Observable<DocInfoResponse> getMyDate(@Body RequestBody body);

    //修改我的信息
    @POST("https://api.hospital.example/app/api/app/userDoc/changeDocInfo")
    Observable<BaseResponse> changeDocInfo(@Body RequestBody body);

    /**
     * This returns DocInfoVO, while the neighbouring userDoc/myDate call yields DocInfoResponse.
     * They are separate types, so code reading one cannot assume the other's shape.
     */
    @POST("https://api.hospital.example/app/api/app/userDoc/getDocInfo")
    Observable<DocInfoVO> getDocInfo(@Body RequestBody body);

    //获取当前接诊列表
    @GET("https://api.hospital.example/app/api/app/appointmentDoc/currentPatientList")
    Observable<DocOrderBaseVO> getCurrentPatientList();

    /**
     * Unlike getCancelCount and getOrderDoneCount, which post a body, this takes no arguments. The
     * count comes back as a BaseStringResponse, the same type the other count endpoints use, not
     * as a numeric type. Any arithmetic or comparison therefore needs the caller to parse it and
     * to decide what an empty or non-numeric value means.
     */
    @GET("https://api.hospital.example/app/api/app/appointmentDoc/orderListCount")
    Observable<BaseStringResponse> getOrderListCount();

    //爽约数量
    @POST("https://api.hospital.example/app/api/app/appointmentDoc/cancelCount")
    Observable<BaseStringResponse> getCancelCount(@Body RequestBody body);

    //等待就诊的数量
    @GET("https://api.hospital.example/app/api/app/appointmentDoc/waitListCount")
    Observable<BaseStringResponse> getWaitListCount();

    //已完成的数量
    @POST("https://api.hospital.example/app/api/app/appointmentDoc/orderDoneCount")
    Observable<BaseStringResponse> getOrderDoneCount(@Body RequestBody body);



    //扫码接诊
    @POST("https://api.hospital.example/app/api/app/appointmentDoc/hisOrderList")
    Observable<DocOrderListVO> getHisOrderList(@Body RequestBody body);

    //废弃物记录
    @POST("https://api.hospital.example/app/api/app/appointmentDoc/waste/add")
    Observable<BaseBooleanResponse> addWaste(@Body RequestBody body);

    /**
     * Pairs with addWaste on the same waste/ path and also answers with BaseBooleanResponse, so
     * one result handler can serve both. No identifier appears in the signature, so any record key
     * has to be inside the body.
     */
    @POST("https://api.hospital.example/app/api/app/appointmentDoc/waste/update")
    Observable<BaseBooleanResponse> updateWaste(@Body RequestBody body);

    /**
     * Waste records are read through a POST, so any paging or filter criteria go in the caller's
     * body. The result type, WasteListResponse, differs from the BaseBooleanResponse returned by
     * the add and update calls.
     */
    @POST("https://api.hospital.example/app/api/app/appointmentDoc/waste/list")
    Observable<WasteListResponse> getWasteList(@Body RequestBody body);

    //查询病人预约详情
    @GET("https://api.hospital.example/app/api/app/patient/appointment/detail")
    Observable<PatientProjectDTO> getAppointmentDetail(@Query("appointmentId") String appointmentId);

    /**
     * Sits under the video/ path alongside createConference and the other meeting calls. The
     * response type is spelled AccountRespnonse exactly as imported, and renaming it here alone
     * would break compilation.
     */
    @POST("https://api.hospital.example/app/api/app/video/getPatUserAccount")
    Observable<AccountRespnonse> getPatientUserAccount(@Body RequestBody body);

    /**
     * 护士耗材信息相关
     */

    @GET("https://api.hospital.example/app/api/app/patient/project/itemList")
    Observable<NurseItemsVo> getProjectItems(@Query("chargeItemType") String chargeItemType);

    /**
     * Answers with ConsumablesAddDto rather than BaseResponse. cancelConsumables below takes only
     * an orderId, so the id the caller later cancels by must be obtained before that call is made.
     */
    @POST("https://api.hospital.example/app/api/app/consumables/addConsumables")
    Observable<ConsumablesAddDto> addConsumables(@Body RequestBody body);

    /**
     * The only key is orderId in the query string. Retrofit leaves out a query parameter whose
     * value is null, so passing null still sends the request, just with no orderId, instead of
     * failing locally.
     */
    @GET("https://api.hospital.example/app/api/app/consumables/cancelConsumables")
    Observable<BaseResponse> cancelConsumables(@Query("orderId") String orderId);


    //医生团队
    @GET("https://api.hospital.example/app/api/app/doctorTeam/teamDetail")
    Observable<TeamDetailResponse> getTeamDetail(@Query("id") String id);

    /**
     * Teams are listed through a POST body, whereas getTeamDetail fetches one team by id in the
     * query string. The list and the detail come back as different types, TeamListResponse and
     * TeamDetailResponse.
     */
    @POST("https://api.hospital.example/app/api/app/doctorTeam/doctorTeamList")
    Observable<TeamListResponse> getDoctorTeamList(@Body RequestBody body);

    /**
     * This shares the doctorTeam path with the two member calls below, and all three return
     * BaseResponse. Success has to be read from that status code and message rather than from a
     * returned object.
     */
    @POST("https://api.hospital.example/app/api/app/doctorTeam/saveDoctorTeam")
    Observable<BaseResponse> saveDoctorTeam(@Body RequestBody body);

    /**
     * Changing a member and removing a member are two separate endpoints. Both post a caller-built
     * body and both answer with BaseResponse.
     */
    @POST("https://api.hospital.example/app/api/app/doctorTeam/modifyDoctorTeamMember")
    Observable<BaseResponse> modifyDoctorTeamMember(@Body RequestBody body);

    /**
     * Removal uses a POST with a body rather than HTTP DELETE. No query parameter is declared, so
     * the member to remove has to be identified inside that body.
     */
    @POST("https://api.hospital.example/app/api/app/doctorTeam/delDoctorTeamMember")
    Observable<BaseResponse> deleteDoctorTeamMember(@Body RequestBody body);


    //云门诊
    @POST("https://api.hospital.example/app/api/app/outpatientCloud/outpatientCloudDoctorApp")
    Observable<CloudListResponse> getOutpatientCloudList(@Body RequestBody body);

    /**
     * Although it lives under the outpatientCloud path, this returns SickListResponse, not the
     * CloudListResponse of getOutpatientCloudList. The lookup criteria travel in the body.
     */
    @POST("https://api.hospital.example/app/api/app/outpatientCloud/queryListByHelpCode")
    Observable<SickListResponse> queryListByHelpCode(@Body RequestBody body);

    /**
     * Returns only BaseResponse, so a list fetched earlier from getOutpatientCloudList is not
     * updated by this call. Refetching the list is up to the caller.
     */
    @POST("https://api.hospital.example/app/api/app/outpatientCloud/changeOutpFlag")
    Observable<BaseResponse> changeOutpFlag(@Body RequestBody body);


    //患者挂号状态
    @POST("https://api.hospital.example/app/api/app/hisPatientState/queryPatientState")
    Observable<RegistrationDetailResponse> queryPatientState(@Body RequestBody body);

    /**
     * This is the write counterpart of queryPatientState on the same hisPatientState path. The
     * query returns RegistrationDetailResponse, while the save returns only BaseResponse.
     */
    @POST("https://api.hospital.example/app/api/app/hisPatientState/savePatientState")
    Observable<BaseResponse> savePatientState(@Body RequestBody body);


    /**
     * 患者信息
     *
     * @return PatientResponse 状态信息
     * @httpMehtod GET
     * @methodPath /category/patientInfo
     */

    @GET("https://api.hospital.example/app/api/app/category/patientInfo")
    Observable<PatientResponse> getPatientInfo(@Query("id") String id);
    /**
     * 分组信息
     *
     * @return GroupResponse 状态信息
     * @httpMehtod GET
     * @methodPath /category/groupList
     */

    @GET("https://api.hospital.example/app/api/app/category/groupList")
    Observable<GroupResponse> getGroupList();

    /**
     * 查询局部患者信息
     *
     * @return PatientListResponse 状态信息
     * @httpMehtod GET
     * @methodPath /category/groupList
     */
    @GET("https://api.hospital.example/app/api/app/category/groupList")
    Observable<PatientListResponse> getGroupPatients(@Query("condition") String condition);

    /**
     * 患者分组信息
     *
     * @return GroupResponse 状态信息
     * @httpMehtod GET
     * @methodPath /category/categoryList
     */

    @GET("https://api.hospital.example/app/api/app/category/categoryList")
    Observable<GroupResponse> getCategoryList();

    /**
     * 查询临诊病人历史诊断列表
     *
     * @param current string 1
     * @param size string 100
     * @param id 病人ID string
     * @return RecordResponse 状态信息
     */
    @GET("https://api.hospital.example/app/api/app/category/historyDiagnoseList")
    Observable<RecordResponse> getHistoryDiagnoseList(@Query("id") String id, @Query("size") String size, @Query("current") String current);

    /**
     * 新分组
     *
     * @param groupName string 分组名称
     * @return BaseResponse 返回一个状态信息：状态码跟状态消息
     * @httpMehtod GET
     * @methodPath /category/addGroup
     */
    @GET("https://api.hospital.example/app/api/app/category/addGroup")
    Observable<BaseResponse> addGroup(@Query("groupName") String groupName);



    /**
     * 删除分组
     *
     * @param id longId
     * @return BaseResponse
     * @httpMehtod GET
     * @methodPath /category/delGroup
     */
    @GET("https://api.hospital.example/app/api/app/category/delGroup")
    Observable<BaseResponse> deleteGroup(@Query("id") String id);

    /**
     * 病人修改分组
     *
     * @param tbPatientId string 患者id
     * @param id string 分组id
     * @return BaseResponse 返回一个状态信息：状态码跟状态消息
     * @httpMehtod GET
     * @methodPath /category/updatePatientCategory
     */
    @GET("https://api.hospital.example/app/api/app/category/updatePatientCategory")
    Observable<BaseResponse> updatePatientCategory(@Query("tbPatientId") String tbPatientId, @Query("id") String id);

    /**
     * 判断是否接受问诊
     *
     * @param body (REQUIRED)
     * @return BaseResponse 返回一个状态信息：状态码跟状态消息
     * @httpMehtod POST
     * @methodPath /consultation/whetherAcceptDiagnose
     */

    @POST("https://api.hospital.example/app/api/app/consultation/whetherAcceptDiagnose")
    Observable<BaseResponse> checkAcceptDiagnose(@Body RequestBody body);


    /**
     * 查询聊天记录
     *
     * @param body (REQUIRED)
     * @return ChatResponse 返回一个状态信息：状态码跟状态消息
     * @httpMehtod POST
     * @methodPath /consultation/queryImRecordList
     */

    @POST("https://api.hospital.example/app/api/app/consultation/queryImRecordList")
    Observable<ChatResponse> queryImRecordList(@Body RequestBody body);


    /**
     * 保存处方模板中的信息
     *
     * @httpMehtod POST
     * @methodPath /savePrescriptionModel
     */

    @POST("https://api.hospital.example/app/api/app/savePrescriptionModel")
    Observable<BaseResponse> savePrescriptionModel(@Body RequestBody body);

    /**
     * 查询处方模板信息
     *
     * @httpMehtod GET
     * @methodPath /prescriptionModelInfo
     */

    @GET("https://api.hospital.example/app/api/app/prescriptionModelInfo")
    Observable<MouldResponse> getMouldInfo(@Query("prescriptionId") String presId);


    /**
     * 删除处方模板
     *
     * @httpMehtod GET
     * @methodPath /delModel
     */

    @GET("https://api.hospital.example/app/api/app/delModel")
    Observable<BaseResponse> deleteModel(@Query("prescriptionId") String presId);

    /**
     * 分页查询处方模板
     *
     * @httpMehtod POST
     * @methodPath /prescriptionModelPage
     */

    @POST("https://api.hospital.example/app/api/app/prescriptionModelPage")
    Observable<MouldResponse> getMouldPage(@Body RequestBody body);

    /**
     * Both id and type are sent as text query parameters. Retrofit drops either one from the URL
     * when its value is null, so the server then receives the request without that parameter.
     */
    @GET("https://api.hospital.example/app/api/app/changePrescription")
    Observable<BaseResponse> changePrescription(@Query("id") String id, @Query("type") String type);


    /**
     * This sends exactly the same prescriptionModelInfo request as getMouldInfo but parses the
     * reply into MouldListResponse instead of MouldResponse. Choose between the two by the shape
     * the caller reads, and keep both types compatible with that single payload.
     */
    @GET("https://api.hospital.example/app/api/app/prescriptionModelInfo")
    Observable<MouldListResponse> getMouldList(@Query("prescriptionId") String presId);

    /**
     * 查询专家信息
     *
     * @param body
     * @httpMehtod POST
     * @methodPath /newConsultation/deptNameLists
     */

    @POST("https://api.hospital.example/app/api/app/newConsultation/deptNameLists")
    Observable<DoctorResponse> getDeptNameLists(@Body RequestBody body);

    /**
     * 查询专家信息 没有绑定部门
     *
     * @param body
     * @httpMehtod POST
     * @methodPath /newConsultation/doctorInfoLists
     */

    @POST("https://api.hospital.example/app/api/app/newConsultation/doctorInfoLists")
    Observable<DoctorResponse> getDoctorInfoLists(@Body RequestBody body);

    /**
     * The search filter is carried in the body. The result is the same DoctorResponse type as
     * getDeptNameLists and getDoctorInfoLists, so one list handler can serve all three searches.
     */
    @POST("https://api.hospital.example/app/api/app/findDoctor/doctorInfoByName")
    Observable<DoctorResponse> getDoctorInfoByName(@Body RequestBody body);

    /**
     * Returns MineResponse rather than the DoctorResponse used by the search calls above. Detail
     * data and list data are therefore parsed into different types.
     */
    @POST("https://api.hospital.example/app/api/app/findDoctor/doctorDetail")
    Observable<MineResponse> getDoctorDetail(@Body RequestBody body);

    /**
     * 搜索西药
     *
     * @httpMehtod GET
     * @methodPath /western/westernSearch
     */

    @GET("https://api.hospital.example/app/api/app/western/westernSearch")
    Observable<DrugResponse> searchWestern(@Query("keyWords") String name, @Query("current") int page);

    /**
     * 搜索西药
     *
     * @httpMehtod POST
     * @methodPath /sheard/westernSearch
     */

    @POST("https://api.hospital.example/app/api/app/sheard/westernSearch")
    Observable<MedicineResponse> searchWesternMedicine(@Body RequestBody body);

    /**
     * 查询诊断单详情
     *
     * @httpMehtod POST
     * @methodPath /consultation/endDiagnoseInfo
     */

    @POST("https://api.hospital.example/app/api/app/consultation/endDiagnoseInfo")
    Observable<DiagnoseOrderDetailResponse> endDiagnoseInfo(@Body RequestBody body);

    /**
     * 查询字典接口
     *
     * @httpMehtod POST
     * @methodPath /sheard/dictLists
     */

    @POST("https://api.hospital.example/app/api/app/sheard/dictLists")
    Observable<DicResponse> getDictLists(@Body RequestBody body);

    /**
     * 查询单个西药信息
     *
     * @param id
     * @return MedicineDetailResponse
     */
    @GET("https://api.hospital.example/app/api/app/prescription/queryWesternById")
    Observable<MedicineDetailResponse> getWesternById(@Query("id") String id);

    /**
     * 查询给药途径和部位
     *
     * @httpMehtod GET
     */

    @GET("https://api.hospital.example/app/api/app/prescription/queryRouteAndSiteById")
    Observable<DicResponse> getRouteAndSite(@Query("type") String type, @Query("id") String id, @Query("helpCode") String helpCode);

    /**
     * 删除处方
     *
     * @param body (REQUIRED)
     */
    @POST("https://api.hospital.example/app/api/app/prescription/delPrescription")
    Observable<BaseResponse> deletePrescription(@Body RequestBody body);


    /**
     * 查询处方价格
     *
     * @param id
     * @param number
     * @return BaseStringResponse
     */
    @GET("https://api.hospital.example/app/api/app/prescription/queryPrice")
    Observable<BaseStringResponse> queryPrice(@Query("id") String id, @Query("number") String number);

    /**
     * 获取业务第二id
     *
     * @param id
     * @return BaseStringResponse
     */
    @GET("https://api.hospital.example/app/api/app/prescription/prescriptionSecond")
    Observable<BaseStringResponse> getPrescriptionSecond(@Query("id") String id);


    /**
     * 查询处方信息
     *
     * @param body
     */
    @POST("https://api.hospital.example/app/api/app/prescription/queryPrescriptionInfoApp")
    Observable<PrescriptionResponse> queryPrescriptionInfo(@Body RequestBody body);

    /**
     * Posts to the same queryPrescriptionInfoApp URL as queryPrescriptionInfo but deserializes
     * into Prescription2Response. The request is identical, so the two methods differ only in
     * which response class reads the payload.
     */
    @POST("https://api.hospital.example/app/api/app/prescription/queryPrescriptionInfoApp")
    Observable<Prescription2Response> queryPrescriptionInfo2(@Body RequestBody body);

    /**
     * Sits under the order path, like getPatientPrescriptionOrder, yet returns
     * PrescriptionDetailResponse. Its body is built by the caller.
     */
    @POST("https://api.hospital.example/app/api/app/order/preOrderDetail")
    Observable<PrescriptionDetailResponse> getPreOrderDetail(@Body RequestBody body);


    /**
     * 查询拒绝数量
     *
     * @param body
     * @return DocStatusCountResponse
     */
    @POST("https://api.hospital.example/app/api/app/prescription/rejectCount")
    Observable<DocStatusCountResponse> getRejectCount(@Body RequestBody body);

    /**
     * 查询处方单列表
     *
     * @param body
     */
    @POST("https://api.hospital.example/app/api/app/prescription/queryPrescription")
    Observable<PrescriptionListResponse> queryPrescriptionList(@Body RequestBody body);

    /**
     * 处理拒绝的状态
     */
    @GET("https://api.hospital.example/app/api/app/hisPrescriptionWesternExamine/examineDetail")
    Observable<PrescriptionStatusDto> getExamineDetail(@Query("prescriptionId") String id);

    /**
     * 电子签名授权状态
     *
     * @return OauthStatusResponse
     */
    @GET("https://api.hospital.example/app/api/app/electronicignature/authGetOauthStatus")
    Observable<OauthStatusResponse> getOauthStatus();

    /**
     * 电子签名用户签章
     *
     * @return SignBean
     */
    @POST("https://api.hospital.example/app/api/app/electronicignature/userSignature")
    Observable<SignBean> getUserSignature(@Body RequestBody body);

    /**
     * 电子签名授权
     *
     * @return AuthOauthVo
     */
    @POST("https://api.hospital.example/app/api/app/electronicignature/authOauth")
    Observable<AuthOauthVo> authOauth(@Body RequestBody body);



    /**
     * 电子签名用户信息
     *
     * @return UserInfoBean
     */
    @POST("https://api.hospital.example/app/api/app/electronicignature/userInfo")
    Observable<UserInfoBean> getUserInfo(@Body RequestBody body);

    /*
        实时通讯部分
     */

    /**
     * 查询list接口
     *
     * @param body (REQUIRED)
     * @return IMListResponse
     * @httpMehtod POST
     * @methodPath /consultation/queryPatientList
     */

    @POST("https://api.hospital.example/app/api/app/consultation/queryPatientList")
    Observable<IMListResponse> queryPatientList(@Body RequestBody body);

    /**
     * 查询历史列表
     *
     * @param body (REQUIRED)
     * @return IMListResponse
     * @httpMehtod POST
     * @methodPath /consultation/queryHistoryPatientList
     */

    @POST("https://api.hospital.example/app/api/app/consultation/queryHistoryPatientList")
    Observable<IMListResponse> queryHistoryPatientList(@Body RequestBody body);

    /**
     * 查询需要确诊列表
     *
     * @param body
     * @return IMListResponse
     */
    @POST("https://api.hospital.example/app/api/app/consultation/queryPassPrescriptionList")
    Observable<IMListResponse> queryPassPrescriptionList(@Body RequestBody body);

    //置顶
    @POST("https://api.hospital.example/app/api/app/consultation/updateIsTop")
    Observable<BaseResponse> updateIsTop(@Body RequestBody body);

    /**
    * 查询线上问诊视力
    *
    *@param body
    * @return VersionResponse
    */
    @POST("https://api.hospital.example/app/api/app/userPatient/getVision")
    Observable<VersionResponse> getVision(@Body RequestBody body);


    /**
     * 创建互联网会议
     *
     * @param body
     */
    @POST("https://api.hospital.example/app/api/app/video/createConference")
    Observable<MeetingResponse> createConference(@Body RequestBody body);

    /**
     * 删除互联网会议
     *
     * @param body
     */

    @POST("https://api.hospital.example/app/api/app/video/removeConference")
    Observable<BaseResponse> removeConference(@Body RequestBody body);

    /**
     * 保存用户会议信息
     *
     * @param body
     */
    @POST("https://api.hospital.example/app/api/app/video/saveMeeting")
    Observable<MeetingResponse> saveMeeting(@Body RequestBody body);

    /**
     * 保存用户会议信息—保存并发送meetingId
     *
     * @param body
     */
    @POST("https://api.hospital.example/app/api/app/video/sendConferenceId")
    Observable<BaseResponse> sendConferenceId(@Body RequestBody body);

    /**
     * 查询社保是否绑定
     *
     * @param body
     */
    @POST("https://api.hospital.example/app/api/app/prescription/querySocPolicyverify")
    Observable<SocPolicyVerifyResponse> verifySocPolicy(@Body RequestBody body);


    /**
     * 通用工具
     *
     * @param body
     */

    @POST("https://api.hospital.example/app/api/app/check")
    Observable<BaseResponse> check(@Body RequestBody body);

    /**
     * Sits beside check on the same base path. check answers with BaseResponse, while this list
     * variant answers with CheckResponse, and both take a caller-built body.
     */
    @POST("https://api.hospital.example/app/api/app/checkList")
    Observable<CheckResponse> getCheckList(@Body RequestBody body);

    /**
     * 公用图片上传
     *
     * @param body
     */
    @POST("https://api.hospital.example/app/api/app/picture/uploadFile_webUploader")
    Observable<PicUploadResponse> uploadFile(@Body RequestBody body);


    /**
     * 文件获取路径
     *
     * @param body
     */
    @POST("https://api.hospital.example/business/chat/imserver/minio/getPresignedUrl")
    Observable<BaseStringResponse> getPresignedUrl(@Body RequestBody body);


    /**
     * 公用图片上传接口 https
     *
     * @param body
     */
    @POST("https://api.hospital.example/business/chat/imserver/picture/insertTbresource")
    Observable<PicUploadResponse> insertPicture(@Body RequestBody body);

    /**
     * 公用视频上传
     *
     * @param body
     */
    @POST("https://api.hospital.example/chat/imserver/picture/videoUpload")
    Observable<PicUploadResponse> uploadVideo(@Body RequestBody body);

    //查询协议
    @POST("https://api.hospital.example/app/api/app/protocol/queryProtocol")
    Observable<QueryProtocolResponse> queryProtocol(@Body RequestBody body);


    /**
     * Takes no parameters and returns ContactFindVO. ContactFindMapper casts that type and passes
     * it to ApiClient.validateContactFindVO, so chaining .map(ContactFindMapper.INSTANCE) on this
     * Observable sends anything that validation throws to onError.
     */
    @GET("https://api.hospital.example/app/api/app/naEmergencyContact/findContact")
    Observable<ContactFindVO> findContact();

    /**
     * The contact goes out as a caller-built body. findContact is a separate GET, so a screen
     * showing the contact must call it again after this to show the saved state.
     */
    @POST("https://api.hospital.example/app/api/app/naEmergencyContact/addContact")
    Observable<BaseResponse> addContact(@Body RequestBody body);

    /**
     * 微信退款
     * @param body
     */
    @POST("https://api.hospital.example/app/api/app/pay/wechat/payRefund")
    Observable<BaseResponse> refundWechatPayment(@Body RequestBody body);

    /**
     * 保存患者病历
     * @param body
     */
    @POST("https://api.hospital.example/app/api/app/savePatientMedhisInfoByTemplate4App")
    Observable<BaseResponse> savePatientMedhisInfo(@Body RequestBody body);

    /**
    * 医助改期
     * @param body
     * @return BaseResponse
    */
    @POST("https://api.hospital.example/app/api/app/patient/appointment/updateTime")
    Observable<BaseResponse> updateAppointmentTime(@Body RequestBody body);

}
