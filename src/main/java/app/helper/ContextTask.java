/*
 * Wraps a Context in a Runnable whose run passes that Context to ContextHelper.execute.
 */
package app.helper;

import android.content.Context;

public final class ContextTask implements Runnable {
    public final Context context;

    public ContextTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        ContextHelper.execute(this.context);
        throw null;
    }
}
