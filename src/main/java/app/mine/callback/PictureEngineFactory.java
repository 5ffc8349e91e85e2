package app.mine.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The picture selector's image loader: every thumbnail and preview is loaded with Glide, a long
 * preview image into the selector's long-image view.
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
                // The preview shows a long image in longImageView and says when loading starts and ends.
                Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (callback != null) callback.onShowLoading();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) callback.onHideLoading();
                    }

                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        if (callback != null) callback.onHideLoading();
                        if (resource == null) return;
                        boolean longImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                        imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                        if (longImage) {
                            longImageView.setImage(ImageSource.bitmap(resource));
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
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
