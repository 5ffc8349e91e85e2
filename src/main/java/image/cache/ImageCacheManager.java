/*
 * Single shared instance whose release only clears Glide's memory cache, using the application
 * context from Utils.getApp().
 */
package image.cache;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

/** Frees the images Glide holds in memory. */
public final class ImageCacheManager {
    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
        Glide.get(Utils.getApp()).clearMemory();
    }

    public void release() {
        clearCache();
    }
}
