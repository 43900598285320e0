/*
 * Acts as a single gateway from the app to its REST backend. A private constructor builds one
 * Retrofit proxy of DoctorApiService, backed by the shared OkHttpClient and a lenient Gson.
 * Callers reach that instance through getInstance. Each public request method builds a form, JSON
 * or multipart body (or passes plain arguments) and calls one service method. It then maps the
 * reply through a static check method that returns it when isSuccessful() is true and otherwise
 * throws BusinessException. Most methods run the call on the IO scheduler and deliver the result
 * or error to the caller's Observer on the Android main thread; a few use a shared
 * ResponseTransformers composition instead.
 */
package app.api.response;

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
import com.rest.response.BaseResponse;
import com.rest.response.BaseStringResponse;
import com.rest.response.ChatResponse;
import com.rest.response.CheckResponse;
import com.rest.response.CloudListResponse;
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
import com.rest.response.GroupResponse;
import com.rest.response.IMListResponse;
import com.rest.response.LoginResponse;
import com.rest.response.MedicineDetailResponse;
import com.rest.response.MedicineResponse;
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
import com.rest.response.RegistrationDetailResponse;
import com.rest.response.SickListResponse;
import com.rest.response.SignBean;
import com.rest.response.TeamDetailResponse;
import com.rest.response.TeamListResponse;
import com.rest.response.UserInfoBean;
import com.rest.response.VersionResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.HttpClientManager;
import app.net.download.DownloadObserver;
import app.net.util.JsonBodyFactory;
import app.net.util.Md5Util;
import app.net.util.ResponseTransformers;
import app.util.LogUtil;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The constructor is private, so the only instance is the one built inside SingletonHolder. That
 * instance owns the Retrofit service, so every request method shares one OkHttpClient and one
 * converter setup.
 */
public class RemoteApi {

    /**
     * Log tag built from the simple class name. It is used by the LogUtil calls in the check
     * methods and in sign.
     */
    private final static String TAG = "jd-" + RemoteApi.class.getSimpleName();

    /**
     * Content type for the JSON bodies built by hand with RequestBody.create in getUserInfo,
     * savePrescription, savePrescriptionModel, queryPrescriptionModelPage, updateAuditStatus,
     * queryCheckList, getUserSignature and uploadPictureResource. The other JSON requests go
     * through JsonBodyFactory.toJsonBody instead.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Retrofit-generated proxy, assigned once in the constructor and read by every instance
     * request method. Each of its methods returns an Rx stream that the request methods chain with
     * map and schedulers.
     */
    private DoctorApiService service;
    /**
     * Gson used only by the response converter. It is created lazily by getGson. Request bodies
     * that call new Gson() do not get its adapters.
     */
    private Gson gson;

    /**
     * Runs exactly once, when SingletonHolder is first initialized. The Gson converter and the
     * RxJava 2 call adapter must both be added before build(). The call adapter is what lets
     * service methods return streams instead of plain Call objects.
     */
    private RemoteApi() {
        HttpClientManager httpClientManager = HttpClientManager.getInstance();
        // Reuses the app-wide client from HttpClientManager, so whatever interceptors, timeouts or
        // cookie handling are configured there apply to every request made through this class.
        OkHttpClient mClient = httpClientManager.getClient();
        //创建Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .client(mClient)
                .baseUrl("http://203.0.113.10:9022")
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // create() returns a dynamic proxy for the interface. With the RxJava 2 adapter, no HTTP
        // request is sent until a returned stream is subscribed.
        service = retrofit.create(DoctorApiService.class);
    }

    /**
     * Builds the response Gson on first use and caches it in the field. The method is not
     * synchronized, but its only caller here is the constructor, which runs once.
     */
    private Gson getGson(){
        if (gson == null) {
            // Each adapter is registered for both the boxed and the primitive type because Gson
            // matches adapters by exact type. An Integer.class registration alone would not be
            // used for int fields, and the same holds for double and long.
            gson = new GsonBuilder()
                    // 在转换int的时候如果不合法就默认为0
                    .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(Long.class,new LongTypeAdapter())
                    .registerTypeAdapter(long.class,new LongTypeAdapter())
                    .create();
        }
        return gson;
    }

    /**
     * Initialization-on-demand holder. The JVM initializes this nested class, and so builds
     * INSTANCE, only on first access, and it serializes class initialization. Concurrent first
     * callers therefore still share one RemoteApi.
     */
    public static class SingletonHolder {
        /**
         * If building Retrofit throws here, class initialization fails: the first access gets
         * ExceptionInInitializerError and later accesses get NoClassDefFoundError.
         */
        private static final RemoteApi INSTANCE = new RemoteApi();

        private SingletonHolder() {
        }

        public static RemoteApi getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    /**
     * Entry point for callers. It delegates to the holder, so callers need not refer to
     * SingletonHolder themselves.
     */
    public static RemoteApi getInstance() {
        return RemoteApi.SingletonHolder.getInstance();
    }

    /**
     * Lenient long conversion for responses. The text "" or "null" becomes 0L, numbers and numeric
     * strings become their value, and a non-numeric string fails as JsonSyntaxException.
     */
    public static class LongTypeAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // The first probe only decides the zero case. getAsString throws for JSON objects and
            // for arrays that do not hold exactly one element, and that exception is swallowed so
            // the second block decides the outcome.
            try {
                // Example: the JSON string "" gives 0L, and so does the JSON string "null". A
                // literal JSON null never reaches this adapter, because Gson returns null for it
                // before calling a registered deserializer.
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {//如果后台返回""或者null,则返回0
                    return 0L;
                }
            } catch (Exception ignore) {
            }
            // Example: 42 and "42" both give 42L, while "4x" makes getAsLong throw
            // NumberFormatException. That exception is rethrown as JsonSyntaxException, so it
            // surfaces as a Gson parse error in the stream's onError.
            try {
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the value unchanged as a JSON number. Serialization needs no leniency, since
            // these adapters only loosen the reading side.
            return new JsonPrimitive(src);
        }
    }

