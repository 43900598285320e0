/*
 * Static helpers that encode Bitmaps as Base64 JPEG text, shrink them to roughly 480x800 pixels
 * and about 32 KB, load them from files, and write them to disk. scaleBitmap and loadScaledBitmap
 * use the same sample-size rule, and both finish in compressPng, which re-encodes until the data
 * is at most 32 KB or the quality steps run out. encodeBase64 recycles the passed bitmap in every
 * case after its null check. saveBitmap and saveJpeg recycle it only after a successful write, so
 * a caller must not reuse a bitmap it handed to them. The methods keep no shared state and can be
 * called in any order.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class BitmapUtils {
    private static final String TAG = "utils-" + BitmapUtils.class.getSimpleName();

    /**
     * Returns the bitmap as JPEG at the given quality, Base64-encoded, or an empty string for a
     * null bitmap or a failed write; NO_WRAP keeps the text on one line with no newline
     * characters.
     */
    public static String encodeBase64(Bitmap bitmap, int quality) {
        String result = "";
        if (bitmap == null) return result;
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            // Closing a ByteArrayOutputStream does not discard its buffer, so toByteArray on the
            // next line still returns the full JPEG data.
            outputStream.close();
            result = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            try {
                // This runs on both the success and the error path, so the caller's bitmap is
                // unusable after any non-null call.
                bitmap.recycle();
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * Expects a non-null bitmap. It round-trips the bitmap through JPEG, decodes the result at a
     * reduced sample size and hands that to compressPng; the input bitmap is not recycled.
     */
    public static Bitmap scaleBitmap(final Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        // Integer division means the quality-50 retry starts only at 33 KB: 33791 bytes gives 32
        // and keeps the quality-100 data, while 33792 bytes gives 33 and triggers the retry.
        if (outputStream.toByteArray().length / 1024 > 32) {
            // Without the reset, the second JPEG would be appended after the first in the same
            // buffer.
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
        }

        ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, the decoder returns no bitmap and only fills outWidth and
        // outHeight, so no pixel memory is allocated in this pass.
        Bitmap sourceBitmap = BitmapFactory.decodeStream(inputStream, null, options);
        options.inJustDecodeBounds = false;
        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;
        // sample size that brings the image down to about 480x800
        float w = 480f, h = 800f;
        // Landscape images are divided by 480 and portrait ones by 800, truncated: 1920x1080 gives
        // 1920/480 = 4, and 1080x1920 gives (int) 2.4 = 2. A square image, or one already inside
        // the box, keeps 1.
        int sampleSize = (sourceWidth > sourceHeight && sourceWidth > w) ? (int) (sourceWidth / w) : (sourceWidth < sourceHeight && sourceHeight > h) ? (int) (sourceHeight / h) : 1;
        if (sampleSize <= 0) sampleSize = 1;
        options.inSampleSize = sampleSize;
        // The bounds pass consumed the first stream, so the real decode needs a fresh stream over
        // the same bytes.
        inputStream = new ByteArrayInputStream(outputStream.toByteArray());
        sourceBitmap = BitmapFactory.decodeStream(inputStream, null, options);
        return compressPng(sourceBitmap);
    }

    /**
     * Re-encodes the bitmap as PNG and decodes the bytes into a new Bitmap; the input is not
     * recycled, and a null bitmap throws NullPointerException at the first compress.
     */
    public static Bitmap compressPng(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        // recompress with lower quality, down to 0, while the data is larger than 32 KB
        while (outputStream.toByteArray().length / 1024 > 32 && quality >= 0) {
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            // The loop tries qualities 100, 90 and so on down to 0, so at most eleven encodes
            // follow the first one; if the data is still over 32 KB after that, the last encoding
            // is decoded anyway.
            quality -= 10;
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, null);
    }

    /**
     * Decodes the file at full size. It returns null when the file cannot be opened, and the
     * decoder returns null for data it cannot read.
     */
    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(fileInputStream);
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
            bitmap = null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
        return bitmap;
    }

    /**
     * Uses the same bounds-then-decode passes and 480x800 rule as scaleBitmap, but reads straight
     * from the file with no JPEG round trip.
     */
    public static Bitmap loadScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        // sample size that brings the image down to about 480x800
        float width = 480f, height = 800f;
        int sampleSize = (w > h && w > width) ? (int) (w / width) : (w < h && h > height) ? (int) (h / height) : 1;
        if (sampleSize <= 0) sampleSize = 1;
        options.inSampleSize = sampleSize;
        bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable file makes the second decode return null, which is passed back as is
        // instead of going to compressPng.
        bitmap = bitmap == null ? null : compressPng(bitmap);
        return bitmap;
    }

    /**
     * Writes the bitmap in the given format under a subdirectory of the app's external files
     * directory and returns the file's absolute path. It returns null on a bad argument, missing
     * storage, a failed mkdirs, a failed compress or an exception.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat compressFormat, String path, String filename, int quality) {
        if (bitmap == null || TextUtils.isEmpty(path) || TextUtils.isEmpty(filename) || context == null)
            return null;
        // Quality is clamped to 0..100, so -5 becomes 0 and 150 becomes 100.
        if (quality < 0)
            quality = 0;
        if (quality > 100)
            quality = 100;
        String name = filename;
        File file = null;
        FileOutputStream outputStream = null;
        String absolutePath = null;
        try {
            // getExternalFilesDir returns null when shared storage is not available, which ends
            // the call with null.
            File dir = context.getApplicationContext().getExternalFilesDir(path);
            if (dir == null) {
                return null;
            }
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.d(TAG, "failed to create directory");
                    return null;
                }
            }
            file = new File(dir.getAbsolutePath() + File.separator + name);
            // prefix the name until it no longer clashes with an existing file
            int index = 1;
            // If photo.png exists, the next try is 1_photo.png, then 2_photo.png; the prefix
            // always goes on the original filename, so prefixes never stack.
            while (file.exists()) {
                name = index + "_" + filename;
                file = new File(dir.getAbsolutePath() + File.separator + name);
                index++;
            }
            outputStream = new FileOutputStream(file);
            FileChannel fileChannel = outputStream.getChannel();
            ByteArrayOutputStream imageByteArrayOutputStream = new ByteArrayOutputStream();
            // Encoding into memory first means nothing is written to the file unless the whole
            // compress succeeds.
            if (bitmap.compress(compressFormat, quality, imageByteArrayOutputStream)) {
                ByteBuffer buffer = ByteBuffer.wrap(imageByteArrayOutputStream.toByteArray());
                // FileChannel.write may write fewer bytes than remain, so it is repeated until the
                // buffer is drained.
                while (buffer.hasRemaining()) {
                    fileChannel.write(buffer);
                }
                buffer.clear();
                imageByteArrayOutputStream.close();
                fileChannel.close();
                outputStream.close();
                bitmap.recycle();
                absolutePath = file.getAbsolutePath();
                // The finally block still runs after this return; closing the stream a second time
                // is harmless, and the non-null absolutePath stops the file from being deleted.
                return absolutePath;
            }
        } catch (Exception ignore) {
            Log.e(TAG, ignore.getMessage(), ignore);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
                // absolutePath is still null here after a failed compress or an exception once the
                // stream was open, so the empty or partial file is removed; file is always set
                // whenever outputStream is.
                if (absolutePath == null) file.delete();
            }
        }
        return absolutePath;
    }

    /**
     * Writes JPEG bytes to the exact path given, truncating any existing file, and returns its
     * absolute path or null. Quality is clamped as in saveBitmap, and the bitmap is recycled only
     * after the bytes are written.
     */
    public static String saveJpeg(Context context, Bitmap bitmap, String path, int quality) {
        if (bitmap == null || TextUtils.isEmpty(path) || context == null)
            return null;
        if (quality < 0)
            quality = 0;
        if (quality > 100)
            quality = 100;
        File file = null;
        FileOutputStream outputStream = null;
        String absolutePath = null;
        FileChannel fileChannel;
        ByteArrayOutputStream imageByteArrayOutputStream;
        try {
            file = new File(path);
            outputStream = new FileOutputStream(file);
            fileChannel = outputStream.getChannel();
            imageByteArrayOutputStream = new ByteArrayOutputStream();
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, imageByteArrayOutputStream)) {
                ByteBuffer buffer = ByteBuffer.wrap(imageByteArrayOutputStream.toByteArray());
                while (buffer.hasRemaining()) {
                    fileChannel.write(buffer);
                }
                buffer.clear();
                imageByteArrayOutputStream.close();
                fileChannel.close();
                outputStream.close();
                bitmap.recycle();
                absolutePath = file.getAbsolutePath();
            }
        } catch (Exception ignore) {
            Log.e(TAG, ignore.getMessage(), ignore);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
        return absolutePath;
    }
}
