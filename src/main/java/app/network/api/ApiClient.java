/*
 * Sends every back-end request of the app through one lazily created singleton that owns a
 * Retrofit ApiService built on the OkHttpClient from HttpClientManager. Each public request method
 * turns its arguments into a form, JSON, map-based or multipart body and calls the matching
 * ApiService endpoint. It then passes the reply through one static validate method and subscribes
 * the caller's observer to the chain. Each validate method logs the reply and throws
 * BusinessException with the server's code and message when isSuccessful() is false, so a failed
 * call ends the chain with that exception instead of handing the reply on. Reply JSON is decoded by
 * a Gson carrying the three numeric adapters at the end, which turn empty or "null" strings into
 * zero. Callers must go through getInstance, because the private constructor is the only place
 * service is assigned.
 */
package app.network.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.rest.exception.BusinessException;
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

import app.http.HttpClientManager;
import app.net.util.Md5Util;
import app.net.util.JsonBodyFactory;
import app.net.util.IoMainTransformers;

import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.util.LogUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Log tag used by every validator; it evaluates to "jd-ApiClient" and follows the class name
     * if the class is renamed.
     */
    private final static String TAG = "jd-" + ApiClient.class.getSimpleName();
    /**
     * Parsed once and reused by every method that posts a Gson-built JSON string; toJsonBody
     * builds an equal media type again on each call instead.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Assigned only in the private constructor and never reassigned, so every request method
     * depends on the singleton having been built first.
     */
    private ApiService service;

    /**
     * Runs once, from SingletonHolder's static initializer: it takes the client from
     * HttpClientManager and builds Retrofit with the adapter-configured Gson for reply bodies and
     * the RxJava2 call adapter, so ApiService methods can return reactive types rather than Call.
     */
    private ApiClient() {
        OkHttpClient client = HttpClientManager.getInstance().getClient();
        // getGson is called here, and this call is what fills the gson field; Retrofit requires
        // the base URL to end with a slash so relative endpoint paths resolve under it.
        service = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://api.example/")
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Holder-class idiom: INSTANCE is created when the JVM first initialises SingletonHolder,
     * which happens on the first getInstance call, and class initialisation guarantees the
     * constructor runs once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();

        public static ApiClient getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    /**
     * Public entry point; every caller shares the single ApiService built by the constructor.
     */
    public static ApiClient getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Cached Gson with the numeric adapters; it stays null until getGson first runs.
     */
    private Gson gson;

    /**
     * Builds the Gson only while gson is still null; the constructor is its only caller, so in
     * practice it runs once for the single instance.
     */
    private Gson getGson() {
        if (gson == null) {
            // Each adapter is registered for both the boxed and the primitive type, because Gson
            // looks adapters up by exact type and an int field would otherwise bypass
            // IntegerAdapter.
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerAdapter())
                    .registerTypeAdapter(int.class, new IntegerAdapter())
                    .registerTypeAdapter(Double.class, new DoubleAdapter())
                    .registerTypeAdapter(double.class, new DoubleAdapter())
                    .registerTypeAdapter(Long.class, new LongAdapter())
                    .registerTypeAdapter(long.class, new LongAdapter())
                    .create();
        }
        return gson;
    }

    /**
     * Map step of cancelAppointmentForDoc. Logs the whole reply, and when isSuccessful() reports
     * failure also logs the message and throws BusinessException carrying the server's code and
     * message; otherwise the same object is returned unchanged. A null reply fails at
     * isSuccessful() with a NullPointerException. The many validate methods below repeat this body
     * and differ only in parameter type and in the request method that uses them.
     */
    public static BaseResponse validateBaseResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }


    /**
     * Map step of getOrderListCount; same check-and-throw, returning the BaseStringResponse
     * unchanged on success.
     */
    public static BaseStringResponse validateBaseStringResponse(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of uploadFile; unlike most validators it skips the second debug line with the
     * message, but still throws BusinessException with code and message on failure.
     */
    public static PicUploadResponse validatePicUploadResponse(PicUploadResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of modifyDoctorTeamMember; same check-and-throw as validateBaseResponse.
     */
    public static BaseResponse validateBaseResponse2(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getHistoryDiagnoseList; a failed RecordResponse becomes BusinessException.
     */
    public static RecordResponse validateRecordResponse(RecordResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of insertPicture; like validatePicUploadResponse it logs only the reply, not the
     * message, before throwing.
     */
    public static PicUploadResponse validatePicUploadResponse2(PicUploadResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of addWaste; an unsuccessful boolean reply becomes BusinessException.
     */
    public static BaseBooleanResponse validateBaseBooleanResponse(BaseBooleanResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of queryHistoryPatientList.
     */
    public static IMListResponse validateIMListResponse(IMListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of uploadVideo; third PicUploadResponse validator, again without the message log
     * line.
     */
    public static PicUploadResponse validatePicUploadResponse3(PicUploadResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getAppointmentDetail; the PatientProjectDTO is returned unchanged on success.
     */
    public static PatientProjectDTO validatePatientProjectDTO(PatientProjectDTO response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of queryPatientState.
     */
    public static RegistrationDetailResponse validateRegistrationDetailResponse(RegistrationDetailResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getUserSignature; a failed SignBean becomes BusinessException before the
     * subscriber sees it.
     */
    public static SignBean validateSignBean(SignBean response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of authOauth.
     */
    public static AuthOauthVo validateAuthOauthVo(AuthOauthVo response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of querySickListByHelpCode.
     */
    public static SickListResponse validateSickListResponse(SickListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of check; same check-and-throw on a BaseResponse.
     */
    public static BaseResponse validateBaseResponse3(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of refuseOrder.
     */
    public static BaseResponse validateBaseResponse4(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getTeamDetail.
     */
    public static TeamDetailResponse validateTeamDetailResponse(TeamDetailResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of login, so a rejected login reaches the subscriber as BusinessException carrying
     * the server code.
     */
    public static LoginResponse validateLoginResponse(LoginResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of addGroup.
     */
    public static BaseResponse validateBaseResponse5(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getDoctorTeamList.
     */
    public static TeamListResponse validateTeamListResponse(TeamListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of isAcceptConsultation.
     */
    public static BaseResponse validateBaseResponse6(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getDocInfo.
     */
    public static DocInfoVO validateDocInfoVO(DocInfoVO response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of addContact.
     */
    public static BaseResponse validateBaseResponse7(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getVision; an unsuccessful VersionResponse becomes BusinessException.
     */
    public static VersionResponse validateVersionResponse(VersionResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of cancelConsumables.
     */
    public static BaseResponse validateBaseResponse8(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getOrderList; validateDocOrderListVO2 and validateDocOrderListVO3 do the same
     * for getHisOrderList and getWaitList.
     */
    public static DocOrderListVO validateDocOrderListVO(DocOrderListVO response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of finishConsult.
     */
    public static ConsultOrderFinishResponse validateConsultOrderFinishResponse(ConsultOrderFinishResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getCancelCount.
     */
    public static BaseStringResponse validateBaseStringResponse2(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of editPassword.
     */
    public static BaseResponse validateBaseResponse9(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getWasteList.
     */
    public static WasteListResponse validateWasteListResponse(WasteListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getCurrentPatientList.
     */
    public static DocOrderBaseVO validateDocOrderBaseVO(DocOrderBaseVO response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of checkAcceptDiagnose.
     */
    public static BaseResponse validateBaseResponse10(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of changeOutpFlag.
     */
    public static BaseResponse validateBaseResponse11(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of loginByQywx, kept apart from login's validateLoginResponse though the body is
     * identical.
     */
    public static LoginResponse validateLoginResponse2(LoginResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of logOut.
     */
    public static BaseResponse validateBaseResponse12(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of updateIsTop.
     */
    public static BaseResponse validateBaseResponse13(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of changePassword.
     */
    public static BaseResponse validateBaseResponse14(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getProjectItems.
     */
    public static NurseItemsVo validateNurseItemsVo(NurseItemsVo response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of updatePatientCategory.
     */
    public static BaseResponse validateBaseResponse15(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of deleteDoctorTeamMember.
     */
    public static BaseResponse validateBaseResponse16(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of endDiagnoseInfo.
     */
    public static DiagnoseOrderDetailResponse validateDiagnoseOrderDetailResponse(DiagnoseOrderDetailResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of queryPrice.
     */
    public static BaseStringResponse validateBaseStringResponse3(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of findContact.
     */
    public static ContactFindVO validateContactFindVO(ContactFindVO response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of findNurseConsultList.
     */
    public static ConsultOrderListResponse validateConsultOrderListResponse(ConsultOrderListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of savePrescriptionModel.
     */
    public static BaseResponse validateBaseResponse17(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of queryPassPrescriptionList.
     */
    public static IMListResponse validateIMListResponse2(IMListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of returnPremium.
     */
    public static BaseResponse validateBaseResponse18(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of queryPatientList.
     */
    public static IMListResponse validateIMListResponse3(IMListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getWaitListCount.
     */
    public static BaseStringResponse validateBaseStringResponse4(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getOauthStatus.
     */
    public static OauthStatusResponse validateOauthStatusResponse(OauthStatusResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of queryPatientInfo; validatePrescriptionResponse2 serves queryPrescriptionInfo
     * with the same type.
     */
    public static PrescriptionResponse validatePrescriptionResponse(PrescriptionResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of queryPrescriptionList.
     */
    public static PrescriptionListResponse validatePrescriptionListResponse(PrescriptionListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getChatMessages.
     */
    public static ChatResponse validateChatResponse(ChatResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getExamineDetail.
     */
    public static PrescriptionStatusDto validatePrescriptionStatusDto(PrescriptionStatusDto response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of checkList.
     */
    public static CheckResponse validateCheckResponse(CheckResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getPrescriptionSecond.
     */
    public static BaseStringResponse validateBaseStringResponse5(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of queryOutpatientCloudList.
     */
    public static CloudListResponse validateCloudListResponse(CloudListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of queryProtocol.
     */
    public static QueryProtocolResponse validateQueryProtocolResponse(QueryProtocolResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of saveDoctorTeam.
     */
    public static BaseResponse validateBaseResponse19(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getRouteAndSite; getDictLists uses validateDicResponse2 for the same DicResponse
     * type.
     */
    public static DicResponse validateDicResponse(DicResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getNurseOrderStatusCount.
     */
    public static ConsultResponse validateConsultResponse(ConsultResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getUserInfo.
     */
    public static UserInfoBean validateUserInfoBean(UserInfoBean response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getNurseDetail.
     */
    public static ConsultOrderDetailResponse validateConsultOrderDetailResponse(ConsultOrderDetailResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getWesternById.
     */
    public static MedicineDetailResponse validateMedicineDetailResponse(MedicineDetailResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getDeptNameLists; the two numbered DoctorResponse validators serve
     * getDoctorInfoByName and getDoctorInfoLists.
     */
    public static DoctorResponse validateDoctorResponse(DoctorResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of saveConference.
     */
    public static BaseResponse validateBaseResponse20(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getDictLists.
     */
    public static DicResponse validateDicResponse2(DicResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of sendSms.
     */
    public static BaseResponse validateBaseResponse21(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getRejectCount.
     */
    public static DocStatusCountResponse validateDocStatusCountResponse(DocStatusCountResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of refundWechatPayment.
     */
    public static BaseResponse validateBaseResponse22(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getMyDate.
     */
    public static DocInfoResponse validateDocInfoResponse(DocInfoResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of register.
     */
    public static BaseResponse validateBaseResponse23(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getDoctorInfoByName.
     */
    public static DoctorResponse validateDoctorResponse2(DoctorResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of receiveOrder.
     */
    public static BaseResponse validateBaseResponse24(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getDoctorInfoLists.
     */
    public static DoctorResponse validateDoctorResponse3(DoctorResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getPatientPrescriptionOrder.
     */
    public static BaseStringResponse validateBaseStringResponse6(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getGroupList.
     */
    public static GroupResponse validateGroupResponse(GroupResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getOrderDoneCount.
     */
    public static BaseStringResponse validateBaseStringResponse7(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getCategoryList.
     */
    public static GroupResponse validateGroupResponse2(GroupResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of savePatientMedhisInfo.
     */
    public static BaseResponse validateBaseResponse25(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getHisOrderList.
     */
    public static DocOrderListVO validateDocOrderListVO2(DocOrderListVO response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of savePatientState.
     */
    public static BaseResponse validateBaseResponse26(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of searchWesternMedicine.
     */
    public static MedicineResponse validateMedicineResponse(MedicineResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of searchWestern.
     */
    public static DrugResponse validateDrugResponse(DrugResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getPreOrderDetail.
     */
    public static PrescriptionDetailResponse validatePrescriptionDetailResponse(PrescriptionDetailResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getGroupPatients.
     */
    public static PatientListResponse validatePatientListResponse(PatientListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getMineInfo.
     */
    public static MineResponse validateMineResponse(MineResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of oneKeyAlarm.
     */
    public static BaseResponse validateBaseResponse27(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getMouldPage; getMouldInfo uses validateMouldResponse2 instead.
     */
    public static MouldResponse validateMouldResponse(MouldResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of verifySocPolicy.
     */
    public static SocPolicyVerifyResponse validateSocPolicyVerifyResponse(SocPolicyVerifyResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getMySchedule.
     */
    public static DocScheduleVO validateDocScheduleVO(DocScheduleVO response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of savePrescriptionV2.
     */
    public static BaseStringResponse validateBaseStringResponse8(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getPresignedUrl.
     */
    public static BaseStringResponse validateBaseStringResponse9(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of changeDocInfo.
     */
    public static BaseResponse validateBaseResponse28(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getWaitList.
     */
    public static DocOrderListVO validateDocOrderListVO3(DocOrderListVO response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of sendSmsToDoctor.
     */
    public static BaseResponse validateBaseResponse29(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of savePrescription, which posts to the savePrescriptionV2 endpoint.
     */
    public static BaseStringResponse validateBaseStringResponse10(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of changePrescription.
     */
    public static BaseResponse validateBaseResponse30(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getPatientUserAccount.
     */
    public static AccountRespnonse validateAccountRespnonse(AccountRespnonse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of updateDocSetOut.
     */
    public static BaseResponse validateBaseResponse31(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of updateForOrder.
     */
    public static BaseResponse validateBaseResponse32(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getPatientInfo.
     */
    public static PatientResponse validatePatientResponse(PatientResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of updateUserPush.
     */
    public static BaseResponse validateBaseResponse33(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of updateAppointmentTime.
     */
    public static BaseResponse validateBaseResponse34(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of queryPrescriptionInfo.
     */
    public static PrescriptionResponse validatePrescriptionResponse2(PrescriptionResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of deleteGroup.
     */
    public static BaseResponse validateBaseResponse35(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of deleteModel.
     */
    public static BaseResponse validateBaseResponse36(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of queryPrescriptionInfo2.
     */
    public static Prescription2Response validatePrescription2Response(Prescription2Response response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of deletePrescription.
     */
    public static BaseResponse validateBaseResponse37(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of addConsumables.
     */
    public static ConsumablesAddDto validateConsumablesAddDto(ConsumablesAddDto response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getMouldInfo.
     */
    public static MouldResponse validateMouldResponse2(MouldResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of the validateInfoToPass request method, which despite its name sends a request
     * rather than checking one.
     */
    public static BaseResponse validateBaseResponse38(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of cancelDiagnose.
     */
    public static BaseResponse validateBaseResponse39(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of getMouldList.
     */
    public static MouldListResponse validateMouldListResponse(MouldListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * Map step of updateWaste, the counterpart of addWaste's validator.
     */
    public static BaseBooleanResponse validateBaseBooleanResponse2(BaseBooleanResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    // Concatenates token, raw data and param bytes and encodes the result
    private String sign(String token, byte[] realData, String param) {
        // Returns null with a warning when token is null or empty, before any byte work is done.
        if (TextUtils.isEmpty(token)) {
            LogUtil.warnWithStack(TAG, "Empty param!");
            return null;
        } else {
            byte[] paramBytes;
            byte[] tokenBytes;
            // A null param throws NullPointerException at getBytes, which is caught and turned
            // into a null result, as is an encoding failure.
            try {
                paramBytes = param.getBytes("UTF-8");
                tokenBytes = token.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return null;
            }

            // Buffer layout is token bytes, then realData, then param bytes; for a 2-byte token, 3
            // bytes of data and a 1-byte param the buffer is 6 bytes, with the data at offset 2
            // and the param at offset 5.
            int tokenLength = tokenBytes.length;
            // A null realData counts as zero length, so the middle section is simply absent and
            // the param follows the token directly.
            int realDataLength = realData == null ? 0 : realData.length;
            int paramLength = paramBytes.length;
            byte[] buffer = new byte[tokenLength + realDataLength + paramLength];
            System.arraycopy(tokenBytes, 0, buffer, 0, tokenLength);
            if (realDataLength > 0) {
                System.arraycopy(realData, 0, buffer, tokenLength, realDataLength);
            }

            System.arraycopy(paramBytes, 0, buffer, tokenLength + realDataLength, paramLength);
            // A new Md5Util is created per call and its md5Hex result is returned as the
            // string.
            Md5Util md5 = new Md5Util();
            return md5.md5Hex(buffer);
        }
    }

    /**
     * Posts a form with the five caller values plus a fixed systemType of "1", and checks the
     * reply with validateBaseResponse20. Subscription and disposal run on Schedulers.io() and
     * results are delivered on AndroidSchedulers.mainThread(), the same threading most methods
     * below set up explicitly.
     */
    public void saveConference(String patientUserId, String diagnoseId, String doctorUserId, String conferenceId, String meetingType, Observer<BaseResponse> s) {
        RequestBody body = new FormBody.Builder()
                .add("patientUserId", patientUserId)
                .add("diagnoseId", diagnoseId)
                .add("doctorUserId", doctorUserId)
                .add("conferenceId", conferenceId)
                .add("meetingType", meetingType)
                .add("systemType", "1")
                .build();
        // The chain does nothing until subscribe(s) at its end, so the request is only sent once
        // the caller's observer is attached.
        service.saveMeeting(body)
                .map(ApiClient::validateBaseResponse20)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * The caller's map is encoded by JsonBodyFactory.toJsonBody, and the count comes back in a
     * BaseStringResponse checked by validateBaseStringResponse2.
     */
    public void getCancelCount(Map<String, Object> params, Observer<BaseStringResponse> s) {
        service.getCancelCount(JsonBodyFactory.toJsonBody(params))
                .map(ApiClient::validateBaseStringResponse2)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void queryPatientInfo(String diagnoseId, String patientId, Observer<PrescriptionResponse> s) {
        // Calls queryPatientInfo with diagnoseId and checks the PrescriptionResponse with
        // validatePrescriptionResponse.
        service.queryPatientInfo(diagnoseId)
                .map(ApiClient::validatePrescriptionResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Requests a page of up to 100 messages for diagnoseId as form fields; the ChatResponse is
     * checked by validateChatResponse.
     */
    public void getChatMessages(String diagnoseId, String current, Observer<ChatResponse> s) {
        RequestBody body = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .add("current", current)
                .add("size", "100")
                .build();
        service.queryImRecordList(body)
                .map(ApiClient::validateChatResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Builds the JSON with a plain new Gson(), not the adapter-configured instance: status and type
     * are sent as given, the time range and condition go as empty strings, and paging
     * is fixed at page "1" of 50.
     */
    public void checkList(String status, String type, Observer<CheckResponse> s) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("type", type);
        map.put("startTime", "");
        map.put("endTime", "");
        map.put("condition", "");
        map.put("current", "1");
        map.put("size", "50");
        // Default Gson omits map entries whose value is null, so a null status or type drops
        // that key from the JSON instead of sending null.
        Gson gson = new Gson();
        String info = gson.toJson(map);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, info);
        service.getCheckList(body)
                .map(ApiClient::validateCheckResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void queryOutpatientCloudList(String outpId, Observer<CloudListResponse> s) {
        // Sends outpId as the flag field, with paging fields current "0" and size "100".
        RequestBody body = new FormBody.Builder().add("flag", outpId).add("current", "0").add("size", "100").build();
        service.getOutpatientCloudList(body)
                .map(ApiClient::validateCloudListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * The mobile argument is sent as the form field phone; validateBaseResponse21 turns an
     * unsuccessful reply into BusinessException.
     */
    public void sendSms(String mobile, Observer<BaseResponse> s) {
        RequestBody body = new FormBody.Builder()
                .add("phone", mobile)
                .build();
        service.sendSmsToDoctor(body)
                .map(ApiClient::validateBaseResponse21)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Sends an empty map through JsonBodyFactory.toJsonBody; threading here comes from
     * IoMainTransformers.ioMainTransformer() rather than the explicit
     * Schedulers.io()/AndroidSchedulers.mainThread() calls used by most methods.
     */
    public void logOut(Observer<BaseResponse> s) {
        HashMap<String, Object> map = new HashMap<>();
        service.logOut(JsonBodyFactory.toJsonBody(map))
                .map(ApiClient::validateBaseResponse12)
                .compose(IoMainTransformers.ioMainTransformer())
                .subscribe(s);
    }

    public void getNurseOrderStatusCount(Observer<ConsultResponse> s) {
        // Takes no arguments and sends no body; the counts arrive as a ConsultResponse checked by
        // validateConsultResponse.
        service.getCountOfOrderStatus()
                .map(ApiClient::validateConsultResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void login(String account, String pwd, String registrationId, Observer<LoginResponse> s) {
        // Sends account and pwd as the userName and password form fields; validateLoginResponse
        // checks the LoginResponse, so a rejected login reaches s as BusinessException.
        RequestBody body = new FormBody.Builder()
                .add("userName", account)
                .add("password", pwd)
                .build();
        service.login(body)
                .map(ApiClient::validateLoginResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getNurseDetail(String id, Observer<ConsultOrderDetailResponse> s) {
        // Passes id straight to the service method with no body built here;
        // validateConsultOrderDetailResponse checks the result.
        service.getNurseDetail(id)
                .map(ApiClient::validateConsultOrderDetailResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void editPassword(String oldpwd, String newpwd, Observer<BaseResponse> s) {
        // Both passwords are handed to ApiService.editPassword as separate arguments, so where
        // they appear in the request is set by that interface; threading comes from
        // IoMainTransformers.ioMainTransformer().
        service.editPassword(oldpwd, newpwd)
                .map(ApiClient::validateBaseResponse9)
                .compose(IoMainTransformers.ioMainTransformer())
                .subscribe(s);
    }

    public void getDeptNameLists(String name, Observer<DoctorResponse> s) {
        RequestBody body;
        FormBody.Builder builder = new FormBody.Builder();
        // name is added only when non-empty, so a null or empty name sends an empty form rather
        // than an empty name field.
        if (!TextUtils.isEmpty(name)) {
            builder.add("name", name);
        }
        body = builder.build();
        service.getDeptNameLists(body)
                .map(ApiClient::validateDoctorResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void findNurseConsultList(String current, String size, Observer<ConsultOrderListResponse> s) {
        // Passes the caller's current and size plus a fixed third argument "100" to the service;
        // validateConsultOrderListResponse checks the list.
        service.findNurseConsultList(current, size, "100")
                .map(ApiClient::validateConsultOrderListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /*
     *获取项目明细
     *
     * @param s
     */
    public void getProjectItems(Observer<NurseItemsVo> s) {
        // Always requests with the fixed argument "2"; the items come back in a NurseItemsVo
        // checked by validateNurseItemsVo.
        service.getProjectItems("2")
                .map(ApiClient::validateNurseItemsVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getDictLists(String helpCode, String category, Observer<DicResponse> s) {
        // Sends helpCode and category as form fields; the DicResponse is checked by
        // validateDicResponse2, while getRouteAndSite uses validateDicResponse for the same type.
        RequestBody body = new FormBody.Builder()
                .add("helpCode", helpCode)
                .add("category", category)
                .build();
        service.getDictLists(body)
                .map(ApiClient::validateDicResponse2)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 一键报警
     *
     * @param s
     */
    public void oneKeyAlarm(Map<String, Object> params, Observer<BaseResponse> s) {
        // Forwards the caller's map through JsonBodyFactory.toJsonBody, so the caller decides every
        // field sent; validateBaseResponse27 checks the reply.
        service.oneKeyAlarm(JsonBodyFactory.toJsonBody(params))
                .map(ApiClient::validateBaseResponse27)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getRejectCount(Observer<DocStatusCountResponse> s) {
        // An empty form is built because the service method takes a RequestBody even though no
        // fields are sent; validateDocStatusCountResponse checks the counts.
        RequestBody body = new FormBody.Builder().build();
        service.getRejectCount(body)
                .map(ApiClient::validateDocStatusCountResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getPatientPrescriptionOrder(String id, Observer<BaseStringResponse> s) {
        // id goes straight to the service; the string result is checked by
        // validateBaseStringResponse6, with threading from IoMainTransformers.ioMainTransformer().
        service.getPatientPrescriptionOrder(id)
                .map(ApiClient::validateBaseStringResponse6)
                .compose(IoMainTransformers.ioMainTransformer())
                .subscribe(s);
    }

    public void getMyDate(Observer<DocInfoResponse> s) {
        // Sends an empty form and returns the DocInfoResponse checked by validateDocInfoResponse.
        RequestBody body = new FormBody.Builder().build();
        service.getMyDate(body)
                .map(ApiClient::validateDocInfoResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getDoctorInfoByName(String name, Observer<DoctorResponse> s) {
        // Unlike getDeptNameLists, name is always added, so this search sends the field even when
        // it is empty.
        RequestBody body = new FormBody.Builder()
                .add("name", name)
                .build();
        service.getDoctorInfoByName(body)
                .map(ApiClient::validateDoctorResponse2)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void queryHistoryPatientList(String doctorId, Observer<IMListResponse> s) {
        // Fetches the first page of up to 100 entries for doctorId, sent as doctorUserId;
        // validateIMListResponse checks the result.
        RequestBody body = new FormBody.Builder()
                .add("doctorUserId", doctorId)
                .add("current", "1")
                .add("size", "100")
                .build();
        service.queryHistoryPatientList(body)
                .map(ApiClient::validateIMListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getDoctorInfoLists(String groupId, Observer<DoctorResponse> s) {
        // groupId is sent as the id field; the DoctorResponse is checked by
        // validateDoctorResponse3.
        RequestBody body = new FormBody.Builder()
                .add("id", groupId)
                .build();
        service.getDoctorInfoLists(body)
                .map(ApiClient::validateDoctorResponse3)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void queryPatientList(String doctorUserId, String flag, Observer<IMListResponse> s) {
        // Same fixed first page of 100 as queryHistoryPatientList but with an extra flag field and
        // a different endpoint, checked by validateIMListResponse3.
        RequestBody body = new FormBody.Builder()
                .add("doctorUserId", doctorUserId)
                .add("flag", flag)
                .add("current", "1")
                .add("size", "100")
                .build();
        service.queryPatientList(body)
                .map(ApiClient::validateIMListResponse3)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getCategoryList(Observer<GroupResponse> s) {
        // No arguments or body; checked by validateGroupResponse2, while getGroupList uses
        // validateGroupResponse for the same GroupResponse type.
        service.getCategoryList()
                .map(ApiClient::validateGroupResponse2)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getOauthStatus(Observer<OauthStatusResponse> s) {
        // No body; threading comes from IoMainTransformers.ioMainTransformer(), and
        // validateOauthStatusResponse turns an unsuccessful reply into BusinessException.
        service.getOauthStatus()
                .map(ApiClient::validateOauthStatusResponse)
                .compose(IoMainTransformers.ioMainTransformer())
                .subscribe(s);
    }

    public void getGroupList(Observer<GroupResponse> s) {
        // Calls getGroupList with no arguments and checks the GroupResponse with
        // validateGroupResponse.
        service.getGroupList()
                .map(ApiClient::validateGroupResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void queryPrescriptionList(String patientUserId, Observer<PrescriptionListResponse> s) {
        // patientUserId travels as the id form field; validatePrescriptionListResponse checks the
        // list.
        RequestBody body = new FormBody.Builder()
                .add("id", patientUserId)
                .build();
        service.queryPrescriptionList(body)
                .map(ApiClient::validatePrescriptionListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getHisOrderList(Map<String, Object> params, Observer<DocOrderListVO> s) {
        // The caller supplies every paging and filter field in params; the DocOrderListVO is
        // checked by validateDocOrderListVO2.
        service.getHisOrderList(JsonBodyFactory.toJsonBody(params))
                .map(ApiClient::validateDocOrderListVO2)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getExamineDetail(String placesId, Observer<PrescriptionStatusDto> s) {
        // placesId is passed straight to the service; validatePrescriptionStatusDto checks the
        // reply, with threading from IoMainTransformers.ioMainTransformer().
        service.getExamineDetail(placesId)
                .map(ApiClient::validatePrescriptionStatusDto)
                .compose(IoMainTransformers.ioMainTransformer())
                .subscribe(s);
    }

    public void queryPrice(String drugId, String number, Observer<BaseStringResponse> s) {
        // drugId and number go to the service as separate arguments; the price comes back as a
        // BaseStringResponse checked by validateBaseStringResponse3.
        service.queryPrice(drugId, number)
                .map(ApiClient::validateBaseStringResponse3)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void searchWesternMedicine(String id, String content, String type, Observer<MedicineResponse> s) {
        // id, content and type are all sent as form fields; validateMedicineResponse checks the
        // search results.
        RequestBody body = new FormBody.Builder()
                .add("id", id)
                .add("content", content)
                .add("type", type)
                .build();
        service.searchWesternMedicine(body)
                .map(ApiClient::validateMedicineResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void queryProtocol(String type, Observer<QueryProtocolResponse> s) {
        // Sends only the type field; validateQueryProtocolResponse checks the reply.
        RequestBody body = new FormBody.Builder()
                .add("type", type)
                .build();
        service.queryProtocol(body)
                .map(ApiClient::validateQueryProtocolResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getPreOrderDetail(String outPatientOrderId, Observer<PrescriptionDetailResponse> s) {
        // outPatientOrderId is sent under the orderId field; validatePrescriptionDetailResponse
        // checks the detail.
        RequestBody body = new FormBody.Builder().add("orderId", outPatientOrderId).build();
        service.getPreOrderDetail(body)
                .map(ApiClient::validatePrescriptionDetailResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getRouteAndSite(String itemCode, String itemType, String uuid, Observer<DicResponse> s) {
        // The three caller values are passed directly to the service; validateDicResponse checks
        // the DicResponse.
        service.getRouteAndSite(itemCode, itemType, uuid)
                .map(ApiClient::validateDicResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getMineInfo(Observer<MineResponse> s) {
        // Empty form body; validateMineResponse checks the reply.
        RequestBody body = new FormBody.Builder().build();
        service.getDoctorDetail(body)
                .map(ApiClient::validateMineResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getUserInfo(String userId, Observer<UserInfoBean> s) {
        // Sends a one-key JSON object through a fresh default Gson, so userId "42" becomes
        // {"userId":"42"} and a null userId becomes {}; threading comes from
        // IoMainTransformers.ioMainTransformer() and validateUserInfoBean checks the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        Gson gson = new Gson();
        String info = gson.toJson(map);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, info);
        service.getUserInfo(body)
                .map(ApiClient::validateUserInfoBean)
                .compose(IoMainTransformers.ioMainTransformer())
                .subscribe(s);
    }

    public void getMouldPage(String type, Observer<MouldResponse> s) {
        // Sends type as condition with paging fixed at page "1" of 50, all as JSON strings; the
        // key order follows HashMap iteration, not insertion.
        Map<String, Object> map = new HashMap<>();
        map.put("condition", type);
        map.put("size", "50");
        map.put("current", "1");
        Gson gson = new Gson();
        String info = gson.toJson(map);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, info);
        service.getMouldPage(body)
                .map(ApiClient::validateMouldResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getWesternById(String id, Observer<MedicineDetailResponse> s) {
        // id is passed directly; validateMedicineDetailResponse checks the detail.
        service.getWesternById(id)
                .map(ApiClient::validateMedicineDetailResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getMySchedule(String date, Observer<DocScheduleVO> s) {
        // Wraps the single date value in a map for JsonBodyFactory.toJsonBody; the DocScheduleVO is
        // checked by validateDocScheduleVO.
        Map<String, Object> map = new HashMap<>();
        map.put("date", date);
        service.getMySchedule(JsonBodyFactory.toJsonBody(map))
                .map(ApiClient::validateDocScheduleVO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void refundWechatPayment(String tradeNo, String reason, Observer<BaseResponse> s) {
        // tradeNo and reason are sent as orderNumber and refundReason; because default Gson skips
        // null map values, a null reason leaves refundReason out entirely. Threading comes from
        // IoMainTransformers.ioMainTransformer().
        Map<String, Object> map = new HashMap<>();
        map.put("orderNumber", tradeNo);
        map.put("refundReason", reason);
        Gson gson = new Gson();
        String info = gson.toJson(map);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, info);
        service.refundWechatPayment(body)
                .map(ApiClient::validateBaseResponse22)
                .compose(IoMainTransformers.ioMainTransformer())
                .subscribe(s);
    }

    public void getOrderDoneCount(Map<String, Object> params, Observer<BaseStringResponse> s) {
        // The caller's map is sent as is; the count comes back as a string checked by
        // validateBaseStringResponse7.
        service.getOrderDoneCount(JsonBodyFactory.toJsonBody(params))
                .map(ApiClient::validateBaseStringResponse7)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void refuseOrder(String id, Observer<BaseResponse> s) {
        // id is passed directly; an unsuccessful reply reaches s as BusinessException through
        // validateBaseResponse4.
        service.refuseOrder(id)
                .map(ApiClient::validateBaseResponse4)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getOrderList(String current, Observer<DocOrderListVO> s) {
        // Pages of 10: current is the caller's page value and size is fixed at "10"; getWaitList
        // builds the same map for a different endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("current", current);
        map.put("size", "10");
        service.getOrderList(JsonBodyFactory.toJsonBody(map))
                .map(ApiClient::validateDocOrderListVO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void register(String name, String idCard, String password, String verCode, String accountId, Observer<BaseResponse> s) {
        // accountId is sent as phone, idCard as idcard and verCode as code, alongside name and
        // password; validateBaseResponse23 checks the reply.
        RequestBody body = new FormBody.Builder()
                .add("phone", accountId)
                .add("name", name)
                .add("idcard", idCard)
                .add("password", password)
                .add("code", verCode)
                .build();
        service.register(body)
                .map(ApiClient::validateBaseResponse23)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void receiveOrder(String id, Observer<BaseResponse> s) {
        // Same shape as refuseOrder but calls receiveOrder and checks with validateBaseResponse24.
        service.receiveOrder(id)
                .map(ApiClient::validateBaseResponse24)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getOrderListCount(Observer<BaseStringResponse> s) {
        // No arguments; the count string is checked by validateBaseStringResponse.
        service.getOrderListCount()
                .map(ApiClient::validateBaseStringResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void savePatientMedhisInfo(Map<String, Object> params, Observer<BaseResponse> s) {
        // params are forwarded through JsonBodyFactory.toJsonBody; validateBaseResponse25 checks
        // the reply.
        service.savePatientMedhisInfo(JsonBodyFactory.toJsonBody(params))
                .map(ApiClient::validateBaseResponse25)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void checkAcceptDiagnose(String diagnoseId, String status, Observer<BaseResponse> s) {
        // diagnoseId and status go as form fields; validateBaseResponse10 checks the reply.
        RequestBody body = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .add("status", status)
                .build();
        service.checkAcceptDiagnose(body)
                .map(ApiClient::validateBaseResponse10)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getPatientUserAccount(String diagnoseId, String type, Observer<AccountRespnonse> s) {
        // Builds the JSON with org.json's JSONObject rather than Gson and wraps it with
        // toJsonBody; a JSONException from put is only printed, and whatever fields were already
        // added are still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("diagnoseId", diagnoseId);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        service.getPatientUserAccount(toJsonBody(json.toString()))
                .map(ApiClient::validateAccountRespnonse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void savePatientState(String patientId, String receiverDocId, String remark, String photoStr, Observer<BaseResponse> s) {
        // The arguments become the patientId, receiverDocId, oneselfState and resourceIdList form
        // fields; photoStr travels as one single form value.
        RequestBody body = new FormBody.Builder()
                .add("patientId", patientId)
                .add("receiverDocId", receiverDocId)
                .add("oneselfState", remark)
                .add("resourceIdList", photoStr)
                .build();
        service.savePatientState(body)
                .map(ApiClient::validateBaseResponse26)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void isAcceptConsultation(String flag, Observer<BaseResponse> s) {
        // Sends just the flag field; validateBaseResponse6 checks the reply.
        RequestBody body = new FormBody.Builder()
                .add("flag", flag)
                .build();
        service.isAcceptConsultation(body)
                .map(ApiClient::validateBaseResponse6)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getPatientInfo(String id, Observer<PatientResponse> s) {
        // id is passed directly; validatePatientResponse checks the PatientResponse.
        service.getPatientInfo(id)
                .map(ApiClient::validatePatientResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void savePrescriptionV2(String diagnoseId, String remark, String presciptionId, String type, List<PrescriptionListResponse.Prescription> westernVoList, Observer<BaseStringResponse> s) {
        // Unlike savePrescription, the map, including the westernVoList objects, is encoded by
        // JsonBodyFactory.toJsonBody rather than by Gson here; validateBaseStringResponse8 checks
        // the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("diagnoseId", diagnoseId);
        map.put("remark", remark);
        map.put("presciptionId", presciptionId);
        map.put("westernVoList", westernVoList);
        map.put("type", type);
        service.savePrescriptionV2(JsonBodyFactory.toJsonBody(map))
                .map(ApiClient::validateBaseStringResponse8)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void addConsumables(Map<String, Object> params, Observer<ConsumablesAddDto> s) {
        // params are forwarded; the ConsumablesAddDto is checked by validateConsumablesAddDto.
        service.addConsumables(JsonBodyFactory.toJsonBody(params))
                .map(ApiClient::validateConsumablesAddDto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void queryPrescriptionInfo(String signString, Observer<PrescriptionResponse> s) {
        // signString travels as the id form field; validatePrescriptionResponse2 checks the reply.
        RequestBody body = new FormBody.Builder()
                .add("id", signString)
                .build();
        service.queryPrescriptionInfo(body)
                .map(ApiClient::validatePrescriptionResponse2)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void savePrescription(String diagnoseId, String feedback, String remark, String presciptionId, String preAppendId, String icdId, String tailAppendId, String isChildren, String type, List<PrescriptionResponse.Prescription> westernVoList, List<PrescriptionResponse.Second> secondList, Observer<BaseResponse> s) {
        // Serialises eleven fields, including both lists, with a fresh default Gson, so list
        // elements are written by reflection over their fields and null values are dropped. The
        // JSON goes to the same savePrescriptionV2 endpoint as the savePrescriptionV2 method, but
        // the reply is checked by validateBaseStringResponse10.
        Map<String, Object> map = new HashMap<>();
        map.put("diagnoseId", diagnoseId);
        map.put("feedback", feedback);
        map.put("remark", remark);
        map.put("isChildren", isChildren);
        map.put("presciptionId", presciptionId);
        map.put("preAppendId", preAppendId);
        map.put("icdId", icdId);
        map.put("tailAppendId", tailAppendId);
        map.put("westernVoList", westernVoList);
        map.put("secondList", secondList);
        map.put("type", type);
        Gson gson = new Gson();
        String info = gson.toJson(map);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, info);
        service.savePrescriptionV2(body)
                .map(ApiClient::validateBaseStringResponse10)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void addContact(Map<String, Object> params, Observer<BaseResponse> s) {
        // params are forwarded; validateBaseResponse7 checks the reply.
        service.addContact(JsonBodyFactory.toJsonBody(params))
                .map(ApiClient::validateBaseResponse7)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void queryPrescriptionInfo2(String id, Observer<Prescription2Response> s) {
        // Same id form as queryPrescriptionInfo but a different endpoint and reply type, checked
        // by validatePrescription2Response.
        RequestBody body = new FormBody.Builder()
                .add("id", id)
                .build();
        service.queryPrescriptionInfo2(body)
                .map(ApiClient::validatePrescription2Response)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void savePrescriptionModel(String presciptionModelId, String modelName, String advice, String remark, String preAppendId, String icdId, String tailAppendId, String type, List<PrescriptionResponse.Prescription> westernVoList, List<PrescriptionResponse.Second> secondList, Observer<BaseResponse> s) {
        // Builds the same JSON shape as savePrescription, but keyed by presciptionModelId with
        // modelName and advice, and isChildren is always "0"; posted to savePrescriptionModel and
        // checked by validateBaseResponse17.
        Map<String, Object> map = new HashMap<>();
        map.put("presciptionModelId", presciptionModelId);
        map.put("modelName", modelName);
        map.put("advice", advice);
        map.put("remark", remark);
        map.put("isChildren", "0");
        map.put("preAppendId", preAppendId);
        map.put("icdId", icdId);
        map.put("tailAppendId", tailAppendId);
        map.put("westernVoList", westernVoList);
        map.put("secondList", secondList);
        map.put("type", type);
        Gson gson = new Gson();
        String info = gson.toJson(map);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, info);
        service.savePrescriptionModel(body)
                .map(ApiClient::validateBaseResponse17)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void addGroup(String groupName, Observer<BaseResponse> s) {
        // groupName is passed directly; validateBaseResponse5 checks the reply.
        service.addGroup(groupName)
                .map(ApiClient::validateBaseResponse5)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getMouldInfo(String diagnoseId, Observer<MouldResponse> s) {
        // diagnoseId is passed directly; validateMouldResponse2 checks the MouldResponse.
        service.getMouldInfo(diagnoseId)
                .map(ApiClient::validateMouldResponse2)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void changeDocInfo(int type, String msg, Observer<BaseResponse> s) {
        // type picks the one field sent: 1 sends msg as name, 2 as introduction, 3 as goodAt, so
        // type 2 with msg "text" posts introduction=text. For any other type body stays null and
        // is passed on unchanged.
        RequestBody body = null;
        if (type == 1)
            body = new FormBody.Builder().add("name", msg).build();
        else if (type == 2)
            body = new FormBody.Builder().add("introduction", msg).build();
        else if (type == 3)
            body = new FormBody.Builder().add("goodAt", msg).build();
        service.changeDocInfo(body)
                .map(ApiClient::validateBaseResponse28)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void modifyDoctorTeamMember(String id, String doctorId, Observer<BaseResponse> s) {
        // id and doctorId are sent as form fields; validateBaseResponse2 checks the reply.
        RequestBody body = new FormBody.Builder().add("id", id).add("doctorId", doctorId).build();
        service.modifyDoctorTeamMember(body)
                .map(ApiClient::validateBaseResponse2)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getMouldList(String articleId, Observer<MouldListResponse> s) {
        // articleId is passed directly; validateMouldListResponse checks the list.
        service.getMouldList(articleId)
                .map(ApiClient::validateMouldListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void searchWestern(String drugName, int type, Observer<DrugResponse> s) {
        // drugName and the int type go to the service directly; threading comes from
        // IoMainTransformers.ioMainTransformer() and validateDrugResponse checks the reply.
        service.searchWestern(drugName, type)
                .map(ApiClient::validateDrugResponse)
                .compose(IoMainTransformers.ioMainTransformer())
                .subscribe(s);
    }

    public void addWaste(Map<String, Object> params, Observer<BaseBooleanResponse> s) {
        // params are forwarded; the boolean reply is checked by validateBaseBooleanResponse, with
        // threading from IoMainTransformers.ioMainTransformer(); updateWaste is its counterpart.
        service.addWaste(JsonBodyFactory.toJsonBody(params))
                .map(ApiClient::validateBaseBooleanResponse)
                .compose(IoMainTransformers.ioMainTransformer())
                .subscribe(s);
    }

    public void getPresignedUrl(String bucket, Observer<BaseStringResponse> s) {
        // bucket is sent as the bucket field; the string reply is checked by
        // validateBaseStringResponse9.
        RequestBody body = new FormBody.Builder()
                .add("bucket", bucket)
                .build();

        service.getPresignedUrl(body)
                .map(ApiClient::validateBaseStringResponse9)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getGroupPatients(String diagnoseId, Observer<PatientListResponse> s) {
        // Calls getGroupPatients with diagnoseId; validatePatientListResponse checks the list.
        service.getGroupPatients(diagnoseId)
                .map(ApiClient::validatePatientListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getAppointmentDetail(String id, Observer<PatientProjectDTO> s) {
        // id is passed directly; validatePatientProjectDTO checks the reply.
        service.getAppointmentDetail(id)
                .map(ApiClient::validatePatientProjectDTO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getHistoryDiagnoseList(String id, Observer<RecordResponse> s) {
        RequestBody body = new FormBody.Builder().add("id", id)
                .add("size", "1000")
                .add("current", "1")
                .build();
        // Passes id with size "1000" and current "1" as separate arguments, so up to 1000 records
        // come back in one page, checked by validateRecordResponse.
        service.getHistoryDiagnoseList(id, "1000", "1")
                .map(ApiClient::validateRecordResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void sendSmsToDoctor(String outpId, String type, Observer<BaseResponse> s) {
        // outpId and type go as form fields; validateBaseResponse29 checks the reply.
        RequestBody body = new FormBody.Builder().add("outpId", outpId)
                .add("type", type)
                .build();
        service.sendSmsToDoctor(body)
                .map(ApiClient::validateBaseResponse29)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void authOauth(Observer<AuthOauthVo> s) {
        // Sends a fixed JSON body with the Integer userId 2, written by Gson as a JSON number, and
        // a fixed redirect address, so no caller input reaches the request; threading comes from
        // IoMainTransformers.ioMainTransformer() and validateAuthOauthVo checks the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", 2);
        map.put("redirectURL", "https://app-host.example/auth");
        Gson gson = new Gson();
        String info = gson.toJson(map);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, info);
        service.authOauth(body)
                .map(ApiClient::validateAuthOauthVo)
                .compose(IoMainTransformers.ioMainTransformer())
                .subscribe(s);
    }

    public void queryPassPrescriptionList(Observer<IMListResponse> s) {
        // Fixed first page of 100 entries; validateIMListResponse2 checks the list.
        RequestBody body = new FormBody.Builder().add("size", "100").add("current", "1").build();
        service.queryPassPrescriptionList(body)
                .map(ApiClient::validateIMListResponse2)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void verifySocPolicy(String diagnoseId, List<PrescriptionListResponse.Prescription> westernVoList, Observer<SocPolicyVerifyResponse> s) {
        // diagnoseId and the prescription list go through JsonBodyFactory.toJsonBody;
        // validateSocPolicyVerifyResponse checks the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("diagnoseId", diagnoseId);
        map.put("westernVoList", westernVoList);
        service.verifySocPolicy(JsonBodyFactory.toJsonBody(map))
                .map(ApiClient::validateSocPolicyVerifyResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 更换处方合作医院
     *
     * @param outpId
     * @param hospitalId
     * @param s
     */
    public void changePrescription(String outpId, String hospitalId, Observer<BaseResponse> s) {
        // outpId and hospitalId are passed straight to the service; validateBaseResponse30 checks
        // the reply.
        service.changePrescription(outpId, hospitalId)
                .map(ApiClient::validateBaseResponse30)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void queryPatientState(String patientId, String diagnoseId, Observer<RegistrationDetailResponse> s) {
        // Posts a single diagnoseId form field; validateRegistrationDetailResponse checks the
        // reply.
        RequestBody body = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .build();
        service.queryPatientState(body)
                .map(ApiClient::validateRegistrationDetailResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getPrescriptionSecond(String diagnoseId, Observer<BaseStringResponse> s) {
        // diagnoseId is passed directly; the string reply is checked by
        // validateBaseStringResponse5 with threading from IoMainTransformers.ioMainTransformer().
        service.getPrescriptionSecond(diagnoseId)
                .map(ApiClient::validateBaseStringResponse5)
                .compose(IoMainTransformers.ioMainTransformer())
                .subscribe(s);
    }

    /**
     * Wraps a ready JSON string as a UTF-8 JSON body; getPatientUserAccount and returnPremium use
     * it.
     */
    public RequestBody toJsonBody(String json) {
        return RequestBody.create(JSON_MEDIA_TYPE, json);
    }

    /**
     * 完结档案
     */
    public void updateDocSetOut(int type, String diagnoseId, String remark, List<String> videoIds, Observer<BaseResponse> s) {
        // Sends type as an int, diagnoseId under docAppointmentId, remark as conclusion and
        // videoIds as the resourceIdList list, all through JsonBodyFactory.toJsonBody;
        // validateBaseResponse31 checks the reply.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("docAppointmentId", diagnoseId);
        params.put("conclusion", remark);
        params.put("resourceIdList", videoIds);
        service.updateDocSetOut(JsonBodyFactory.toJsonBody(params))
                .map(ApiClient::validateBaseResponse31)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void cancelConsumables(String storageId, Observer<BaseResponse> s) {
        // storageId is passed directly; validateBaseResponse8 checks the reply.
        service.cancelConsumables(storageId)
                .map(ApiClient::validateBaseResponse8)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void querySickListByHelpCode(String helpCode, Observer<SickListResponse> s) {
        // Sends the helpCode form field; validateSickListResponse checks the list.
        RequestBody body = new FormBody.Builder().add("helpCode", helpCode).build();
        service.queryListByHelpCode(body)
                .map(ApiClient::validateSickListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void updateForOrder(Map<String, Object> params, Observer<BaseResponse> s) {
        // params are forwarded; validateBaseResponse32 checks the reply.
        service.updateForOrder(JsonBodyFactory.toJsonBody(params))
                .map(ApiClient::validateBaseResponse32)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void cancelAppointmentForDoc(Map<String, Object> params, Observer<BaseResponse> s) {
        // params are forwarded; validateBaseResponse, the first of the BaseResponse validators,
        // checks the reply.
        service.cancelAppointmentForDoc(JsonBodyFactory.toJsonBody(params))
                .map(ApiClient::validateBaseResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void changePassword(String oldPassword, String newPassword, Observer<BaseResponse> s) {
        // Unlike editPassword, this posts a form with oldPassword as password and newPassword as
        // newPassword; validateBaseResponse14 checks the reply.
        RequestBody body = new FormBody.Builder()
                .add("password", oldPassword)
                .add("newPassword", newPassword)
                .build();
        service.changePassword(body)
                .map(ApiClient::validateBaseResponse14)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void changeOutpFlag(String diagnoseId, String flag, Observer<BaseResponse> s) {
        // diagnoseId is sent as id and flag as flag; validateBaseResponse11 checks the reply.
        RequestBody body = new FormBody.Builder()
                .add("id", diagnoseId)
                .add("flag", flag)
                .build();
        service.changeOutpFlag(body)
                .map(ApiClient::validateBaseResponse11)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getTeamDetail(String deptId, Observer<TeamDetailResponse> s) {
        RequestBody body = new FormBody.Builder()
                .add("id", deptId)
                .build();
        // Calls getTeamDetail with deptId directly; validateTeamDetailResponse checks the reply.
        service.getTeamDetail(deptId)
                .map(ApiClient::validateTeamDetailResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void updatePatientCategory(String patientId, String category, Observer<BaseResponse> s) {
        // patientId and category are passed directly; validateBaseResponse15 checks the reply.
        service.updatePatientCategory(patientId, category)
                .map(ApiClient::validateBaseResponse15)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void check(String id, String status, String reject, Observer<BaseResponse> s) {
        // JSON body with id, status and reject from default Gson; a null reject is omitted rather
        // than sent as null. validateBaseResponse3 checks the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("status", status);
        map.put("reject", reject);
        Gson gson = new Gson();
        String info = gson.toJson(map);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, info);
        service.check(body)
                .map(ApiClient::validateBaseResponse3)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getDoctorTeamList(Observer<TeamListResponse> s) {
        // Sends a fixed type "1" form; validateTeamListResponse checks the list.
        RequestBody body = new FormBody.Builder()
                .add("type", "1")
                .build();
        service.getDoctorTeamList(body)
                .map(ApiClient::validateTeamListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void saveDoctorTeam(String deptId, String teamName, String describe, Observer<BaseResponse> s) {
        // deptId is sent as id, teamName as name and describe as description;
        // validateBaseResponse19 checks the reply.
        RequestBody body = new FormBody.Builder().add("id", deptId)
                .add("name", teamName)
                .add("description", describe)
                .build();
        service.saveDoctorTeam(body)
                .map(ApiClient::validateBaseResponse19)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 结束会诊
     *
     * @param id
     * @param s
     */
    public void finishConsult(String id, Observer<ConsultOrderFinishResponse> s) {
        // id is passed directly; the ConsultOrderFinishResponse is checked by
        // validateConsultOrderFinishResponse.
        service.finishConsult(id)
                .map(ApiClient::validateConsultOrderFinishResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getDocInfo(Observer<DocInfoVO> s) {
        // Empty form body; validateDocInfoVO checks the reply.
        RequestBody body = new FormBody.Builder().build();
        service.getDocInfo(body)
                .map(ApiClient::validateDocInfoVO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void updateAppointmentTime(String id, String appointmentTime, Observer<BaseResponse> s) {
        // id and appointmentTime go through JsonBodyFactory.toJsonBody; validateBaseResponse34
        // checks the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("appointmentTime", appointmentTime);
        service.updateAppointmentTime(JsonBodyFactory.toJsonBody(map))
                .map(ApiClient::validateBaseResponse34)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void returnPremium(String diagnoseId, String reason, Observer<BaseResponse> s) {
        // reason goes in a JSONObject body built by toJsonBody; this catch takes
        // any Exception from put, and the body is still sent afterwards.
        JSONObject json = new JSONObject();
        try {
            json.put("diagnoseId", diagnoseId);
            json.put("reason", reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
        service.returnPremium(toJsonBody(json.toString()))
                .map(ApiClient::validateBaseResponse18)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getVision(Observer<VersionResponse> s) {
        // Fixed source "1" and type "1" fields; the VersionResponse is checked by
        // validateVersionResponse.
        RequestBody body = new FormBody.Builder()
                .add("source", "1")
                .add("type", "1")
                .build();
        service.getVision(body)
                .map(ApiClient::validateVersionResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void updateIsTop(String diagnoseId, String status, Observer<BaseResponse> s) {
        // diagnoseId and status plus a fixed userType "1".
        RequestBody body = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .add("status", status)
                .add("userType", "1")
                .build();
        service.updateIsTop(body)
                .map(ApiClient::validateBaseResponse13)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getCurrentPatientList(Observer<DocOrderBaseVO> s) {
        // No arguments; validateDocOrderBaseVO checks the reply.
        service.getCurrentPatientList()
                .map(ApiClient::validateDocOrderBaseVO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getWaitList(String current, Observer<DocOrderListVO> s) {
        // Same page-of-10 map as getOrderList, sent to getWaitList and checked by
        // validateDocOrderListVO3.
        Map<String, Object> map = new HashMap<>();
        map.put("current", current);
        map.put("size", "10");
        service.getWaitList(JsonBodyFactory.toJsonBody(map))
                .map(ApiClient::validateDocOrderListVO3)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void updateUserPush(String regId, String deviceType, Observer<BaseResponse> s) {
        // regId is sent as mobileNum and deviceType as mobileType; validateBaseResponse33 checks
        // the reply.
        RequestBody body = new FormBody.Builder()
                .add("mobileNum", regId)
                .add("mobileType", deviceType)
                .build();
        service.updateUserPush(body)
                .map(ApiClient::validateBaseResponse33)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void deleteGroup(String id, Observer<BaseResponse> s) {
        // id is passed directly; validateBaseResponse35 checks the reply.
        service.deleteGroup(id)
                .map(ApiClient::validateBaseResponse35)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getWaitListCount(Observer<BaseStringResponse> s) {
        // No arguments; the count string is checked by validateBaseStringResponse4.
        service.getWaitListCount()
                .map(ApiClient::validateBaseStringResponse4)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void updateWaste(Map<String, Object> params, Observer<BaseBooleanResponse> s) {
        // params are forwarded; validateBaseBooleanResponse2 checks the reply, with threading from
        // IoMainTransformers.ioMainTransformer().
        service.updateWaste(JsonBodyFactory.toJsonBody(params))
                .map(ApiClient::validateBaseBooleanResponse2)
                .compose(IoMainTransformers.ioMainTransformer())
                .subscribe(s);
    }

    public void deleteModel(String id, Observer<BaseResponse> s) {
        // id is passed directly; validateBaseResponse36 checks the reply.
        service.deleteModel(id)
                .map(ApiClient::validateBaseResponse36)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void getWasteList(String appointmentId, int current, Observer<WasteListResponse> s) {
        // appointmentId is sent under naAppointmentId and current as an int through
        // JsonBodyFactory.toJsonBody; threading comes from IoMainTransformers.ioMainTransformer()
        // and validateWasteListResponse checks the list.
        Map<String, Object> map = new HashMap<>();
        map.put("naAppointmentId", appointmentId);
        map.put("current", current);
        service.getWasteList(JsonBodyFactory.toJsonBody(map))
                .map(ApiClient::validateWasteListResponse)
                .compose(IoMainTransformers.ioMainTransformer())
                .subscribe(s);
    }

    public void uploadFile(String bucketId, String type, String userId, File file, Observer<PicUploadResponse> s) {
        // Multipart form with bucket, type, relationId taken from userId, and checkStatus "0";
        // validatePicUploadResponse checks the reply.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                //显示的指定下为 form 表单
                .setType(MultipartBody.FORM)
                //添加参数
                .addFormDataPart("bucket", bucketId)
                .addFormDataPart("type", type)
                .addFormDataPart("relationId", userId)
                .addFormDataPart("checkStatus", "0");
        // The file part is added only when file is non-null, so a null file posts the text fields
        // alone; the part is labelled image/jpg whatever the file holds.
        if (file != null) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        }
        MultipartBody multipartBody = builder.build();
        service.uploadFile(multipartBody)
                .map(ApiClient::validatePicUploadResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void deletePrescription(String id, Observer<BaseResponse> s) {
        // id is sent as a form field; validateBaseResponse37 checks the reply.
        RequestBody body = new FormBody.Builder().add("id", id).build();
        service.deletePrescription(body)
                .map(ApiClient::validateBaseResponse37)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Records an already uploaded object by JSON: introduction is always "image/png" and
     * checkStatus "0", fileSize travels under size, and default Gson drops any
     * null argument from the body. validatePicUploadResponse2 checks the reply.
     */
    public void insertPicture(String bucket,           //存储桶
                              String type,             //文件类型
                              String objectName,       //图片上传返回的文件名
                              String relationId,        //关联id
                              String fileSize,         //文件大小
                              String isIm,             //是否以IM发送
                              Observer<PicUploadResponse> s) {

        Map<String, Object> map = new HashMap<>();
        map.put("bucket", bucket);
        map.put("type", type);
        map.put("objectName", objectName);
        map.put("introduction", "image/png");
        map.put("relationId", relationId);
        map.put("size", fileSize);
        map.put("isIm", isIm);
        map.put("checkStatus", "0");
        Gson gson = new Gson();
        String info = gson.toJson(map);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, info);
        service.insertPicture(body)
                .map(ApiClient::validatePicUploadResponse2)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void deleteDoctorTeamMember(String id, String doctorId, Observer<BaseResponse> s) {
        RequestBody body = new FormBody.Builder()
                .add("id", id)
                .add("doctorId", doctorId)
                .build();
        service.deleteDoctorTeamMember(body)
                .map(ApiClient::validateBaseResponse16)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void uploadVideo(File file, Observer<PicUploadResponse> s) {
        // Multipart form with fixed bucket "9" and type "93"; the file part is labelled audio/mpeg
        // and is left out when file is null, and validatePicUploadResponse3 checks the reply.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                //显示的指定下为 form 表单
                .setType(MultipartBody.FORM)
                .addFormDataPart("bucket", "9")
                .addFormDataPart("type", "93");
        if (file != null) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("audio/mpeg"), file));
        }
        MultipartBody multipartBody = builder.build();
        service.uploadVideo(multipartBody)
                .map(ApiClient::validatePicUploadResponse3)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 结束就诊
     *
     * @param id                就诊档案id
     * @param s
     */
    public void endDiagnoseInfo(String id, Observer<DiagnoseOrderDetailResponse> s) {
        // id is sent as the diagnoseId form field; validateDiagnoseOrderDetailResponse checks the
        // reply.
        RequestBody body = new FormBody.Builder()
                .add("diagnoseId", id)
                .build();
        service.endDiagnoseInfo(body)
                .map(ApiClient::validateDiagnoseOrderDetailResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 获取签名地址
     *
     * @param redirectURL 回调地址
     */
    public void getUserSignature(String redirectURL, Observer<SignBean> s) {
        // JSON body with only redirectURL; a null redirectURL yields {} because default Gson drops
        // null values. Threading comes from IoMainTransformers.ioMainTransformer() and
        // validateSignBean checks the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("redirectURL", redirectURL);
        Gson gson = new Gson();
        String info = gson.toJson(map);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, info);
        service.getUserSignature(body)
                .map(ApiClient::validateSignBean)
                .compose(IoMainTransformers.ioMainTransformer())
                .subscribe(s);
    }

    public void findContact(Observer<ContactFindVO> s) {
        // No arguments; validateContactFindVO checks the reply.
        service.findContact()
                .map(ApiClient::validateContactFindVO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void validateInfoToPass(String idCard, String phone, String name, Observer<BaseResponse> s) {
        // Unlike the static validate methods, this sends a request: idCard, phone and name go
        // straight to the service, validateBaseResponse38 checks the reply, and threading comes
        // from IoMainTransformers.ioMainTransformer().
        service.validateInfoToPass(idCard, phone, name)
                .map(ApiClient::validateBaseResponse38)
                .compose(IoMainTransformers.ioMainTransformer())
                .subscribe(s);
    }

    /**
     * 门诊取消
     *
     * @param diagnoseId
     * @param patientUserId
     * @param s
     */
    public void cancelDiagnose(String diagnoseId, String patientUserId, Observer<BaseResponse> s) {
        // Posts diagnoseId and patientUserId form fields; validateBaseResponse39 checks the reply.
        RequestBody body = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .add("patientUserId", patientUserId)
                .build();
        service.updateDiagnose(body)
                .map(ApiClient::validateBaseResponse39)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public void loginByQywx(String authCode, Observer<LoginResponse> s) {
        // authCode is passed directly; the LoginResponse goes through validateLoginResponse2
        // rather than login's validateLoginResponse, with threading from
        // IoMainTransformers.ioMainTransformer().
        service.loginByQywx(authCode)
                .map(ApiClient::validateLoginResponse2)
                .compose(IoMainTransformers.ioMainTransformer())
                .subscribe(s);
    }





    /**
     * Registered for Double and double in getGson so reply fields tolerate blank numbers:
     * deserialize returns 0.0 for an empty string or the string "null" and otherwise parses with
     * getAsDouble. For example "" gives 0.0, "12.5" gives 12.5, and "abc" raises
     * NumberFormatException, which is rethrown as JsonSyntaxException so Gson reports a parse
     * error.
     */
    public static class DoubleAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {

        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) throws JsonParseException {
            // getAsString can throw for values that are not primitives, such as a JSON object;
            // that exception is ignored here and the getAsDouble call below decides the outcome.
            try {
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {   // 定义为double类型,如果后台返回""或者null,则返回0
                    return 0.0;
                }
            } catch (Exception ignore) {
            }

            // Only NumberFormatException is converted; any other exception from getAsDouble
            // propagates as it is.
            try {
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        /**
         * Writes the value as a plain JSON number via JsonPrimitive, with no special case for
         * zero.
         */
        @Override
        public JsonElement serialize(Double aDouble, Type type, JsonSerializationContext jsonSerializationContext) {
            return new JsonPrimitive(aDouble);
        }
    }

    /**
     * Same blank-to-zero rule for Integer and int: "" or "null" gives 0. Parsing uses getAsInt, so
     * a JSON number 3.7 is truncated to 3, while the string "3.7" fails Integer.parseInt and
     * surfaces as JsonSyntaxException.
     */
    public static class IntegerAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) throws JsonParseException {
            // getAsString is called twice; for a JSON number it yields the number's text, which
            // never equals "", so parsing continues below.
            try {
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {   // 定义为int类型,如果后台返回""或者null,则返回0
                    return 0;
                }
            } catch (Exception ignore) {
            }

            // A string outside int range, such as "3000000000", makes Integer.parseInt fail, so it
            // surfaces as JsonSyntaxException rather than wrapping around.
            try {
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        /**
         * Writes the Integer unchanged as a JSON number.
         */
        @Override
        public JsonElement serialize(Integer integer, Type type, JsonSerializationContext jsonSerializationContext) {
            return new JsonPrimitive(integer);
        }

    }

    /**
     * Long and long version of the same rule: "" or "null" gives 0L, otherwise getAsLong; a string
     * like "9000000000" parses here where IntegerAdapter would reject it.
     */
    public static class LongAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) throws JsonParseException {
            // As in the other adapters, failures of getAsString are swallowed so that
            // non-primitive input reaches getAsLong.
            try {
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {   // 定义为long类型,如果后台返回""或者null,则返回0
                    return 0L;
                }
            } catch (Exception ignore) {
            }

            try {
                // Only NumberFormatException is wrapped; the string "12a", for example, becomes
                // JsonSyntaxException.
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        /**
         * Writes the Long unchanged as a JSON number.
         */
        @Override
        public JsonElement serialize(Long aLong, Type type, JsonSerializationContext jsonSerializationContext) {
            return new JsonPrimitive(aLong);
        }
    }
}