    /**
     * Same lenient policy as LongTypeAdapter, applied to double and Double fields.
     */
    public static class DoubleTypeAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            try {
                // Example: "" or "null" gives 0.0, while 3.5 or "3.5" gives 3.5 on the next path.
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {//如果后台返回""或者null,则返回0
                    return 0D;
                }
            } catch (Exception ignore) {
            }
            try {
                // A numeric string such as "2.50" parses through Double.parseDouble inside
                // JsonPrimitive. A string such as "abc" throws NumberFormatException, which
                // becomes JsonSyntaxException below.
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Same lenient policy for int and Integer fields. It is the adapter most response models hit,
     * since status codes and counts are usually ints.
     */
    public static class IntegerTypeAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            try {
                // Example: an empty string for a count field yields 0 instead of failing the whole
                // response parse.
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {//定义为int类型,如果后台返回""或者null,则返回0
                    return 0;
                }
            } catch (Exception ignore) {
            }
            try {
                // For a string value, JsonPrimitive parses with Integer.parseInt. So "7" gives 7,
                // while "7.5" or "abc" throws NumberFormatException and is rethrown as
                // JsonSyntaxException.
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Applied with map after queryImRecords. It logs the whole response via toString and returns
     * it unchanged when isSuccessful() is true. Otherwise it logs the server message and throws
     * BusinessException(code, message). Because the throw happens inside map, RxJava turns it into
     * onError on the caller's Observer. The response is never null here, since RxJava 2 does not
     * emit null items.
     */
    public static ChatResponse checkChatResponse(ChatResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for searchTCM's MedicineResponse. A failed reply becomes BusinessException carrying the
     * server's code and message instead of reaching onNext.
     */
    public static MedicineResponse checkMedicineResponse(MedicineResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for queryPrescription. It has the same body as checkPatientInfo4AppResponse, which
     * handles the same PrescriptionResponse type for another request.
     */
    public static PrescriptionResponse checkPrescriptionResponse(PrescriptionResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by queryPatientInfo4App. It shares its logic and type with checkPrescriptionResponse,
     * so a failure from either request surfaces as the same BusinessException form.
     */
    public static PrescriptionResponse checkPatientInfo4AppResponse(PrescriptionResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for queryPrescription2. A Prescription2Response whose isSuccessful() is false is
     * turned into BusinessException(code, message).
     */
    public static Prescription2Response checkPrescription2Response(Prescription2Response response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Validates queryPrescriptionList replies. Success passes the list response through untouched,
     * and failure is logged and thrown.
     */
    public static PrescriptionListResponse checkPrescriptionListResponse(PrescriptionListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for the history list fetched by queryHistoryDiagnoseList. Only isSuccessful() decides
     * the outcome; an empty record list still counts as success.
     */
    public static RecordResponse checkRecordResponse(RecordResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by queryDicts. DicResponse is also checked by checkRouteAndSiteResponse, with identical
     * rules.
     */
    public static DicResponse checkDictResponse(DicResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for queryRouteAndSiteById. It has the same logic as checkDictResponse on the same
     * DicResponse type.
     */
    public static DicResponse checkRouteAndSiteResponse(DicResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for queryContacts. A failed ContactFindVO becomes BusinessException so the caller only
     * sees contacts from successful replies.
     */
    public static ContactFindVO checkContactFindVO(ContactFindVO response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for queryProtocol replies. Failure carries the server's code and message into
     * BusinessException.
     */
    public static QueryProtocolResponse checkQueryProtocolResponse(QueryProtocolResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Generic pass-or-throw for BaseStringResponse, with the same log-then-throw rule as the
     * request-specific BaseStringResponse checks below.
     */
    public static BaseStringResponse checkBaseStringResponse(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by queryPrescriptionSecond. Because that request runs through the ResponseTransformers
     * composition, a thrown BusinessException reaches whatever thread that composition delivers
     * on.
     */
    public static BaseStringResponse checkPrescriptionSecondResponse(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for queryOrderDoneCount. The count arrives inside a BaseStringResponse, and only the
     * success flag is inspected here.
     */
    public static BaseStringResponse checkOrderDoneCountResponse(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for queryOrderListCount, applied before the value is handed to the main thread.
     */
    public static BaseStringResponse checkOrderListCountResponse(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for getPresignedUrl. On failure no URL reaches onNext; the caller gets
     * BusinessException with the server message.
     */
    public static BaseStringResponse checkPresignedUrlResponse(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by getWaitListCount. It uses the same success-or-throw rule as the other count checks.
     */
    public static BaseStringResponse checkWaitListCountResponse(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for queryPrice replies, which arrive as BaseStringResponse.
     */
    public static BaseStringResponse checkPriceResponse(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for savePrescriptionV2. A rejected save surfaces as BusinessException(code, message) in
     * onError.
     */
    public static BaseStringResponse checkSavePrescriptionV2Response(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by savePrescription, which posts through the same service method as savePrescriptionV2
     * but applies this check instead.
     */
    public static BaseStringResponse checkSavePrescriptionResponse(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for queryCancelCount. It has the same logic as checkOrderDoneCountResponse.
     */
    public static BaseStringResponse checkCancelCountResponse(BaseStringResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for updateDocSetOut. A BaseResponse with isSuccessful() false is turned into
     * BusinessException.
     */
    public static BaseResponse checkDocSetOutResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for sendSmsCode. Any server-side refusal is delivered to onError with the server's
     * message text.
     */
    public static BaseResponse checkSendSmsResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by updateForOrder. Success returns the response as is, and failure logs and throws.
     */
    public static BaseResponse checkUpdateForOrderResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for updatePassword replies. For example, a rejected old password shows up as
     * BusinessException carrying whatever code the server returned.
     */
    public static BaseResponse checkUpdatePasswordResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for updatePatientCategory.
     */
    public static BaseResponse checkUpdatePatientCategoryResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for saveDoctorTeam. It has the same pass-or-throw rule as the other BaseResponse
     * checks.
     */
    public static BaseResponse checkSaveDoctorTeamResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by updateAppointmentTime. A failed update is rethrown with the server code and message.
     */
    public static BaseResponse checkUpdateAppointmentTimeResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for updateIsTop.
     */
    public static BaseResponse checkUpdateIsTopResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for updateMobile. Failure raises BusinessException before the main thread sees the
     * reply.
     */
    public static BaseResponse checkUpdateMobileResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for whetherAcceptDiagnose.
     */
    public static BaseResponse checkAcceptDiagnoseResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by updateFlag.
     */
    public static BaseResponse checkUpdateFlagResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for conversationReceipt replies.
     */
    public static BaseResponse checkConversationReceiptResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for cancelConsumables.
     */
    public static BaseResponse checkCancelConsumablesResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for modifyDoctorTeamMember.
     */
    public static BaseResponse checkModifyTeamMemberResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by changePrescription. A refused change becomes BusinessException.
     */
    public static BaseResponse checkChangePrescriptionResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for sendOneKeyAlarm. A failed alarm request reaches onError rather than onNext.
     */
    public static BaseResponse checkOneKeyAlarmResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for deletePrescriptionModel.
     */
    public static BaseResponse checkDeletePrescriptionModelResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for savePatientMedHistoryByTemplate.
     */
    public static BaseResponse checkSaveMedHistoryResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by changeOutpFlag.
     */
    public static BaseResponse checkChangeOutpFlagResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for updateAuditStatus replies.
     */
    public static BaseResponse checkUpdateAuditStatusResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for deleteGroup.
     */
    public static BaseResponse checkDeleteGroupResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for addGroup.
     */
    public static BaseResponse checkAddGroupResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by deletePrescription.
     */
    public static BaseResponse checkDeletePrescriptionResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for deleteDoctorTeamMember.
     */
    public static BaseResponse checkDeleteTeamMemberResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for registerPatient. Registration errors reported by the server, such as a bad code,
     * arrive as BusinessException with that server's message.
     */
    public static BaseResponse checkRegisterResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for addEmergencyContact.
     */
    public static BaseResponse checkAddEmergencyContactResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by savePatientState.
     */
    public static BaseResponse checkSavePatientStateResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for updateDiagnoseApp.
     */
    public static BaseResponse checkUpdateDiagnoseAppResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for conversationFree.
     */
    public static BaseResponse checkConversationFreeResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for savePrescriptionModel.
     */
    public static BaseResponse checkSavePrescriptionModelResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by updateDoctorProfile for all three profile fields.
     */
    public static BaseResponse checkUpdateDoctorProfileResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for updateOutpatientType.
     */
    public static BaseResponse checkUpdateOutpatientTypeResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for queryDiagnoseOrderDetail. The detail object passes through only when isSuccessful()
     * is true.
     */
    public static DiagnoseOrderDetailResponse checkDiagnoseOrderDetailResponse(DiagnoseOrderDetailResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for getWesternMedicineDetail replies.
     */
    public static MedicineDetailResponse checkMedicineDetailResponse(MedicineDetailResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by queryCloudList.
     */
    public static CloudListResponse checkCloudListResponse(CloudListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for queryPrescriptionDetail.
     */
    public static PrescriptionDetailResponse checkPrescriptionDetailResponse(PrescriptionDetailResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for queryDocSchedule. The parameter is named service, but in this static method it is
     * just the DocScheduleVO reply; the instance field of the same name is not reachable here.
     */
    public static DocScheduleVO checkDocScheduleVO(DocScheduleVO service) throws Exception {
        LogUtil.debug(TAG, "Response => " + service);
        if (service.isSuccessful()) {
            return service;
        } else {
            LogUtil.debug(TAG, "Response => " + service.message);
            throw new BusinessException(service.code, service.message);
        }
    }

    /**
     * Check for queryCheckList.
     */
    public static CheckResponse checkCheckResponse(CheckResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by getUserInfo through the ResponseTransformers composition. The parameter named
     * service is the UserInfoBean reply.
     */
    public static UserInfoBean checkUserInfoBean(UserInfoBean service) throws Exception {
        LogUtil.debug(TAG, "Response => " + service);
        if (service.isSuccessful()) {
            return service;
        } else {
            LogUtil.debug(TAG, "Response => " + service.message);
            throw new BusinessException(service.code, service.message);
        }
    }

    /**
     * Check for queryPassPrescriptionList. IMListResponse is shared with the two other IM list
     * checks below.
     */
    public static IMListResponse checkPassPrescriptionListResponse(IMListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by queryHistoryPatientList, with the same rules and type as checkImPatientListResponse.
     */
    public static IMListResponse checkHistoryPatientListResponse(IMListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for queryPatientList.
     */
    public static IMListResponse checkImPatientListResponse(IMListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for getUserSignature. The parameter named service holds the SignBean reply.
     */
    public static SignBean checkSignBean(SignBean service) throws Exception {
        LogUtil.debug(TAG, "Response => " + service);
        if (service.isSuccessful()) {
            return service;
        } else {
            LogUtil.debug(TAG, "Response => " + service.message);
            throw new BusinessException(service.code, service.message);
        }
    }

    /**
     * Check for queryNurseItems. The parameter named service holds the NurseItemsVo reply.
     */
    public static NurseItemsVo checkNurseItemsVo(NurseItemsVo service) throws Exception {
        LogUtil.debug(TAG, "Response => " + service);
        if (service.isSuccessful()) {
            return service;
        } else {
            LogUtil.debug(TAG, "Response => " + service.message);
            throw new BusinessException(service.code, service.message);
        }
    }

    /**
     * Used by queryPrescriptionStatus. The parameter named service holds the PrescriptionStatusDto
     * reply.
     */
    public static PrescriptionStatusDto checkPrescriptionStatusDto(PrescriptionStatusDto service) throws Exception {
        LogUtil.debug(TAG, "Response => " + service);
        if (service.isSuccessful()) {
            return service;
        } else {
            LogUtil.debug(TAG, "Response => " + service.message);
            throw new BusinessException(service.code, service.message);
        }
    }

    /**
     * Check for queryDocOrderList. DocOrderListVO is shared with checkOrderListVO and
     * checkWaitListVO.
     */
    public static DocOrderListVO checkDocOrderListVO(DocOrderListVO response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by queryOrderList, with the same logic as checkDocOrderListVO.
     */
    public static DocOrderListVO checkOrderListVO(DocOrderListVO response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for queryWaitList.
     */
    public static DocOrderListVO checkWaitListVO(DocOrderListVO response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for getCurrentPatientList.
     */
    public static DocOrderBaseVO checkDocOrderBaseVO(DocOrderBaseVO response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for getDocInfo.
     */
    public static DocInfoVO checkDocInfoVO(DocInfoVO response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by queryPrescriptionModelPage. MouldResponse is also checked by
     * checkMouldDetailResponse.
     */
    public static MouldResponse checkMouldPageResponse(MouldResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for getPrescriptionModelDetail.
     */
    public static MouldResponse checkMouldDetailResponse(MouldResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for getPrescriptionModel.
     */
    public static MouldListResponse checkMouldListResponse(MouldListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for uploadFile. Unlike most checks, the failure branch throws without logging the
     * message first, though the full response is still logged above.
     */
    public static PicUploadResponse checkUploadFileResponse(PicUploadResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by uploadPictureResource. It throws without logging the message, like the other two
     * upload checks.
     */
    public static PicUploadResponse checkUploadPictureResponse(PicUploadResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for uploadVideo, with the same no-message-log failure path as checkUploadFileResponse.
     */
    public static PicUploadResponse checkUploadVideoResponse(PicUploadResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for addConsumables.
     */
    public static ConsumablesAddDto checkConsumablesAddDto(ConsumablesAddDto response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by queryDoctors. DoctorResponse is shared with checkSearchDoctorResponse and
     * checkDoctorByIdResponse.
     */
    public static DoctorResponse checkDoctorListResponse(DoctorResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for searchDoctor.
     */
    public static DoctorResponse checkSearchDoctorResponse(DoctorResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by queryDoctorById.
     */
    public static DoctorResponse checkDoctorByIdResponse(DoctorResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for queryMineInfo.
     */
    public static MineResponse checkMineResponse(MineResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for queryDoctorInfo.
     */
    public static DocInfoResponse checkDocInfoResponse(DocInfoResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for queryDocStatusCount.
     */
    public static DocStatusCountResponse checkDocStatusCountResponse(DocStatusCountResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by queryGroupList, whose reply is a PatientListResponse.
     */
    public static PatientListResponse checkPatientListResponse(PatientListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for listGroups. It has the same logic and type as checkCategoryResponse.
     */
    public static GroupResponse checkGroupListResponse(GroupResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by queryGroups.
     */
    public static GroupResponse checkCategoryResponse(GroupResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for queryAccount.
     */
    public static AccountRespnonse checkAccountResponse(AccountRespnonse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for queryPatient.
     */
    public static PatientResponse checkPatientResponse(PatientResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for queryPatientState.
     */
    public static RegistrationDetailResponse checkRegistrationDetailResponse(RegistrationDetailResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by getSickListByHelpCode.
     */
    public static SickListResponse checkSickListResponse(SickListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for login. A rejected login reaches onError as BusinessException with the server's
     * message, and no LoginResponse is delivered to onNext.
     */
    public static LoginResponse checkLoginResponse(LoginResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for getAppointmentDetail.
     */
    public static PatientProjectDTO checkPatientProjectDTO(PatientProjectDTO response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Used by getTeamDetail.
     */
    public static TeamDetailResponse checkTeamDetailResponse(TeamDetailResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Check for queryDoctorTeamList.
     */
    public static TeamListResponse checkTeamListResponse(TeamListResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * Gate for queryVersion.
     */
    public static VersionResponse checkVersionResponse(VersionResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (response.isSuccessful()) {
            return response;
        } else {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
    }

    /**
     * 登录，调接口
     * @param userName
     * @param password
     * @param loginType
     * @param callback
     */
    public void login(String userName,String password,String loginType,final Observer<LoginResponse> callback) {
        // Form-encoded login carrying the two fields userName and password.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userName",userName);
        builder.add("password",password);
        // Pattern shared by most requests below. map runs before observeOn, so the check, and any
        // BusinessException it throws, executes on the IO thread. unsubscribeOn(io) keeps
        // disposal, which cancels the HTTP call, off the main thread. observeOn(mainThread)
        // delivers onNext and onError where UI may be touched.
        service.login(builder.build())
                .map(RemoteApi::checkLoginResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 发送短信
     */
    public void sendSmsCode(String phone, final Observer<BaseResponse> callback) {
        // phone must be non-null. OkHttp's FormBody.Builder.add rejects null values with
        // NullPointerException, which would be thrown synchronously to the caller rather than
        // through the Observer.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("phone", phone);
        service.sendPatientSms(builder.build())
                .map(RemoteApi::checkSendSmsResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 注册
     * @param name
     * @param idcard
     * @param password
     * @param code
     * @param phone
     * @param callback
     */
    public void registerPatient(String name,String idcard,String password,String code,String phone,final Observer<BaseResponse> callback) {
        // The form fields are written in the order of the add calls (phone, name, idcard,
        // password, code), not in parameter order.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("phone",phone);
        builder.add("name",name);
        builder.add("idcard",idcard);
        builder.add("password",password);
        builder.add("code",code);
        service.registerPatient(builder.build())
                .map(RemoteApi::checkRegisterResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /*
     * 查看是否已经有挂号信息
     */
    public void queryPatientState(String patientId,String diagnoseId,final Observer<RegistrationDetailResponse> callback) {
        // The form carries diagnoseId as its only field.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("diagnoseId", diagnoseId);
        service.queryPatientState(builder.build())
                .map(RemoteApi::checkRegistrationDetailResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /*
    * 绑定挂号
    */
    public void updateDiagnoseApp(String diagnoseId,String patientId,final Observer<BaseResponse> callback) {
        // patientId is sent under the form key patientUserId.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("diagnoseId", diagnoseId);
        builder.add("patientUserId", patientId);
        service.updateDiagnoseApp(builder.build())
                .map(RemoteApi::checkUpdateDiagnoseAppResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * No request body is built. The category list is checked by checkGroupListResponse.
     */
    public void listGroups(final Observer<GroupResponse> callback) {
        service.listGroups()
                .map(RemoteApi::checkGroupListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * A single-field form with the requested type, passed through unchanged.
     */
    public void queryProtocol(String type, final Observer<QueryProtocolResponse> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("type", type);
        service.queryProtocol(builder.build())
                .map(RemoteApi::checkQueryProtocolResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * id goes to the service as a direct argument, so whether it travels in the path, the query or
     * a field is set by DoctorApiService's annotations.
     */
    public void cancelConsumables(String id, final Observer<BaseResponse> callback) {
        service.cancelConsumables(id)
                .map(RemoteApi::checkCancelConsumablesResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询历史就诊记录
     * @param patientId
     * @param callback
     */
    public void queryHistoryDiagnoseList(String patientId, final Observer<RecordResponse> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id",patientId);
        builder.add("size","1000");
        builder.add("current","1");
        builder.build();
        // patientId, page size "1000" and page "1" are passed positionally, so their order must
        // match the service method's parameters. The request asks for a single page of 1000
        // records.
        service.queryHistoryDiagnoseList(patientId,"1000","1")
                .map(RemoteApi::checkRecordResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询群
     */
    public void queryGroups(final Observer<GroupResponse> callback) {
        new FormBody.Builder().build();
        // Categories come from listCategories and are checked with checkCategoryResponse, the
        // GroupResponse sibling of checkGroupListResponse.
        service.listCategories()
                .map(RemoteApi::checkCategoryResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询群
     */
    public void queryGroupList(String categoryId,final Observer<PatientListResponse> callback) {
        // The members of one category come back as PatientListResponse, with categoryId passed
        // straight to the service.
        service.queryGroupList(categoryId)
                .map(RemoteApi::checkPatientListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     *  IM获取所有病人记录
     */
    public void queryPatientList(String doctorUserId, String flag, final Observer<IMListResponse> callback) {
        // Paging is fixed to page "1" with size "100". doctorUserId and flag are forwarded as
        // given and must be non-null for FormBody.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("doctorUserId",doctorUserId);
        builder.add("flag",flag);
        builder.add("current","1");
        builder.add("size","100");
        service.queryPatientList(builder.build())
                .map(RemoteApi::checkImPatientListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * IM获取病人记录记录
     */
    public void queryImRecords(String diagnoseId, String current, final Observer<ChatResponse> callback) {
        // Unlike the other IM queries, the page number comes from the caller as a string; for
        // example, current "2" requests the second block of 100 records.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("diagnoseId",diagnoseId);
        builder.add("current",current);
        builder.add("size","100");
        service.queryImRecords(builder.build())
                .map(RemoteApi::checkChatResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * IM获取接诊记录
     */
    public void queryHistoryPatientList(String doctorUserId,final Observer<IMListResponse> callback) {
        // Same fixed first page of 100 as queryPatientList, but with no flag field and checked by
        // checkHistoryPatientListResponse.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("doctorUserId",doctorUserId);
        builder.add("current","1");
        builder.add("size","100");
        service.queryHistoryPatientList(builder.build())
                .map(RemoteApi::checkHistoryPatientListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * IM获取审方记录
     */
    public void queryPassPrescriptionList(final Observer<IMListResponse> callback) {
        // Only the paging fields, size "100" and current "1", are sent.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("size","100");
        builder.add("current","1");
        service.queryPassPrescriptionList(builder.build())
                .map(RemoteApi::checkPassPrescriptionListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 改变接诊状态
     */
    public void whetherAcceptDiagnose(String diagnoseId,String status,final Observer<BaseResponse> callback) {
        // status is forwarded without validation. Its accepted values are decided by the server.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("diagnoseId", diagnoseId);
        builder.add("status", status);
        service.whetherAcceptDiagnose(builder.build())
                .map(RemoteApi::checkAcceptDiagnoseResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 改变会诊状态
     */
    public void changeOutpFlag(String id,String flag,final Observer<BaseResponse> callback) {
        // Posts id and flag as a form to changeOutpFlag.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id", id);
        builder.add("flag", flag);
        service.changeOutpFlag(builder.build())
                .map(RemoteApi::checkChangeOutpFlagResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询数据词典
     */
    public void queryDicts(String helpCode, String category, final Observer<DicResponse> callback) {
        // helpCode and category both go into the form, so both must be non-null strings.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("helpCode", helpCode);
        builder.add("category", category);
        service.queryDictLists(builder.build())
                .map(RemoteApi::checkDictResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * An empty form with no fields is posted to queryRejectCount, and the reply is parsed as
     * DocStatusCountResponse.
     */
    public void queryDocStatusCount(final Observer<DocStatusCountResponse> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        service.queryRejectCount(builder.build())
                .map(RemoteApi::checkDocStatusCountResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * JsonBodyFactory turns the caller's map into the JSON body, so the keys and their nesting are
     * entirely up to the caller.
     */
    public void addConsumables(Map<String, Object> params, final Observer<ConsumablesAddDto> callback) {
        service.addConsumables(JsonBodyFactory.toJsonBody(params))
                .map(RemoteApi::checkConsumablesAddDto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * id and category are separate service arguments rather than body fields.
     */
    public void updatePatientCategory(String id,String category,final Observer<BaseResponse> callback) {
        service.updatePatientCategory(id,category)
                .map(RemoteApi::checkUpdatePatientCategoryResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 拼接 secret、body、timestamp 的 UTF-8 字节并计算 MD5
     */
    private String sign(String secret, byte[] body, String timestamp) {
        // An empty or null secret logs a stack trace and returns null, so any caller must handle a
        // null signature.
        if (TextUtils.isEmpty(secret)) {
            LogUtil.warnWithStack(TAG, "Empty param!");
            return null;
        }
        byte[] suffix;
        byte[] prefix;
        try {
            // A null timestamp throws NullPointerException here, and the catch turns it into a
            // null result. UTF-8 is always supported by Java, so the encoding branch does not fire
            // in practice.
            suffix = timestamp.getBytes("UTF-8");
            prefix = secret.getBytes("UTF-8");
        } catch (UnsupportedEncodingException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
        final int prefixLength = prefix.length;
        // A null body counts as zero bytes, so the digest then covers only the secret followed by
        // the timestamp.
        final int bodyLength = body == null ? 0 : body.length;
        final int suffixLength = suffix.length;
        // Example: secret "ab" (2 bytes), a 3-byte body and timestamp "10" (2 bytes) give a 7-byte
        // message, with the secret at 0–1, the body at 2–4 and the timestamp at 5–6.
        final byte[] message = new byte[prefixLength + bodyLength + suffixLength];
        System.arraycopy(prefix, 0, message, 0, prefixLength);
        if (bodyLength > 0) {
            System.arraycopy(body, 0, message, prefixLength, bodyLength);
        }
        // The timestamp offset is prefixLength + bodyLength, so it follows the body directly, or
        // the secret when there is no body.
        System.arraycopy(suffix, 0, message, (prefixLength + bodyLength), suffixLength);
        return new Md5Util().md5Hex(message);
    }

    /**
     * Sends a one-key JSON object holding userId. Threading comes from
     * ResponseTransformers.ioMainUnsubscribeTransformer rather than explicit scheduler calls.
     */
    public void getUserInfo(String userId, final Observer<UserInfoBean> callback) {
        Map w = new HashMap();
        w.put("userId",userId);
        Gson gson = new Gson();
        String strEntity = gson.toJson(w);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, strEntity);
        service.getUserInfo(body)
                .map(RemoteApi::checkUserInfoBean)
                .compose(ResponseTransformers.ioMainUnsubscribeTransformer())
                .subscribe(callback);
    }

    /**
     * 保存处方表
     *
     * @param diagnoseId
     */
    public void savePrescription(String diagnoseId, String advice, String remark,
                                      String id, String preAppendId, String icdId,
                                      String tailAppendId,String isChildren,String type,
                                      List<PrescriptionResponse.Prescription> westernVoList, List<PrescriptionResponse.Second> secondList, final Observer<BaseResponse> callback) {

        // A raw HashMap makes Gson serialize each value by its runtime type, so the two lists
        // become JSON arrays of their elements' fields.
        Map w = new HashMap();
        // The keys are the JSON field names sent, so their exact spelling matters. advice is sent
        // as feedback and id as presciptionId.
        w.put("diagnoseId",diagnoseId);
        w.put("feedback",advice);
        w.put("remark",remark);
        w.put("isChildren",isChildren);
        w.put("presciptionId",id);
        w.put("preAppendId",preAppendId);
        w.put("icdId",icdId);
        w.put("tailAppendId",tailAppendId);
        w.put("westernVoList", westernVoList);
        w.put("secondList", secondList);
        w.put("type",type);

        Gson gson = new Gson();
        String strEntity = gson.toJson(w);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, strEntity);
        // Posts through the same savePrescriptionV2 service method as savePrescriptionV2, but
        // validates with checkSavePrescriptionResponse.
        service.savePrescriptionV2(body)
                .map(RemoteApi::checkSavePrescriptionResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 保存处方表v2版本
     *
     * @param diagnoseId
     */
    public void savePrescriptionV2(String diagnoseId, String remark,
                                   String id, String type,
                                   List<PrescriptionListResponse.Prescription> westernVoList,
                                   final Observer<BaseStringResponse> callback) {

        // Carries fewer keys than savePrescription: there is no advice, isChildren, ICD id or
        // append ids, and there is no secondList.
        Map<String, Object> w = new HashMap<>();
        w.put("diagnoseId",diagnoseId);
        w.put("remark",remark);
        w.put("presciptionId",id);
        w.put("westernVoList", westernVoList);
        w.put("type",type);
        service.savePrescriptionV2(JsonBodyFactory.toJsonBody(w))
                .map(RemoteApi::checkSavePrescriptionV2Response)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 保存处方模板
     */
    public void savePrescriptionModel(String modelId,String name,String advice, String remark,String preAppendId, String icdId, String tailAppendId, String type ,
                                        List<PrescriptionResponse.Prescription> westernVoList, List<PrescriptionResponse.Second> secondList, final Observer<BaseResponse> callback) {
        // isChildren is fixed to "0" here, whereas savePrescription takes it from its caller.
        Map w = new HashMap();
        // modelId is sent as presciptionModelId. advice keeps its own key here, while
        // savePrescription sends it as feedback.
        w.put("presciptionModelId",modelId);
        w.put("modelName",name);
        w.put("advice",advice);
        w.put("remark",remark);
        w.put("isChildren","0");
        w.put("preAppendId",preAppendId);
        w.put("icdId",icdId);
        w.put("tailAppendId",tailAppendId);
        w.put("westernVoList", westernVoList);
        w.put("secondList", secondList);
        w.put("type",type);

        Gson gson = new Gson();
        String strEntity = gson.toJson(w);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, strEntity);
        service.savePrescriptionModel(body)
                .map(RemoteApi::checkSavePrescriptionModelResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询处方
     * @param orderId
     * @param callback
     */
    public void queryPrescription(String orderId, final Observer<PrescriptionResponse> callback) {
        // The form field id carries orderId.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id", orderId);
        service.queryPrescriptionInfo(builder.build())
                .map(RemoteApi::checkPrescriptionResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询处方v2版本
     * @param orderId
     * @param callback
     */
    public void queryPrescription2(String orderId, final Observer<Prescription2Response> callback) {
        // Same form as queryPrescription, but posted to queryPrescriptionInfoV2 and parsed as
        // Prescription2Response.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id", orderId);
        service.queryPrescriptionInfoV2(builder.build())
                .map(RemoteApi::checkPrescription2Response)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询处方病人信息
     * @param diagnoseId
     * @param patientId
     * @param callback
     */
    public void queryPatientInfo4App(String diagnoseId,String patientId,final Observer<PrescriptionResponse> callback) {
        // Only diagnoseId is passed to the service.
        service.queryPatientInfo4App(diagnoseId)
                .map(RemoteApi::checkPatientInfo4AppResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询处方详情
     *
     * @param orderId
     * @param callback
     */
    public void queryPrescriptionDetail(String orderId, final Observer<PrescriptionDetailResponse> callback) {
        // orderId is sent under its own name here, not as id the way queryPrescription sends it.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("orderId", orderId);
        service.queryPreOrderDetail(builder.build())
                .map(RemoteApi::checkPrescriptionDetailResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询处方列表
     * @param id
     * @param callback
     */
    public void queryPrescriptionList(String id, final Observer<PrescriptionListResponse> callback) {
        // id is the only form field. The list is validated by checkPrescriptionListResponse.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id",id);
        service.queryPrescriptionList(builder.build())
                .map(RemoteApi::checkPrescriptionListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询处方模板
     * @param id
     * @param callback
     */
    public void getPrescriptionModel(String id, final Observer<MouldListResponse> callback) {
        // Template list lookup keyed by id, returned as MouldListResponse.
        service.getPrescriptionModel(id)
                .map(RemoteApi::checkMouldListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询模板列表
     *
     * @param content
     * @param callback
     */
    public void queryPrescriptionModelPage(String content, final Observer<MouldResponse> callback) {
        // The search text goes under condition with a fixed first page of 50. size and current are
        // strings, so Gson writes them as JSON strings, not numbers.
        Map w = new HashMap();
        w.put("condition",content);
        w.put("size","50");
        w.put("current","1");
        Gson gson = new Gson();
        String strEntity = gson.toJson(w);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, strEntity);
        service.queryPrescriptionModelPage(body)
                .map(RemoteApi::checkMouldPageResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 删除处方模板
     *
     * @param preModeId
     * @param callback
     */
    public void deletePrescriptionModel(String preModeId, final Observer<BaseResponse> callback) {
        // preModeId is passed straight to the service with no body.
        service.deletePrescriptionModel(preModeId)
                .map(RemoteApi::checkDeletePrescriptionModelResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 删除处方
     *
     * @param preIds
     * @param callback
     */
    public void deletePrescription(String preIds, final Observer<BaseResponse> callback) {
        // preIds is sent as one string in the single form field id.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id",preIds);

        service.deletePrescription(builder.build())
                .map(RemoteApi::checkDeletePrescriptionResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 获取处方模板
     *
     * @param id
     * @param callback
     */
    public void getPrescriptionModelDetail(String id, final Observer<MouldResponse> callback) {
        // Detail lookups reuse MouldResponse, here validated by checkMouldDetailResponse.
        service.getPrescriptionModelDetail(id)
                .map(RemoteApi::checkMouldDetailResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 搜索药品
     *
     * @param orderId
     * @param callback
     */
    public void searchTCM(String orderId, String condition, String type, final Observer<MedicineResponse> callback) {
        // Posts to searchWestern. orderId becomes id and condition becomes content, next to type.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id", orderId);
        builder.add("content", condition);
        builder.add("type",type);
        service.searchWestern(builder.build())
                .map(RemoteApi::checkMedicineResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询药品详情
     *
     * @param drugId
     * @param callback
     */
    public void getWesternMedicineDetail(String drugId, final Observer<MedicineDetailResponse> callback) {
        // drugId is a direct service argument, and the reply is MedicineDetailResponse.
        service.getWesternMedicineDetail(drugId)
                .map(RemoteApi::checkMedicineDetailResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * The caller's map is posted as JSON, and the count returns inside a BaseStringResponse.
     */
    public void queryOrderDoneCount(Map<String, Object> params, final Observer<BaseStringResponse> callback) {
        service.queryOrderDoneCount(JsonBodyFactory.toJsonBody(params))
                .map(RemoteApi::checkOrderDoneCountResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Same shape as queryOrderDoneCount, but sent to queryCancelCount and checked by
     * checkCancelCountResponse.
     */
    public void queryCancelCount(Map<String, Object> params, final Observer<BaseStringResponse> callback) {
        service.queryCancelCount(JsonBodyFactory.toJsonBody(params))
                .map(RemoteApi::checkCancelCountResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查看医生信息
     * @param callback
     */
    public void getDocInfo(final Observer<DocInfoVO> callback) {
        // Posts an empty form to getDocInfo and parses the reply as DocInfoVO.
        FormBody.Builder builder = new FormBody.Builder();
        service.getDocInfo(builder.build())
                .map(RemoteApi::checkDocInfoVO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查看医生信息
     * @param callback
     */
    public void queryDoctorInfo(final Observer<DocInfoResponse> callback) {
        // Calls queryMyDate, not getDocInfo, with an empty form and parses DocInfoResponse.
        FormBody.Builder builder = new FormBody.Builder();
        service.queryMyDate(builder.build())
                .map(RemoteApi::checkDocInfoResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 分页查询订单，每页10条
     * @param callback
     */
    public void queryOrderList(String current, final Observer<DocOrderListVO> callback) {
        // The page size is fixed at "10"; for example, current "3" requests the third page of ten
        // orders.
        Map<String, Object> w = new HashMap<>();
        w.put("current",current);
        w.put("size","10");
        service.queryOrderList(JsonBodyFactory.toJsonBody(w))
                .map(RemoteApi::checkOrderListVO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * No arguments. The count is validated by checkOrderListCountResponse.
     */
    public void queryOrderListCount(final Observer<BaseStringResponse> callback) {
        service.getOrderListCount()
                .map(RemoteApi::checkOrderListCountResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询处方状态
     * @param diagnoseId
     * @param callback
     */
    public void queryPrescriptionStatus(String diagnoseId, final Observer<PrescriptionStatusDto> callback) {
        // diagnoseId goes to getPrescriptionExamineDetail. Threading comes from the shared
        // ResponseTransformers composition.
        service.getPrescriptionExamineDetail(diagnoseId)
                .map(RemoteApi::checkPrescriptionStatusDto)
                .compose(ResponseTransformers.ioMainUnsubscribeTransformer())
                .subscribe(callback);
    }

    /**
     * 查询账户
     * @param outpId
     * @param callback
     */
    public void queryAccount(String outpId,final Observer<AccountRespnonse> callback) {
        // outpId is sent under the form key diagnoseId.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("diagnoseId", outpId);
        service.getPatUserAccount(builder.build())
                .map(RemoteApi::checkAccountResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Posts the caller's map as JSON and validates with checkUpdateForOrderResponse.
     */
    public void updateForOrder(Map<String, Object> params,final Observer<BaseResponse> callback) {
        service.updateForOrder(JsonBodyFactory.toJsonBody(params))
                .map(RemoteApi::checkUpdateForOrderResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void conversationFree(String patientUserId, String diagnoseId, String doctorUserId, String conferenceId, String meetingType, final Observer<BaseResponse> callback) {
        // All five caller values are posted to saveMeeting together with a constant systemType of
        // "1". Each value must be non-null because FormBody rejects nulls.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("patientUserId", patientUserId);
        builder.add("diagnoseId", diagnoseId);
        builder.add("doctorUserId", doctorUserId);
        builder.add("conferenceId", conferenceId);
        builder.add("meetingType", meetingType);
        builder.add("systemType", "1");
        service.saveMeeting(builder.build())
                .map(RemoteApi::checkConversationFreeResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 更新处理慢问诊标识
     */
    public void updateIsTop(String diagnoseId,String status, final Observer<BaseResponse> callback) {
        // userType is fixed to "1" and sent alongside the caller's diagnoseId and status.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("diagnoseId", diagnoseId);
        builder.add("status", status);
        builder.add("userType","1");
        service.updateIsTop(builder.build())
                .map(RemoteApi::checkUpdateIsTopResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 修改时间
     */
    public void updateAppointmentTime(String outpId,String appointmentTime,final Observer<BaseResponse> callback) {
        // outpId is sent as id, and appointmentTime is forwarded exactly as the caller formatted
        // it.
        Map<String, Object> w = new HashMap<>();
        w.put("id",outpId);
        w.put("appointmentTime",appointmentTime);
        service.updateAppointmentTime(JsonBodyFactory.toJsonBody(w))
                .map(RemoteApi::checkUpdateAppointmentTimeResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询挂号详情
     */
    public void getAppointmentDetail(String outpId,final Observer<PatientProjectDTO> callback) {
        // outpId is a direct service argument, and the detail returns as PatientProjectDTO.
        service.getAppointmentDetail(outpId)
                .map(RemoteApi::checkPatientProjectDTO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询待处理门诊
     */
    public void queryWaitList(String current,final Observer<DocOrderListVO> callback) {
        // Same fixed page size of 10 as queryOrderList, but sent to queryWaitList and checked by
        // checkWaitListVO.
        Map<String, Object> w = new HashMap<>();
        w.put("current",current);
        w.put("size","10");

        service.queryWaitList(JsonBodyFactory.toJsonBody(w))
                .map(RemoteApi::checkWaitListVO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询待处理门诊数量
     */
    public void getWaitListCount(final Observer<BaseStringResponse> callback) {
        // No arguments. The count is validated by checkWaitListCountResponse.
        service.getWaitListCount()
                .map(RemoteApi::checkWaitListCountResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void getCurrentPatientList(final Observer<DocOrderBaseVO> callback) {
        // No arguments. The reply is parsed as DocOrderBaseVO and validated by
        // checkDocOrderBaseVO.
        service.getCurrentPatientList()
                .map(RemoteApi::checkDocOrderBaseVO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 修改处方
     * @param diagnoseId
     * @param prescriptionId
     * @param callback
     */
    public void changePrescription(String diagnoseId, String prescriptionId, final Observer<BaseResponse> callback) {
        // Both ids are passed positionally to the service, so their order must match its
        // parameters.
        service.changePrescription(diagnoseId, prescriptionId)
                .map(RemoteApi::checkChangePrescriptionResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void queryRouteAndSiteById(String consultationId,String routeId,String siteId,final Observer<DicResponse> callback) {
        // The three ids are forwarded positionally, and the result shares the DicResponse type
        // with queryDicts.
        service.queryRouteAndSiteById(consultationId,routeId,siteId)
                .map(RemoteApi::checkRouteAndSiteResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * @param callback
     */
    public void queryNurseItems(final Observer<NurseItemsVo> callback) {
        // The service is always called with the constant argument "2"; callers cannot choose
        // another value.
        service.queryNurseItems("2")
                .map(RemoteApi::checkNurseItemsVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void updateAuditStatus(String id, String status, String reject, final Observer<BaseResponse> callback) {
        // Posts id, status and reject to the checkRecord service method. Gson omits map entries
        // whose value is null by default, so a null reject is left out of the JSON.
        Map w = new HashMap();
        w.put("id",id);
        w.put("status",status);
        w.put("reject",reject);
        Gson gson = new Gson();
        String strEntity = gson.toJson(w);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, strEntity);
        service.checkRecord(body)
                .map(RemoteApi::checkUpdateAuditStatusResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * @param bucket
     * @param callback
     */
    public void getPresignedUrl(String bucket,final Observer<BaseStringResponse> callback) {
        // bucket is the only form field, and the reply carries the URL inside a
        // BaseStringResponse.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("bucket",bucket);
        service.getPresignedUrl(builder.build())
                .map(RemoteApi::checkPresignedUrlResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询检验报告
     * @param status
     * @param callback
     */
    public void queryCheckList(String status,String type,final Observer<CheckResponse> callback) {
        // startTime, endTime and condition are sent as empty strings, and paging is fixed to page
        // "1" with size "50", so only status and type vary between calls.
        Map w = new HashMap();
        w.put("status",status);
        w.put("type",type);
        w.put("startTime","");
        w.put("endTime","");
        w.put("condition","");
        w.put("current","1");
        w.put("size","50");

        Gson gson = new Gson();
        String strEntity = gson.toJson(w);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, strEntity);
        service.queryCheckList(body)
                .map(RemoteApi::checkCheckResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * @param prescriptionId
     * @param callback
     */
    public void queryPrescriptionSecond(String prescriptionId, final Observer<BaseStringResponse> callback) {
        // prescriptionId is a direct argument. Threading comes from the shared
        // ResponseTransformers composition.
        service.getPrescriptionSecond(prescriptionId)
                .map(RemoteApi::checkPrescriptionSecondResponse)
                .compose(ResponseTransformers.ioMainUnsubscribeTransformer())
                .subscribe(callback);
    }

    public void queryPrice(String id, String number, final Observer<BaseStringResponse> callback) {
        // id and number are passed positionally, and the price returns inside a
        // BaseStringResponse.
        service.queryPrice(id, number)
                .map(RemoteApi::checkPriceResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 文件上传
     * @param bucket
     * @param type
     */
    public void uploadFile(String bucket,String type,String outpId,File file,final Observer<PicUploadResponse> callback) {
        // A multipart form in which bucket, type, relationId (taken from outpId) and checkStatus
        // "0" are always present as text parts.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("bucket", bucket)
                .addFormDataPart("type", type)
                .addFormDataPart("relationId", outpId)
                .addFormDataPart("checkStatus", "0");
        // With a null file the request is still sent, carrying only the text parts.
        if (file != null) {
            // MediaType.parse() 里面是上传的文件类型。
            RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
            builder.addFormDataPart("file", file.getName(), body);
        }
        MultipartBody body = builder.build();
        service.uploadFile(body)
                .map(RemoteApi::checkUploadFileResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 获取签名
     * @param callback
     */
    public void getUserSignature(String redirectURL,final Observer<SignBean> callback) {
        // A one-key JSON object with redirectURL, using the shared ResponseTransformers
        // composition for threading.
        Map cntentMap = new HashMap();
        cntentMap.put("redirectURL",redirectURL);

        Gson gson = new Gson();
        String strEntity = gson.toJson(cntentMap);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, strEntity);

        service.getUserSignature(body)
                .map(RemoteApi::checkSignBean)
                .compose(ResponseTransformers.ioMainUnsubscribeTransformer())
                .subscribe(callback);
    }

    public void updateDocSetOut(String status,String id,String conclusion, final Observer<BaseResponse> callback) {
        // status is sent under the key type, and id under docAppointmentId.
        Map<String,Object> map = new HashMap<>();
        map.put("type",status);
        map.put("docAppointmentId",id);
        map.put("conclusion",conclusion);
        service.updateDocSetOut(JsonBodyFactory.toJsonBody(map))
                .map(RemoteApi::checkDocSetOutResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void queryDocOrderList(Map<String, Object> params,final Observer<DocOrderListVO> callback) {
        // Posts the caller's map to queryHisOrderList and validates with checkDocOrderListVO.
        service.queryHisOrderList(JsonBodyFactory.toJsonBody(params))
                .map(RemoteApi::checkDocOrderListVO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void queryDocSchedule(String date, final Observer<DocScheduleVO> callback) {
        // date is sent exactly as given inside a one-key JSON object; it is not validated or
        // reformatted here.
        Map<String, Object> w = new HashMap<>();
        w.put("date",date);
        service.queryDoctorSchedule(JsonBodyFactory.toJsonBody(w))
                .map(RemoteApi::checkDocScheduleVO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 上传video
     * @param file
     * @param callback
     */
    public void uploadVideo(File file, final Observer<PicUploadResponse> callback) {
        // bucket and type are fixed to constants here, whereas uploadFile takes them from the
        // caller.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("bucket", "9")
                .addFormDataPart("type", "93");
        if (file != null) {
            // Sent as generic binary, labelled application/octet-stream, under the part name file
            // with the file's own name.
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            builder.addFormDataPart("file", file.getName(), body);
        }
        MultipartBody body = builder.build();
        service.uploadVideo(body)
                .map(RemoteApi::checkUploadVideoResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void conversationReceipt(Map<String, Object> params,final Observer<BaseResponse> callback) {
        // Posts the caller's map to the sendConferenceId service method.
        service.sendConferenceId(JsonBodyFactory.toJsonBody(params))
                .map(RemoteApi::checkConversationReceiptResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 门诊类型修改
     */
    public void updateOutpatientType(String diagnoseId,String type,final Observer<BaseResponse> callback) {
        // diagnoseId is sent under the key outpId, and the request goes to the sendDoctorSms
        // service method.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("outpId", diagnoseId);
        builder.add("type",type);
        service.sendDoctorSms(builder.build())
                .map(RemoteApi::checkUpdateOutpatientTypeResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 修改团队成员
     * @param id
     * @param doctorId
     * @param callback
     */
    public void modifyDoctorTeamMember(String id,String doctorId, final Observer<BaseResponse> callback) {
        // Posts id and doctorId as a form.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id", id);
        builder.add("doctorId", doctorId);
        service.modifyDoctorTeamMember(builder.build())
                .map(RemoteApi::checkModifyTeamMemberResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询紧急联系人
     */
    public void queryContacts(final Observer<ContactFindVO> callback) {
        // No arguments. The contacts come back as ContactFindVO.
        service.findEmergencyContact()
                .map(RemoteApi::checkContactFindVO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询更多团队
     *
     * @param callback
     */
    public void queryDoctorTeamList(final Observer<TeamListResponse> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("type", "1");
        // The form carries a constant type of "1".
        service.queryDoctorTeamList(builder.build())
                .map(RemoteApi::checkTeamListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询某团队信息
     * @param id
     * @param callback
     */
    public void getTeamDetail(String id,final Observer<TeamDetailResponse> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id", id);
        builder.build();
        // id reaches the service as a direct argument.
        service.getTeamDetail(id)
                .map(RemoteApi::checkTeamDetailResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void sendOneKeyAlarm(Map<String, Object> params,final Observer<BaseResponse> callback) {
        // Posts the caller's map as JSON to sendOneKeyAlarm.
        service.sendOneKeyAlarm(JsonBodyFactory.toJsonBody(params))
                .map(RemoteApi::checkOneKeyAlarmResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 删除某团队成员
     * @param teamId
     * @param doctorId
     * @param callback
     */
    public void deleteDoctorTeamMember(String teamId,String doctorId, final Observer<BaseResponse> callback) {
        // teamId is sent under the key id, next to doctorId.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id", teamId);
        builder.add("doctorId", doctorId);
        service.deleteDoctorTeamMember(builder.build())
                .map(RemoteApi::checkDeleteTeamMemberResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * @param teamId
     * @param callback
     */
    public void deleteGroup(String teamId, final Observer<BaseResponse> callback) {
        // teamId is passed straight to the service with no body.
        service.deleteGroup(teamId)
                .map(RemoteApi::checkDeleteGroupResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * @param callback
     */
    public void savePatientState(String patientId, String receiverDocId, String oneselfState, String resourceIdList, final Observer<BaseResponse> callback) {
        // resourceIdList is a single string field, so any list must be joined into one string by
        // the caller before this call.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("patientId", patientId);
        builder.add("receiverDocId", receiverDocId);
        builder.add("oneselfState", oneselfState);
        builder.add("resourceIdList", resourceIdList);
        service.savePatientState(builder.build())
                .map(RemoteApi::checkSavePatientStateResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * @param callback
     */
    public void getSickListByHelpCode(String helpCode,final Observer<SickListResponse> callback) {
        // helpCode is the only form field, and the matches return as SickListResponse.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("helpCode",helpCode);
        service.querySickListByHelpCode(builder.build())
                .map(RemoteApi::checkSickListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * @param callback
     */
    public void savePatientMedHistoryByTemplate(Map<String, Object> params,final Observer<BaseResponse> callback) {
        // The caller's map becomes the JSON body for savePatientMedHistoryByTemplate.
        service.savePatientMedHistoryByTemplate(JsonBodyFactory.toJsonBody(params))
                .map(RemoteApi::checkSaveMedHistoryResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * @param callback
     */
    public void addEmergencyContact(Map<String, Object> params,final Observer<BaseResponse> callback) {
        // The caller's map becomes the JSON body for addEmergencyContact.
        service.addEmergencyContact(JsonBodyFactory.toJsonBody(params))
                .map(RemoteApi::checkAddEmergencyContactResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 保存团队信息
     * @param taskId
     * @param name
     * @param callback
     */
    public void saveDoctorTeam(String taskId,String name,String notice,final Observer<BaseResponse> callback) {
        // taskId is sent as id and notice under the key description.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id", taskId);
        builder.add("name", name);
        builder.add("description", notice);
        service.saveDoctorTeam(builder.build())
                .map(RemoteApi::checkSaveDoctorTeamResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 上传图片
     * @param callback
     */
    public void uploadPictureResource(String bucket,String type,String fileName,String relationId,String size,String isIm,final Observer<PicUploadResponse> callback) {
        // Sends JSON metadata only, with no file bytes. fileName is sent as objectName,
        // introduction is the fixed text image/png, checkStatus is "0", and size travels as a
        // string.
        Map cntentMap = new HashMap();
        cntentMap.put("bucket",bucket);
        cntentMap.put("type",type);
        cntentMap.put("objectName",fileName);
        cntentMap.put("introduction","image/png");
        cntentMap.put("relationId",relationId);
        cntentMap.put("size",size);
        cntentMap.put("isIm",isIm);
        cntentMap.put("checkStatus","0");

        Gson gson = new Gson();
        String strEntity = gson.toJson(cntentMap);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, strEntity);

        service.uploadPictureResource(body)
                .map(RemoteApi::checkUploadPictureResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 保存分组
     * @param category
     * @param callback
     */
    public void addGroup(String category,final Observer<BaseResponse> callback) {
        new FormBody.Builder().build();
        // category is passed straight to the service.
        service.addGroup(category)
                .map(RemoteApi::checkAddGroupResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询病人信息
     * @param patientId
     * @param callback
     */
    public void queryPatient(String patientId, final Observer<PatientResponse> callback) {
        // patientId is a direct argument, and the reply is validated by checkPatientResponse.
        service.getPatientInfo(patientId)
                .map(RemoteApi::checkPatientResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 下载文件并保存到本地
     * @param url
     * @param rootPath
     * @param fileName
     * @param observer
     */
    public void downloadPicture(String url, final String rootPath, final String fileName, final DownloadObserver<File> observer) {
        // Fetches the url and, still on the IO thread because map precedes observeOn, lets the
        // observer write the body to disk with rootPath and fileName through saveToFile. The
        // returned File is what onNext receives on the main thread. No success check applies to
        // this raw body.
        service.downloadPicture(url)
                .map(responseBody -> observer.saveToFile(responseBody, rootPath, fileName))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 查询版本
     */
    public void queryVersion(final Observer<VersionResponse> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("source", "1");
        builder.add("type", "1");
        // source and type are both fixed to "1".
        service.getVersion(builder.build())
                .map(RemoteApi::checkVersionResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询账户信息
     */
    public void queryMineInfo(final Observer<MineResponse> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // Posts an empty form to getDoctorDetail and parses the reply as MineResponse.
        service.getDoctorDetail(builder.build())
                .map(RemoteApi::checkMineResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 修改名字、简介、擅长等信息
     *
     * @param type
     */
    public void updateDoctorProfile(int type, String content, final Observer<BaseResponse> callback) {
        FormBody body = null;
        // type selects the single field sent: 1 gives name, 2 gives introduction and 3 gives
        // goodAt. For example, updateDoctorProfile(2, text) posts introduction=text.
        if(type==1){
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("name", content);
            body = builder.build();
        }else if(type==2){
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("introduction", content);
            body = builder.build();
        }else if(type==3){
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("goodAt", content);
            body = builder.build();
        }

        service.changeDocInfo(body)
                .map(RemoteApi::checkUpdateDoctorProfileResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void queryCloudList(String flag, final Observer<CloudListResponse> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // current is sent as "0" with size "100", together with the caller's flag.
        builder.add("flag", flag);
        builder.add("current", "0");
        builder.add("size", "100");
        service.queryOutpatientCloud(builder.build())
                .map(RemoteApi::checkCloudListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 查询医生，name 为空时不传
     */
    public void queryDoctors(String name, final Observer<DoctorResponse> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // An empty or null name is left out of the form, so no name field is sent and FormBody
        // never sees a null value.
        if (!TextUtils.isEmpty(name)) {
            builder.add("name", name);
        }
        service.queryDeptNameLists(builder.build())
                .map(RemoteApi::checkDoctorListResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void updatePassword(String password, String newPassword, final Observer<BaseResponse> callback) {
        // Both passwords are posted as plain form fields, exactly as the caller supplies them.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("password", password);
        builder.add("newPassword", newPassword);
        service.changePassword(builder.build())
                .map(RemoteApi::checkUpdatePasswordResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void searchDoctor(String name, final Observer<DoctorResponse> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // Unlike queryDoctors, name is always added, so it must be non-null.
        builder.add("name", name);
        service.queryDoctorByName(builder.build())
                .map(RemoteApi::checkSearchDoctorResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void queryDoctorById(String id, final Observer<DoctorResponse> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // id is the only form field, posted to queryDoctorInfoLists.
        builder.add("id", id);
        service.queryDoctorInfoLists(builder.build())
                .map(RemoteApi::checkDoctorByIdResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void updateMobile(String mobileNum, String mobileType, final Observer<BaseResponse> callback) {
        // Posts mobileNum and mobileType to the updateUserPush service method.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mobileNum", mobileNum);
        builder.add("mobileType", mobileType);
        service.updateUserPush(builder.build())
                .map(RemoteApi::checkUpdateMobileResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void updateFlag(String flag, final Observer<BaseResponse> callback) {
        // Posts flag to the isAcceptConsultation service method.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("flag", flag);
        service.isAcceptConsultation(builder.build())
                .map(RemoteApi::checkUpdateFlagResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void queryDiagnoseOrderDetail(String diagnoseId, final Observer<DiagnoseOrderDetailResponse> callback) {
        // Posts diagnoseId to queryEndDiagnoseInfo and validates with
        // checkDiagnoseOrderDetailResponse.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("diagnoseId", diagnoseId);
        service.queryEndDiagnoseInfo(builder.build())
                .map(RemoteApi::checkDiagnoseOrderDetailResponse)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
