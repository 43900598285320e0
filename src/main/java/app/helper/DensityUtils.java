/*
 * Converts density-independent pixels to physical pixels using the screen's display density.
 */
package app.helper;

import android.content.Context;

public class DensityUtils {

    /**
     * dp转为px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }
}
