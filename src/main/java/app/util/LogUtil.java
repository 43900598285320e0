/*
 * Wraps android.util.Log at verbose, debug, info, warning and error level behind one public static
 * switch, enabled; every method does nothing while it is false. Methods with DefaultTag in their
 * name log under this class's own tag, and the others log under the tag the caller passes. Each
 * method that adds the caller's location captures the current stack itself and passes it to
 * formatCaller, which appends the calling class, method and line to the message. At debug, warning
 * and error level, methods without OrStack always append that suffix, OrStack methods append it
 * only when appendStack is true, and verbose or info methods without OrStack never do.
 */
package app.util;

import android.util.Log;

public class LogUtil {

    /**
     * This is the tag for the DefaultTag methods and for formatCaller's shallow-stack entry; in
     * methods with a TAG parameter, the parameter shadows this field.
     */
    private static final String TAG = "LogUtil";
    /**
     * Read at the start of every call, so setting it to false also skips the stack capture and
     * string building.
     */
    public static boolean enabled = true;//debug

    //verbose
    public static void verbose(String TAG, String msg) {
        if (enabled) Log.v(TAG, msg);
    }

    /**
     * Passes the throwable through, so its stack trace follows msg in the same log entry.
     */
    public static void verboseThrowable(String TAG, String msg, Throwable tr) {
        if (enabled) Log.v(TAG, msg, tr);
    }

