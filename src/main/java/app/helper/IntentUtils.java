/*
 * Starts activities through Intents and catches only ActivityNotFoundException, logging its
 * message so a missing target does not crash the caller. Other exceptions, such as
 * SecurityException, still propagate. Several variants add a fixed custom category, which limits
 * matching to activities whose intent filter declares it.
 */
package app.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class IntentUtils {

    private IntentUtils() {

    }

    /**
     * 启动Activity
     *
     * @param context context
     * @param intent  intent
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            // The intent is started exactly as given, with no flags added. A non-Activity Context
            // therefore relies on the caller having set FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Log.e("doctor_hyc", anf.getMessage());
        }
    }

    /**
     * 启动Activity
     *
     * @param context context
     * @param action  intent的action
     */
    public static void startActionSafely(Context context, String action) {
        try {
            Intent intent = new Intent(action);
            // NEW_TASK lets this start an activity from an Application or Service Context, not
            // only from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // An implicit intent resolves only to activities whose filter lists every category it
            // carries. Adding this category narrows the match to activities that declare it.
            intent.addCategory("android.intent.category.sdkdemo");
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Log.e("doctor_hyc", anf.getMessage());
        }
    }

    /**
     * 启动Activity
     *
     * @param context    context
     * @param action     intent的action
     * @param categories intent的categories，多个
     */
    public static void startActionWithCategories(Context context, String action, String[] categories) {
        try {
            Intent intent = new Intent(action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Every listed category must appear in the target's filter. A null array throws
            // NullPointerException, which the catch below does not handle.
            for (int i = 0; i < categories.length; i++) {
                intent.addCategory(categories[i]);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Log.e("doctor_hyc", anf.getMessage());
        }
    }

    /**
     * 跳转Activity获取返回值
     *
     * @param activity    activity
     * @param intent      intent
     * @param requestCode requestCode
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            // This changes the caller's intent object, so the added category stays on it after the
            // call returns.
            intent.addCategory("android.intent.category.sdkdemo");
            activity.startActivityForResult(intent, requestCode);

        } catch (ActivityNotFoundException anf) {
            Log.e("doctor_hyc", anf.getMessage());
        }
    }

    /**
     * 跳转Activity获取返回值
     *
     * @param activity    activity
     * @param action      intent的action
     * @param requestCode requestCode
     */
    public static void startActionForResultSafely(Activity activity, String action, int requestCode) {
        try {
            // Unlike startActionSafely, this adds no NEW_TASK flag; with that flag,
            // startActivityForResult would report a cancelled result at once.
            Intent intent = new Intent(action);
            intent.addCategory("android.intent.category.sdkdemo");
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException anf) {
            Log.e("doctor_hyc", anf.getMessage());
        }
    }
}
