/*
 * Shows short or long toasts and skips null or empty text, so no blank toast appears.
 */
package app.sdk.task.bridge.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String text) {
        if (!TextUtils.isEmpty(text)) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String text) {
        if (!TextUtils.isEmpty(text)) Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