    /**
     * When appendStack is true, the location suffix goes onto msg while the throwable's own trace
     * is still printed after it.
     */
    public static void verboseThrowableOrStack(String TAG, String msg, Throwable tr, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                // The stack is captured here, not inside formatCaller, because formatCaller reads
                // the fixed index 3; adding or removing a frame between the caller and this call
                // would change which frame that index names.
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.v(TAG, msg, tr);
            } else {
                Log.v(TAG, msg, tr);
            }
        }
    }

    /**
     * Same choice as verboseThrowableOrStack, but with no throwable attached.
     */
    public static void verboseOrStack(String TAG, String msg, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.v(TAG, msg);
            } else {
                Log.v(TAG, msg);
            }
        }
    }

    /**
     * Logs under this class's tag instead of a caller-supplied one, and never adds a location.
     */
    public static void verboseDefaultTagThrowable(String msg, Throwable tr) {
        if (enabled) Log.v(TAG, msg, tr);
    }

    /**
     * Adds the location only when appendStack is true, under this class's tag.
     */
    public static void verboseDefaultTagThrowableOrStack(String msg, Throwable tr, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.v(TAG, msg, tr);
            } else {
                Log.v(TAG, msg, tr);
            }
        }
    }

    /**
     * Logs under this class's tag, without a throwable, and adds the location only on request.
     */
    public static void verboseDefaultTagOrStack(String msg, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.v(TAG, msg);
            } else {
                Log.v(TAG, msg);
            }
        }
    }

    /**
     * This is the plainest form: verbose level, this class's tag, and the message exactly as
     * given.
     */
    public static void verboseDefaultTag(String msg) {
        if (enabled) Log.v(TAG, msg);
    }

    /**
     * Always adds the caller location, logging under this class's tag at warning level.
     */
    public static void warnDefaultTagStack(String msg) {
        if (enabled) {
            StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
            String lastCaller = formatCaller(traceElements);
            msg += lastCaller;
            Log.w(TAG, msg);
        }
    }

    /**
     * Always adds the location, under the caller's tag; ManifestUtils uses it for its argument
     * check.
     */
    public static void warnWithStack(String TAG, String msg) {
        if (enabled) {
            StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
            String lastCaller = formatCaller(traceElements);
            msg += lastCaller;
            Log.w(TAG, msg);
        }
    }

    /**
     * Adds the location to msg and attaches the throwable; ManifestUtils uses it for a failed
     * package lookup.
     */
    public static void warnThrowableWithStack(String TAG, String msg, Throwable tr) {
        if (enabled) {
            StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
            String lastCaller = formatCaller(traceElements);
            msg += lastCaller;
            Log.w(TAG, msg, tr);
        }
    }

    /**
     * Adds the location only when appendStack is true; the throwable is attached either way.
     */
    public static void warnThrowableOrStack(String TAG, String msg, Throwable tr, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.w(TAG, msg, tr);
            } else {
                Log.w(TAG, msg, tr);
            }
        }
    }

    /**
     * Same as warnThrowableOrStack without a throwable.
     */
    public static void warnOrStack(String TAG, String msg, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.w(TAG, msg);
            } else {
                Log.w(TAG, msg);
            }
        }
    }

    /**
     * Always adds the location and attaches the throwable, under this class's tag.
     */
    public static void warnDefaultTagThrowableWithStack(String msg, Throwable tr) {
        if (enabled) {
            StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
            String lastCaller = formatCaller(traceElements);
            msg += lastCaller;
            Log.w(TAG, msg, tr);
        }
    }

    /**
     * Uses this class's tag, attaches the throwable, and adds the location only when asked.
     */
    public static void warnDefaultTagThrowableOrStack(String msg, Throwable tr, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.w(TAG, msg, tr);
            } else {
                Log.w(TAG, msg, tr);
            }
        }
    }

    /**
     * Uses this class's tag with no throwable, and adds the location only when asked.
     */
    public static void warnDefaultTagOrStack(String msg, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.w(TAG, msg);
            } else {
                Log.w(TAG, msg);
            }
        }
    }

    private static String formatCaller(StackTraceElement[] traceElements) {
        StringBuilder builder = new StringBuilder();
        builder.append("  \t===> ");

        // With fewer than four frames, only the arrow prefix is returned, and a separate error
        // entry is written under this class's tag.
        if (traceElements.length < 4) {
            Log.e(TAG, "Stack to shallow");
        } else {
            String callingClass = traceElements[3].getClassName();
            // lastIndexOf gives -1 for a name without a dot, so substring(0) keeps the whole name;
            // com.example.ui.MainActivity becomes MainActivity.
            builder.append(callingClass.substring(callingClass.lastIndexOf(".") + 1));
            builder.append(".");
            builder.append(traceElements[3].getMethodName());
            builder.append("(...)");
            builder.append(" [line ");
            builder.append(traceElements[3].getLineNumber());
            builder.append("]");
        }
        return builder.toString();
    }

    /**
     * Debug level under this class's tag; unlike verboseDefaultTag, it always adds the location.
     */
    public static void debugDefaultTagStack(String msg) {
        if (enabled) {
            StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
            String lastCaller = formatCaller(traceElements);
            msg += lastCaller;
            Log.d(TAG, msg);
        }
    }

    //debug
    public static void debug(String TAG, String msg) {
        if (enabled) {
            StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
            String lastCaller = formatCaller(traceElements);
            msg += lastCaller;
            Log.d(TAG, msg);
        }
    }

    /**
     * Always adds the location and attaches the throwable, under the caller's tag.
     */
    public static void debugThrowable(String TAG, String msg, Throwable tr) {
        if (enabled) {
            StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
            String lastCaller = formatCaller(traceElements);
            msg += lastCaller;
            Log.d(TAG, msg, tr);
        }
    }

    /**
     * Adds the location only when appendStack is true; the throwable is attached either way.
     */
    public static void debugThrowableOrStack(String TAG, String msg, Throwable tr, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.d(TAG, msg, tr);
            } else {
                Log.d(TAG, msg, tr);
            }
        }
    }

    /**
     * Same as debugThrowableOrStack with no throwable.
     */
    public static void debugOrStack(String TAG, String msg, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.d(TAG, msg);
            } else {
                Log.d(TAG, msg);
            }
        }
    }

    /**
     * Always adds the location and attaches the throwable, under this class's tag.
     */
    public static void debugDefaultTagThrowable(String msg, Throwable tr) {
        if (enabled) {
            StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
            String lastCaller = formatCaller(traceElements);
            msg += lastCaller;
            Log.d(TAG, msg, tr);
        }
    }

    /**
     * Uses this class's tag, attaches the throwable, and adds the location only when asked.
     */
    public static void debugDefaultTagThrowableOrStack(String msg, Throwable tr, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.d(TAG, msg, tr);
            } else {
                Log.d(TAG, msg, tr);
            }
        }
    }

    /**
     * Uses this class's tag with no throwable, and adds the location only when asked.
     */
    public static void debugDefaultTagOrStack(String msg, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.d(TAG, msg);
            } else {
                Log.d(TAG, msg);
            }
        }
    }

    /**
     * Error level under this class's tag, always with the location suffix.
     */
    public static void errorDefaultTagStack(String msg) {
        if (enabled) {
            StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
            String lastCaller = formatCaller(traceElements);
            msg += lastCaller;
            Log.e(TAG, msg);
        }
    }

    //error
    public static void error(String TAG, String msg) {
        if (enabled) {
            StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
            String lastCaller = formatCaller(traceElements);
            msg += lastCaller;
            Log.e(TAG, msg);
        }
    }

    /**
     * Always adds the location and attaches the throwable, so both the call site and the exception
     * trace show up.
     */
    public static void errorThrowable(String TAG, String msg, Throwable tr) {
        if (enabled) {
            StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
            String lastCaller = formatCaller(traceElements);
            msg += lastCaller;
            Log.e(TAG, msg, tr);
        }
    }

    /**
     * Adds the location only when appendStack is true; the throwable is attached either way.
     */
    public static void errorThrowableOrStack(String TAG, String msg, Throwable tr, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.e(TAG, msg, tr);
            } else {
                Log.e(TAG, msg, tr);
            }
        }
    }

    /**
     * Same as errorThrowableOrStack with no throwable.
     */
    public static void errorOrStack(String TAG, String msg, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.e(TAG, msg);
            } else {
                Log.e(TAG, msg);
            }
        }
    }

    /**
     * Always adds the location and attaches the throwable, under this class's tag.
     */
    public static void errorDefaultTagThrowable(String msg, Throwable tr) {
        if (enabled) {
            StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
            String lastCaller = formatCaller(traceElements);
            msg += lastCaller;
            Log.e(TAG, msg, tr);
        }
    }

    /**
     * Uses this class's tag, attaches the throwable, and adds the location only when asked.
     */
    public static void errorDefaultTagThrowableOrStack(String msg, Throwable tr, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.e(TAG, msg, tr);
            } else {
                Log.e(TAG, msg, tr);
            }
        }
    }

    /**
     * Uses this class's tag with no throwable, and adds the location only when asked.
     */
    public static void errorDefaultTagOrStack(String msg, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.e(TAG, msg);
            } else {
                Log.e(TAG, msg);
            }
        }
    }

    //info
    public static void infoDefaultTag(String msg) {
        if (enabled) Log.i(TAG, msg);
    }

    /**
     * Like verbose, this never adds a location; it logs under the caller's tag.
     */
    public static void info(String TAG, String msg) {
        if (enabled) Log.i(TAG, msg);
    }
    /**
     * Attaches the throwable without any location suffix.
     */
    public static void infoThrowable(String TAG, String msg, Throwable tr) {
        if (enabled) Log.i(TAG, msg, tr);
    }

    /**
     * Adds the location only when appendStack is true; the throwable is attached either way.
     */
    public static void infoThrowableOrStack(String TAG, String msg, Throwable tr, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.i(TAG, msg, tr);
            } else {
                Log.i(TAG, msg, tr);
            }
        }
    }

    /**
     * Same as infoThrowableOrStack with no throwable.
     */
    public static void infoOrStack(String TAG, String msg, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.i(TAG, msg);
            } else {
                Log.i(TAG, msg);
            }
        }
    }

    /**
     * Uses this class's tag with the throwable attached, and never adds a location.
     */
    public static void infoDefaultTagThrowable(String msg, Throwable tr) {
        if (enabled) Log.i(TAG, msg, tr);
    }

    /**
     * Uses this class's tag, attaches the throwable, and adds the location only when asked.
     */
    public static void infoDefaultTagThrowableOrStack(String msg, Throwable tr, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.i(TAG, msg, tr);
            } else {
                Log.i(TAG, msg, tr);
            }
        }
    }

    /**
     * Uses this class's tag with no throwable, and adds the location only when asked.
     */
    public static void infoDefaultTagOrStack(String msg, boolean appendStack) {
        if (enabled) {
            if (appendStack) {
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                String lastCaller = formatCaller(traceElements);
                msg += lastCaller;
                Log.i(TAG, msg);
            } else {
                Log.i(TAG, msg);
            }
        }
    }
}
