/*
 * Keeps one shared, last-in-first-out record of open activities, with index 0 at the bottom and
 * the newest at the end. Activities are pushed as they open; each finish method takes its entries
 * off the stack as it calls finish, while removeActivity drops an entry without finishing it.
 * Class matching uses exact runtime class equality, so subclasses never match.
 */
package app.activity;

import android.app.Activity;

import app.util.LogUtil;

import java.util.Iterator;
import java.util.Stack;

public final class ActivityStack {

    /**
     * Equals the -1 that indexOf returns for an absent element, and serves as the not-found marker
     * in both index searches.
     */
    private static final int NO_INDEX = -1;
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public boolean hasActivity(Class<? extends Activity> actCls) {
        if (actCls == null) return false;
        for (int i = 0; i < activities.size(); i++) {
            Activity act = getActivity(i);
            if (act != null && act.getClass() == actCls) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches from the bottom, so the oldest instance of a class is returned.
     */
    public Activity findActivity(Class<? extends Activity> actCls) {
        for (Activity act : activities) {
            if (act != null && act.getClass() == actCls) {
                return act;
            }
        }
        return null;
    }

    public Activity getActivity(int index) {
        if (activities.isEmpty() || index >= activities.size()) {
            return null;
        }
        return activities.elementAt(index);
    }

    public Activity getTopActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        Activity activity = activities.lastElement();
        // A null top entry is popped and the lookup repeats until a real activity or an empty
        // stack remains.
        if (activity == null) {
            finishTopActivity();
            activity = getTopActivity();
        }
        return activity;
    }

    public int size() {
        return activities.size();
    }

    public void finishTopActivity() {
        if (activities.isEmpty()) {
            return;
        }
        Activity activity = activities.pop();
        if (activity != null) {
            LogUtil.debug("doctor_hyc", activity.getLocalClassName());
            activity.finish();
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            LogUtil.debug("doctor_hyc", activity.getLocalClassName());
            activities.removeElement(activity);
            activity.finish();
        }
    }

    public void finishActivities(Class<? extends Activity> actCls) {
        if (actCls == null) {
            return;
        }
        // The iterator's remove allows deletion mid-walk; every instance of the class is removed
        // and finished.
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity act = it.next();
            if (null != act && act.getClass() == actCls) {
                it.remove();
                act.finish();
            }
        }
    }

    public void finishActivitiesAbove(Activity activity) {
        int index = activities.indexOf(activity);
        int size = activities.size();
        if (index == NO_INDEX) {
            return;
        }
        // Removes top-down to just above index: size 4 with the activity at index 1 finishes
        // entries 3 and 2.
        for (int i = size - 1; i > index; i--) {
            activities.remove(i).finish();
        }
    }

    public void finishActivitiesAboveClass(Class<?> actCls) {
        if (actCls == null) {
            return;
        }
        int index = NO_INDEX;
        for (int i = 0; i < activities.size(); i++) {
            Activity act = getActivity(i);
            if (act != null && act.getClass() == actCls) {
                index = i;
                break;
            }
        }
        if (index == NO_INDEX) {
            return;
        }
        int size = activities.size();
        // Pops size - index - 1 entries: size 5 with the oldest match at index 1 pops three,
        // leaving the match on top.
        for (int i = 0; i < (size - index - 1); i++) {
            activities.pop().finish();
        }
    }

    public void replaceStackWith(Activity activity) {

        // Size is read once so each original entry is popped once; the given activity escapes
        // finish and is then pushed as the only entry.
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            try {
                Activity act = activities.pop();
                if (act != null && act != activity) {
                    act.finish();
                }

            } catch (Exception e) {
                // A failure stops the loop, leaving the remaining entries beneath the pushed
                // activity.
                LogUtil.debug("doctor_hyc", e.getMessage());
                break;
            }
        }

        if (activity != null) {
            activities.push(activity);
        }
    }

    public void pushActivity(Activity activity) {
        pushActivityWithFlag(activity, false);
    }

    public void pushActivityWithFlag(Activity activity, boolean attachSameToTop) {
        if (activity == null) {
            return;
        }
        // With the flag set, the oldest same-class instance and everything above it are finished,
        // so the new activity replaces them.
        if (attachSameToTop && hasActivity(activity.getClass())) {
            finishActivitiesAboveClass(activity.getClass());
            activities.pop().finish();
        }
        activities.push(activity);
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.removeElement(activity);
        }
    }

}
