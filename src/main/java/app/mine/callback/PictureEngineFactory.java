package app.mine.callback;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The picture selector's image loader: every thumbnail and preview is loaded with Glide.
 */
public final class PictureEngineFactory {

    public static ImageEngine create() {
        return new ImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                Glide.with(context).load(url).into(imageView);
            }

            @Override
            public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
                loadImage(context, url, imageView);
            }

            @Override
            public void loadFolderImage(Context context, String url, ImageView imageView) {
                loadImage(context, url, imageView);
            }

            @Override
            public void loadGridImage(Context context, String url, ImageView imageView) {
                loadImage(context, url, imageView);
            }
        };
    }
}
