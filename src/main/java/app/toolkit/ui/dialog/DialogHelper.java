package app.toolkit.ui.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public final class DialogHelper {
    private DialogHelper() {
    }

    /** An alert with title and message; the caller adds its buttons and shows it. */
    public static AlertDialog.Builder createDialog(Activity activity, String title, String message) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
    }
}
