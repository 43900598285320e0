package app.api;

/**
 * @ClassName ApiPaths
 * @Description api 路径
 **/
public class ApiPaths {

    /**请求根地址*/
    public static final String baseUrl = "https://clinic.example/";
    /**记录服务的根地址*/
    public static final String recordBaseUrl = "https://clinic.example/app/record/";

    /**
     * Unlike the other roots, this one uses plain http, a literal address and an explicit port
     * 9022. The address lies in 203.0.113., so with ysg.server set a request to it goes to that
     * origin: the scheme, host and port 9022 are replaced by the override's, and the path and
     * query are kept.
     */
    public static final String fallbackBaseUrl = "http://203.0.113.10:9022/";

    /**管理后台http请求根地址*/
    public static final String manageBaseUrl = "https://clinic.example/manage/";
    /**即时通信web socket的根地址*/
    public static final String socketBaseUrl = "wss://clinic.example/business/";
    /**text chat相关的http请求根地址*/
    public static final String chatBaseUrl = "https://clinic.example/business/chat/";

    /**是否是debug模式*/
    public static final boolean DEBUG_ENABLED = false;
    /**预签名上传地址(getPresignedUrl返回,PUT文件用)*/
    public static String ALT_SERVER_URL;

    /**api路径前缀*/
    public static final String apiPathPrefix = "app/api/";

    /**分组列表*/
    public static final String groupListPath = "app/category/groupList";
    /**分类列表*/
    public static final String categoryListPath = "app/category/categoryList";
    /**更改患者分类*/
    public static final String updatePatientCategoryPath = "app/category/updatePatientCategory";
    /**创建分组*/
    public static final String addGroupPath = "app/category/addGroup";
    /**删除分组*/
    public static final String delGroupPath = "app/category/delGroup";
    /**历史诊断记录*/
    public static final String  historyDiagnoseListPath = "app/category/historyDiagnoseList";

    /**登录*/
    public static final String loginPath = "app/userDoc/login";
    /**密码*/
    public static final String passwdPath = "app/userDoc/passwd";
    /**登出*/
    public static final String logOutPath = "app/userDoc/logOut";
    /**获取医生信息*/
    public static final String getDocInfoPath = "app/userDoc/getDocInfo";
    /**校验信息*/
    public static final String validateInfo2passPath = "app/userDoc/validateInfo2pass";
    /**修改医生信息*/
    public static final String changeDocInfoPath = "app/userDoc/changeDocInfo";
    /**修改密码*/
    public static final String editPassPath = "app/userDoc/editPass";
    /**医生端发送短信*/
    public static final String doctorSendSmsPath = "app/userDoc/sendSms";
    /**更新用户推送状态*/
    public static final String updateUserPushPath = "app/userDoc/updateUserPush";
    public static final String checkListPath = "app/checkList";

    /**患者端发送短信*/
    public static final String patientSendSmsPath = "app/userPatient/sendSms";
    /**患者注册*/
    public static final String patientRegisterPath = "app/userPatient/register";

    /**查询患者列表*/
    public static final String queryPatientListPath = "app/consultation/queryPatientList";
    /**查询IM记录列表*/
    public static final String queryImRecordListPath = "app/consultation/queryImRecordList";
    /**查询历史患者列表*/
    public static final String queryHistoryPatientListPath = "app/consultation/queryHistoryPatientList";
    /**获取视力*/
    public static final String getVisionPath = "app/userPatient/getVision";

    /**患者详情*/
    public static final String patientInfoPath = "app/category/patientInfo";

    /**保存处方*/
    public static final String savePrescriptionV2Path = "app/prescription/savePrescriptionV2";
    /**保存处方模板*/
    public static final String savePrescriptionModelPath = "app/savePrescriptionModel";
    /**修改处方*/
    public static final String changePrescriptionPath = "app/changePrescription";
    /**删除模板*/
    public static final String delModelPath = "app/delModel";
    /**处方相关信息*/
    public static final String queryPrescriptionInfoAppPath = "app/prescription/queryPrescriptionInfoApp";
    /**
     * Shares the app/prescription/ segment with the neighbouring prescription calls; the action
     * text, including its lower-case verify, is what the request carries, so it must stay as
     * written.
     */
    public static final String querySocPolicyverifyPath = "app/prescription/querySocPolicyverify";
    public static final String prescriptionSecondPath = "app/prescription/prescriptionSecond";
    /**驳回处方数量*/
    public static final String rejectCountPath = "app/prescription/rejectCount";
    /**查询协议*/
    public static final String queryProtocolPath = "app/protocol/queryProtocol";
    /**删除处方*/
    public static final String delPrescriptionPath = "app/prescription/delPrescription";
    /**
     * Like checkListPath it has no controller segment; the two values differ only by the List
     * suffix, so they are separate endpoints even though one string starts with the other.
     */
    public static final String checkPath = "app/check";
    /**查询处方*/
    public static final String queryPrescriptionPath = "app/prescription/queryPrescription";
    /**西药搜索*/
    public static final String sheardWesternSearchPath = "app/sheard/westernSearch";
    /**西药搜索*/
    public static final String westernSearchPath = "app/western/westernSearch";
    /**查询价格*/
    public static final String queryPricePath = "app/prescription/queryPrice";
    /**处方模板分页*/
    public static final String prescriptionModelPagePath = "app/prescriptionModelPage";
    /**模板信息*/
    public static final String prescriptionModelInfoPath = "app/prescriptionModelInfo";
    /**查询路径、用药部位*/
    public static final String queryRouteAndSiteByIdPath = "app/prescription/queryRouteAndSiteById";
    /**根据id查成药信息*/
    public static final String queryWesternByIdPath = "app/prescription/queryWesternById";

