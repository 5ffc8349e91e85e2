package app.core.link;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens a link or deep link outside the app (browser or the app that handles it). */
public final class LinkOpener {
    private static final LinkOpener INSTANCE = new LinkOpener();

    public static LinkOpener getInstance() {
        return INSTANCE;
    }

    /** False when the link is empty or nothing can open it. */
    public static boolean open(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) return false;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean openUrl(Activity activity, String url) {
        return open(activity, url);
    }

    public boolean openLink(Activity activity, String url) {
        return open(activity, url);
    }
}
