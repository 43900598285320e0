/*
 * Uploads a local image through a chain of asynchronous steps. requestPresignedUrl asks the API
 * for a presigned URL. putFile then PUTs the file to that URL on a worker thread, and
 * submitPicture asks the API to record the stored file. Each step starts the next only from the
 * previous step's success callback. Failures along the way go to onUploadError on the one
 * UploadCallback passed down the chain. The steps share no fields; the file id, size and URL
 * travel as arguments.
 */
package app.helper;

import android.util.Log;

import app.network.api.ApiClient;

import com.taltevex.ysg.doctor.base.BaseApplication;
import com.rest.response.BaseStringResponse;
import com.rest.response.PicUploadResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ImageUploader {

    /**
     * 步骤3：提交 文件、签名、数据和目标地址
     */
    public static void uploadFile(String userName, String userId, String filePath, String fileId, String pictureName, String preUrl, UploadCallback callback) {
        putFile(userName, userId, filePath, fileId, pictureName, preUrl, callback);
    }



    /**
     * 步骤4：提交用户id和minio对应的文件
     */
    public static void uploadPicture(String userName, String userId, String fileId, String ossSize, String pictureName, UploadCallback callback) {
        submitPicture(userName, userId, fileId, ossSize, pictureName, callback);
    }



    /**
     * 步骤1：请求预签名的路径
     */
    public static void requestPresignedUrl(String userName, String userId, String filePath, String pictureName, UploadCallback callback) {
        ApiClient.getInstance().getPresignedUrl(userName, new Observer<BaseStringResponse>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onUploadError(e);
            }

            @Override
            public void onNext(BaseStringResponse s) {

                try {
                    String presignedUrl = s.data;
                    // Only a URL with a query string goes on; without '?', neither callback is
                    // called and the upload stops here. For example, ".../bucket/abc.png?sig=1" is
                    // cut to ".../bucket/abc.png", which gives the fileId "abc.png".
                    if (presignedUrl.contains("?")) {
                        presignedUrl = presignedUrl.substring(0, presignedUrl.indexOf("?"));
                        String fileId = presignedUrl.substring(presignedUrl.lastIndexOf("/") + 1);
                        Log.e("presignedUrl -----", fileId);
                        // The untrimmed s.data, query included, becomes the PUT target; the
                        // trimmed copy only served to extract the file id.
                        uploadFile(userName, userId, filePath, fileId, pictureName, s.data, callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onUploadError(e);
                }
            }
        });
    }

    private static void putFile(String userName, String userId, String filePath, String fileId, String pictureName, String preUrl, UploadCallback callback) {
        // A new single-thread executor is built for each upload. The shutdown after execute still
        // lets the queued task run, and the thread ends once it finishes.
        ExecutorService executorService = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        AtomicInteger integer = new AtomicInteger(1);

                        Thread thread = new Thread(r);
                        thread.setName("UploadImage_Thread-" + integer.getAndIncrement());
                        thread.setPriority(Thread.NORM_PRIORITY);

                        return thread;
                    }
                });
        Runnable runnable = () -> {
            try {
                Log.e("TAG-路径-----", filePath);
                File mFile = new File(filePath);
                FileInputStream fis = new FileInputStream(mFile);
                // On a freshly opened file stream, available() gives the remaining byte count.
                // That count is used as the file size and later sent to the server as ossSize.
                int size = fis.available();
                fis.close();
                Log.e("字节数---", size + "");

                OkHttpClient client = new OkHttpClient();
                // The body streams the file itself and is always labelled image/png, whatever the
                // file's real type.
                RequestBody body = RequestBody.create(MediaType.parse("image/png"), mFile);
                Request request = new Request.Builder()
                        .url(preUrl)
                        .put(body)
                        .build();


                // enqueue returns at once and runs these callbacks on OkHttp's threads. So this
                // worker finishes before the upload does, and the callbacks below reach the caller
                // off the main thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG-失败：", e + "");
                        callback.onUploadError(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.e("minio成功---", response.body().toString() + "");
                        response.close();
                        // Any non-2xx status is reported as an IOException carrying the code. Only
                        // a 2xx reply moves on to step 4, with the measured size passed as a
                        // string.
                        if (!response.isSuccessful()) {
                            callback.onUploadError(new IOException("HTTP " + response.code()));
                            return;
                        }
                        uploadPicture(userName, userId, fileId, size + "", pictureName, callback);
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("上传文件失败：", e.getMessage());
                callback.onUploadError(e);
            }
        };
        executorService.execute(runnable);
        executorService.shutdown();
    }

    /**
     * notify back-end system to record the info of uploaded image.
     */
    private static void submitPicture(String userName, String userId, String fileId, String ossSize, String pictureName, UploadCallback callback) {
        // Sends the file id and size from the PUT step, plus the value of the static
        // BaseApplication.doctorId as read at call time.
        ApiClient.getInstance().insertPicture(userName, userId, fileId, BaseApplication.doctorId, ossSize, pictureName, new Observer<PicUploadResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PicUploadResponse s) {
                // The server's returned record, s.data, is the final result of the whole chain.
                callback.onImageUploaded(s.data);
            }

            @Override
            public void onError(Throwable e) {
                callback.onUploadError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 开始上传图片，结果通过 callback 返回
     */
    public static void startUpload(String userName, String userId, String filePath, String pictureName, UploadCallback callback) {
        // Only starts step 1; steps 3 and 4 run from its callbacks, so this returns before any
        // network work completes.
        requestPresignedUrl(userName, userId, filePath, pictureName, callback);
    }

    /**
     * Either method can be called on a background thread (OkHttp's or the upload worker's), so
     * implementations that touch views must switch to the main thread themselves.
     */
    public interface UploadCallback {
        void onImageUploaded(PicUploadResponse.ImageBean imageBean);

        void onUploadError(Throwable t);
    }
}
