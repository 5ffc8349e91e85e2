package h.y.b.k;
// Stand-in for an obfuscated library dialog helper: a titled message dialog builder.

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class d_2 {
    public static AlertDialog.Builder a(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message);
    }
}
