/*
 * Resolves a picked image Uri to a readable local path. File Uris pass straight through. Content
 * Uris are first queried for the media DATA column, and when that yields no readable file the
 * content is copied into the cache directory. Any failure along the way gives null.
 */
package app.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 将图库返回的Uri转换为本地文件路径。拿不到可读的真实路径时（如Android 10以上的分区存储），
     * 把内容复制到缓存目录并返回该文件的路径；失败时返回null
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries a filesystem path, so no resolver query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The DATA column can be missing or point at an unreadable file, so readability is checked
        // before the path is returned.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // The timestamp in the name keeps successive picks from overwriting each other; the .jpg
        // suffix is fixed whatever the content type.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A provider that opens no stream makes the method return null.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
