/*
 * Shows one blocking loading dialog at a time through a shared instance. show replaces any open
 * dialog with a new one holding a Glide-loaded image, and dismiss closes it and clears the field.
 */
package app.helper;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.cy.hengyou.R;

public class LoadingDialog {

    public static LoadingDialog getInstance() {
        return SingletonHolder.getInstance();
    }

    public Dialog dialog;

    /**
     * The dialog ignores back presses and outside touches, so it stays up until dismiss is called.
     * Calling show twice closes the first dialog before opening the second.
     */
    public void show(Context context) {
        // 确保之前的Dialog被正确释放
        if (dialog != null ) {
            dismiss();
        }
        dialog = new Dialog(context, R.style.DialogStyle);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        Glide.with(context).load(R.drawable.login_loading).into(imageView);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(imageView);

        dialog.setContentView(relativeLayout);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes repeated dismiss calls do nothing.
            dialog = null;
        }
    }


    public static class SingletonHolder {
        public static final LoadingDialog INSTANCE = new LoadingDialog();

        public static LoadingDialog getInstance() {
            return INSTANCE;
        }
    }
}
