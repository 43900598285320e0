/*
 * Wraps Toast.makeText for short and long messages, plus showError, which picks the toast text by
 * the exception's type.
 */
package app.helper;

import android.content.Context;
import android.widget.Toast;

import com.rest.exception.BusinessException;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 业务异常显示服务端返回的信息，其他异常显示网络错误
     */
    public static void showError(Context context, Throwable e) {
        // Only a BusinessException's message is shown to the user; messages of other exceptions
        // are never displayed.
        if (e instanceof BusinessException) {
            showToast(context, e.getMessage());
        } else {
            showToast(context, "网络异常，请稍后重试");
        }
    }
}
