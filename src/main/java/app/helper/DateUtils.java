/*
 * Formats a Date into three fixed patterns with the China locale. Each call builds a fresh
 * SimpleDateFormat, so callers on different threads never share one formatter.
 */
package app.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 提交给服务端的日期时间，格式 yyyy-MM-dd HH:mm
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 日期条上显示的月日，格式 MM-dd
     */
    public static String formatMonthDay(Date date) {
        // Only month and day are kept, so dates in different years format the same.
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 查询排班用的日期，格式 yyyy-MM-dd
     */
    public static String formatSchedule(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
