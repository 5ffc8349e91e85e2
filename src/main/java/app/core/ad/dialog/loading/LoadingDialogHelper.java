package app.core.ad.dialog.loading;

import app.helper.LoadingDialog;

/**
 * Closes the loading dialog (app.helper.LoadingDialog) of the Coral flow.
 */
public class LoadingDialogHelper {

    public static void dismiss() {
        LoadingDialog.getInstance().dismiss();
    }
}
