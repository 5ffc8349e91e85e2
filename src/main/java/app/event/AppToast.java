/*
 * Every public call ends in toast; only showLong uses the long duration, and the six other names
 * show a short toast.
 */
package app.event;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short and long toasts; empty messages are not shown. */
public final class AppToast {
    private AppToast() {
    }

    private static void toast(Context context, String msg, int length) {
        // A null context, or a null or empty message, shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) return;
        // The application context keeps the toast from holding on to an activity that may finish.
        Toast.makeText(context.getApplicationContext(), msg, length).show();
    }

    public static void show(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void showError(Context context, String msg) {
        show(context, msg);
    }

    public static void showWarning(Context context, String msg) {
        show(context, msg);
    }

    public static void showSuccess(Context context, String msg) {
        show(context, msg);
    }
}
