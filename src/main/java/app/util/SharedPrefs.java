/*
 * Process-wide wrapper around a single private SharedPreferences file, reached through
 * getInstance. Each method takes a Context only so that the first call can bind the file through
 * the application context; later calls reuse it. Scalar getters return fixed defaults (false, 0,
 * 0L, empty string) when a key is missing. String arrays are stored as JSON array text under a
 * single string key: putStringArray or addToStringList write them and getStringArray reads them
 * back. All writes use apply, so they reach memory at once and reach disk in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class SharedPrefs {
    private static final String PREFS_NAME = "com.joyoung.robot.phone.common";
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SharedPrefs instance = null;

    private SharedPreferences prefs = null;

    private SharedPrefs() {

    }

    /**
     * Binds the preferences file on first use and keeps it through the application context; once
     * set, later context arguments are ignored.
     */
    private SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static SharedPrefs getInstance() {
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                if (instance == null)
                    instance = new SharedPrefs();
            }
        }
        return instance;
    }

    /**
     * Appends one entry to the JSON array stored under key. Stored text that fails to parse,
     * including the empty default for a missing key, is replaced by a fresh array. So a key
     * holding ["a"] becomes ["a","b"] after adding b, while a corrupt value is dropped.
     */
    public void addToStringList(Context context, String key, String newEntry) {
        String storedArrayString = getPrefs(context).getString(key, "");
        JSONArray storedArray;

        try {
            storedArray = new JSONArray(storedArrayString);
        } catch (JSONException e) {
            e.printStackTrace();
            storedArray = new JSONArray();
        }
        storedArray.put(newEntry);

        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, storedArray.toString());
        editor.apply();
    }

    public boolean contains(Context context, String key) {
        return getPrefs(context).contains(key);
    }

    public boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public boolean getBooleanWithDefault(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }


    public int getInt(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public int getIntWithDefault(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public long getLong(Context context, String key) {
        return getPrefs(context).getLong(key, 0L);
    }

    public long getLongWithDefault(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    public String getString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public String getStringWithDefault(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public String[] getStringArray(Context context, String key) {
        String storedArrayString = getPrefs(context).getString(key, "");

        // A missing or empty value returns null rather than an empty array, and unparsable text
        // also ends in null.
        if (TextUtils.isEmpty(storedArrayString)) return null;

        try {
            JSONArray storedArray = new JSONArray(storedArrayString);
            String[] resultArray = new String[storedArray.length()];
            for (int i=0; i<storedArray.length();i++) {
                resultArray[i] = storedArray.getString(i);
            }
            return resultArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Replaces any earlier value under key: {"x","y"} is stored as the text ["x","y"], which
     * getStringArray reads back element by element.
     */
    public void putStringArray(Context context, String key, String[] array) {
        JSONArray arrayToStore = new JSONArray();
        for (String value : array) {
            arrayToStore.put(value);
        }
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, arrayToStore.toString());
        editor.apply();
    }
}
