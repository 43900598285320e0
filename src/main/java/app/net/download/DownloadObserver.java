package app.net.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;

/**
 * Forwards onNext to onResult and onError to onFailure. onComplete does nothing.
 */
public abstract class DownloadObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onResult(T t);

    public abstract void onProgress(int progress, long total);

    public abstract void onFailure(Throwable e);

    /**
     * 对下载好的数据进行处理，存储在本地磁盘
     *
     * @param body         网络请求的结果集
     * @param fileSavePath 数据保存的文件夹
     * @param fileName     文件名
     * @return 数据保存的文件
     */
    public File saveToFile(ResponseBody body, String fileSavePath, String fileName)
            throws IOException {
        InputStream is = null;
        FileOutputStream fos = null;
        long total;
        byte[] bytes = new byte[2048];
        int len;
        File file;
        try {
            is = body.byteStream();
            total = body.contentLength();
            //创建文件夹
            File fileSave = new File(fileSavePath);
            // mkdirs also creates missing parent folders. Its result is not checked, so a failure
            // surfaces as the FileOutputStream error.
            if (!fileSave.exists()) {
                fileSave.mkdirs();
            }
            //写入文件
            file = new File(fileSave, fileName);
            // FileOutputStream replaces an existing file of the same name.
            fos = new FileOutputStream(file);
            long sum = 0;
            while ((len = is.read(bytes)) != -1) {
                sum += len;
                fos.write(bytes, 0, len);
                // Percent is bytes written so far against contentLength; e.g. 1024 of 4096 bytes
                // gives 25. sum is a long, so sum * 100 stays clear of int overflow on large
                // files. An unknown length (-1) reports no progress.
                if (total > 0) {
                    onProgress((int) (sum * 100 / total), total);
                }
            }
            fos.flush();
        } finally {
            // Each stream is closed in its own try, so a failure closing one still closes the
            // other. Close errors are printed, not thrown.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
