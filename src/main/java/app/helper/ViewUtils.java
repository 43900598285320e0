/*
 * Enables or disables a view found by id in an activity; an id that is not found leads to a
 * NullPointerException.
 */
package app.helper;

import android.app.Activity;
import android.view.View;

public class ViewUtils {

    public static void setViewEnabled(Activity activity, int id, boolean enabled) {
        View view = activity.findViewById(id);
        view.setEnabled(enabled);
    }
}
