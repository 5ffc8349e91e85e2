/*
 * Maps a null URL to "" and hands it to ImageLoader: images and covers are centre-cropped, avatars
 * circle-cropped.
 */
package app.event;

import android.content.Context;
import android.widget.ImageView;

/** The app's image calls by their short names, loaded through ImageLoader (Glide). */
public final class ImageLoader2 {
    private ImageLoader2() {
    }

    /**
     * Null becomes "" so the loader never receives null; every other string passes unchanged.
     */
    public static String resolveUrl(String url) {
        return url == null ? "" : url;
    }

    public static void load(Context context, String url, ImageView iv) {
        ImageLoader.INSTANCE.loadCenterCrop(context, resolveUrl(url), iv);
    }

    public static void loadImage(Context context, String url, ImageView iv) {
        load(context, url, iv);
    }

    public static void loadCover(Context context, String url, ImageView iv) {
        load(context, url, iv);
    }

    public static void loadAvatar(Context context, String url, ImageView iv) {
        ImageLoader.INSTANCE.loadCircleCrop(context, resolveUrl(url), iv);
    }
}