    /**我的排班*/
    public static final String docSchedulePath = "app/appointmentDoc/mySchedule";
    /**当前患者列表*/
    public static final String docCurrentPatientListPath = "app/appointmentDoc/currentPatientList";
    /**更新预约*/
    public static final String docUpdateForOrderPath = "app/appointmentDoc/updateForOrder";
    /**
     * The field name drops Doc while the action keeps it as updateDocSetOut; only the value is
     * sent, so renaming the field leaves the request unchanged but editing the string changes the
     * endpoint.
     */
    public static final String docUpdateSetOutPath = "app/appointmentDoc/updateDocSetOut";
    /**历史预约列表*/
    public static final String docHisOrderListPath = "app/appointmentDoc/hisOrderList";
    /**我的日程*/
    public static final String myDatePath = "app/userDoc/myDate";

    /**预约列表*/
    public static final String docOrderListPath = "app/appointmentDoc/orderList";
    /**等待列表*/
    public static final String docWaitListPath = "app/appointmentDoc/waitList";
    /**等待列表数量*/
    public static final String docWaitListCountPath = "app/appointmentDoc/waitListCount";
    /**一键报警*/
    public static final String docOneKeyAlarmPath = "app/appointmentDoc/oneKeyAlarm";
    /**取消数量*/
    public static final String docCancelCountPath = "app/appointmentDoc/cancelCount";
    /**预约列表数量*/
    public static final String docOrderListCountPath = "app/appointmentDoc/orderListCount";
    /**已完成预约数量*/
    public static final String docOrderDoneCountPath = "app/appointmentDoc/orderDoneCount";
    /**新增停诊申请*/
    public static final String wasteAddPath = "app/appointmentDoc/waste/add";
    /**停诊申请修改*/
    public static final String wasteUpdatePath = "app/appointmentDoc/waste/update";
    /**停诊申请数据列表*/
    public static final String wasteListPath = "app/appointmentDoc/waste/list";

    /**添加紧急联系人*/
    public static final String addEmergencyContactPath = "app/naEmergencyContact/addContact";
    /**查询紧急联系人*/
    public static final String findEmergencyContactPath = "app/naEmergencyContact/findContact";

    /**互联网问诊开启关闭*/
    public static final String changeOutpFlagPath = "app/outpatientCloud/changeOutpFlag";
    /**
     * Grouped under app/outpatientCloud/ with changeOutpFlagPath and queryListByHelpCodePath; the
     * App suffix is part of the action name itself and must stay in the value.
     */
    public static final String outpatientCloudDoctorPath = "app/outpatientCloud/outpatientCloudDoctorApp";
    /**按助记码查询*/
    public static final String queryListByHelpCodePath = "app/outpatientCloud/queryListByHelpCode";

    /**患者处方订单*/
    public static final String patientPrescriptionOrderPath = "app/order/patientPrescriptionOrder";
    /**订单详情*/
    public static final String preOrderDetailPath = "app/order/preOrderDetail";
    /**查询患者状态*/
    public static final String queryPatientStatePath = "app/hisPatientState/queryPatientState";
    /**保存患者状态*/
    public static final String savePatientStatePath = "app/hisPatientState/savePatientState";
    /**获取数据字典*/
    public static final String dictListsPath = "app/sheard/dictLists";

    /**科室名称列表*/
    public static final String deptNameListsPath = "app/newConsultation/deptNameLists";
    /**医生信息列表*/
    public static final String doctorInfoListsPath = "app/newConsultation/doctorInfoLists";

    /**查询是否接诊会诊*/
    public static final String isAcceptConsultationPath = "app/findDoctor/isAcceptConsultation";
    /**医生详情*/
    public static final String doctorDetailPath = "app/findDoctor/doctorDetail";
    /**按名字查询医生*/
    public static final String doctorInfoByNamePath = "app/findDoctor/doctorInfoByName";

