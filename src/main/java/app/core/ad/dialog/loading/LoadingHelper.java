package app.core.ad.dialog.loading;

import android.content.Context;

import app.helper.LoadingDialog;

/**
 * The loading dialog of the ad dialogs (app.helper.LoadingDialog).
 */
public class LoadingHelper {

    public static void hideLoading() {
        LoadingDialog.getInstance().dismiss();
    }

    public static void release(Context context) {
        LoadingDialog.getInstance().dismiss();
    }
}