    /**创建团队*/
    public static final String saveDoctorTeamPath = "app/doctorTeam/saveDoctorTeam";
    /**团队列表*/
    public static final String doctorTeamListPath = "app/doctorTeam/doctorTeamList";
    /**团队详情*/
    public static final String teamDetailPath = "app/doctorTeam/teamDetail";
    /**删除团队成员*/
    public static final String delDoctorTeamMemberPath = "app/doctorTeam/delDoctorTeamMember";
    /**更改团队成员信息*/
    public static final String modifyDoctorTeamMemberPath = "app/doctorTeam/modifyDoctorTeamMember";

    /**查询是否立即接诊*/
    public static final String whetherAcceptDiagnosePath = "app/consultation/whetherAcceptDiagnose";
    /**获取患者用户账号*/
    public static final String getPatUserAccountPath = "app/video/getPatUserAccount";
    /**创建会议*/
    public static final String createConferencePath = "app/video/createConference";
    /**通知对方会议号*/
    public static final String sendConferenceIdPath = "app/video/sendConferenceId";
    /**保存会议*/
    public static final String saveMeetingPath = "app/video/saveMeeting";
    /**结束诊断*/
    public static final String endDiagnoseInfoPath = "app/consultation/endDiagnoseInfo";
    /**更改置顶*/
    public static final String updateIsTopPath = "app/consultation/updateIsTop";
    /**移除会议*/
    public static final String removeConferencePath = "app/video/removeConference";
    /**查询已通过处方列表*/
    public static final String queryPassPrescriptionListPath = "app/consultation/queryPassPrescriptionList";
    /**预约详情*/
    public static final String appointmentDetailPath = "app/patient/appointment/detail";
    /**更改预约时间*/
    public static final String updateAppointmentTimePath = "app/patient/appointment/updateTime";
    /**更新本次诊断结果*/
    public static final String updateDiagnoseAppPath = "app/consultation/updateDiagnoseApp";
    /**按模板保存患者病史信息*/
    public static final String savePatientMedhisInfoPath = "app/savePatientMedhisInfoByTemplate4App";
    /**查询患者基本信息*/
    public static final String queryPatientInfoPath = "app/medical/queryPatientInfo4App";
    /**医生取消预约*/
    public static final String cancelAppointmentForDocPath = "app/patient/appointment/cancelForDoc";
    /**微信退款*/
    public static final String payRefundPath = "app/pay/wechat/payRefund";
    public static final String returnPremiumPath = "app/nurse/returnPremium";

    /**检验检查项目*/
    public static final String patientItemListPath = "app/patient/project/itemList";
    /**检查详情*/
    public static final String examineDetailPath = "app/hisPrescriptionWesternExamine/examineDetail";

    /**添加耗材*/
    public static final String addConsumablesPath = "app/consumables/addConsumables";
    /**取消耗材*/
    public static final String cancelConsumablesPath = "app/consumables/cancelConsumables";

    /**电子签名登录授权*/
    public static final String eSignatureOauthPath = "app/electronicignature/authOauth";
    /**电子签名获取认证状态*/
    public static final String eSignatureOauthStatusPath = "app/electronicignature/authGetOauthStatus";
    /**电子签名获取用户信息*/
    public static final String eSignatureUserInfoPath = "app/electronicignature/userInfo";
    /**电子签名获取用户签名*/
    public static final String eSignatureUserSignaturePath = "app/electronicignature/userSignature";
    /**企业微信登录*/
    public static final String loginByQywxPath = "app/userDoc/loginByQywx";
    /**护士端订单数量*/
    public static final String getCountOfOrderStatusPath = "app/nurse/getCountOfOrderStatus";
    /**护士端订单列表*/
    public static final String findNurseConsultListPath = "app/nurse/findNurseConsultList";
    /**护士端放弃诊断*/
    public static final String refuseOrderPath = "app/nurse/refuseOrder";
    /**护士端订单详情*/
    public static final String nurseDetailPath = "app/nurse/detail";
    /**护士端订单结束*/
    public static final String finishConsultPath = "app/nurse/finishConsult";
    /**护士端抢单*/
    public static final String orderReceivingPath = "app/nurse/orderReceiving";

    /**保存图片资源*/
    public static final String insertPictureResourcePath = "imserver/picture/insertTbresource";
    /**视频上传*/
    public static final String videoUploadPath = "chat/imserver/picture/videoUpload";
    /**获取预签名请求url*/
    public static final String presignedUrlPath = "imserver/minio/getPresignedUrl";

    /**文件上传*/
    public static final String uploadFilePath = "app/picture/uploadFile_webUploader";
}
