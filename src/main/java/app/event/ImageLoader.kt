/*
 * Loads a URL or drawable resource into an ImageView through Glide, using a fixed set of
 * center-crop, fit-center, circle, rounded-corner and blur transforms. It also offers a blocking
 * bitmap fetch, a GIF callback that fires after one loop, and a download-and-save-to-gallery flow.
 * Most loaders return silently on a null context and turn a null URL into an empty string before
 * building the request. Loaders that use the shared placeholder and error drawables read the two
 * mutable fields when they are called, so setPlaceholderAndError must run before those loads to
 * affect them. Saving passes through a storage permission request, whose granted callback writes a
 * PNG, registers it with MediaStore, broadcasts a media scan and shows a toast.
 */
package app.event

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.accessibility.guard.ActivityFinder
import app.permission.PermissionRequestCallback
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.github.dfqin.grantor.PermissionsUtil
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * 图片加载工具类，基于 Glide。
 */
object ImageLoader {

    // 默认占位图与错误图，可通过 setPlaceholderAndError 统一设置
    @JvmField
    var placeholderRes: Int = 0
    /**
     * Both IDs start at 0 and are plain public vars with no synchronization, so any code may
     * overwrite them and the new values reach every request built afterwards.
     */
    @JvmField
    var errorRes: Int = 0

    /**
     * 设置全局占位图和错误图。
     */
    fun setPlaceholderAndError(@DrawableRes placeholder: Int, @DrawableRes error: Int) {
        // Only stores the two IDs. Requests already started keep the values they copied into their
        // own RequestOptions when they were built.
        placeholderRes = placeholder
        errorRes = error
    }

    /**
     * 居中裁剪并圆角加载网络图片。
     * @param context   上下文
     * @param url       图片地址
     * @param iv        目标ImageView
     * @param radiusDp  圆角半径
     */
    fun loadCenterCropRounded(context: Context?, url: String?, iv: ImageView, radiusDp: Float) {
        // A null context turns the call into a no-op, and the ImageView keeps whatever it was
        // showing before.
        if (context == null) return
        // CenterCrop runs before the corner rounding inside MultiTransformation, so corners are
        // cut on the already cropped bitmap. radiusDp becomes pixels, e.g. 8 dp on a density-3
        // screen gives 24 px, and the margin is 0.
        val options = RequestOptions.bitmapTransform(
            MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(SizeUtils.dp2px(radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)
            )
        )
        // url.orEmpty() makes sure Glide never receives a null model. A null URL therefore arrives
        // as an empty string.
        Glide.with(context)
            .load(url.orEmpty())
            .apply(options)
            .into(iv)
    }

    /**
     * 高斯模糊加载网络图片。
     * @param context  上下文
     * @param url      图片地址
     * @param iv       目标ImageView
     */
    fun loadBlur(context: Context?, url: String?, iv: ImageView) {
        if (context == null) return
        // BlurTransformation is built with its no-argument constructor and is the only bitmap
        // transform, so no crop is applied before blurring.
        val options = RequestOptions.bitmapTransform(BlurTransformation())
        Glide.with(context)
            .load(url.orEmpty())
            .apply(options)
            .into(iv)
    }

    /**
     * 圆形加载图片，支持占位与错误图。
     */
    fun loadCircleWithPlaceholder(context: Context?, url: String?, iv: ImageView) {
        if (context == null) return
        // The placeholder and error IDs are read from the shared fields at this moment. The circle
        // transform does not apply to those drawables.
        val options = RequestOptions.bitmapTransform(CircleCrop())
            .placeholder(placeholderRes)
            .error(errorRes)
        Glide.with(context)
            .load(url.orEmpty())
            .apply(options)
            .into(iv)
    }

    /**
     * 加载本地 drawable 图，并居中裁剪。
     */
    fun loadResourceCenterCrop(context: Context?, @DrawableRes resId: Int, iv: ImageView) {
        // Loads a local resource ID with a center crop and no placeholder or error drawable.
        if (context == null) return
        Glide.with(context)
            .load(resId)
            .centerCrop()
            .into(iv)
    }

    /**
     * 居中裁剪加载网络图片，不应用占位图。
     */
    fun loadCenterCrop(context: Context?, url: String?, iv: ImageView) {
        // No placeholder or error drawable is set here, unlike loadPlaceholderCenterCrop.
        if (context == null) return
        Glide.with(context)
            .load(url.orEmpty())
            .centerCrop()
            .into(iv)
    }

    /**
     * 圆形裁剪加载网络图片，不应用占位图。
     */
    fun loadCircleCrop(context: Context?, url: String?, iv: ImageView) {
        if (context == null) return
        val options = RequestOptions.bitmapTransform(CircleCrop())
        Glide.with(context)
            .load(url.orEmpty())
            .apply(options)
            .into(iv)
    }

    /**
     * 居中裁剪加载网络图片，并应用占位图和错误图。
     */
    fun loadPlaceholderCenterCrop(context: Context?, url: String?, iv: ImageView) {
        if (context == null) return
        // placeholderOf starts a fresh RequestOptions, so only the placeholder, error and
        // centerCrop settings apply to this request.
        val options = RequestOptions.placeholderOf(placeholderRes)
            .error(errorRes)
            .centerCrop()
        Glide.with(context)
            .load(url.orEmpty())
            .apply(options)
            .into(iv)
    }

    /**
     * 适应尺寸（fitCenter）加载本地 drawable 图，并应用占位图和错误图。
     */
    fun loadResourcePlaceholderFitCenter(context: Context?, @DrawableRes resId: Int, iv: ImageView) {
        if (context == null) return
        val options = RequestOptions.placeholderOf(placeholderRes)
            .error(errorRes)
            .fitCenter()
        // fitCenter is set on the builder and again inside options. apply merges options over the
        // builder, so fitCenter is the resulting transform either way.
        Glide.with(context)
            .load(resId)
            .fitCenter()
            .apply(options)
            .into(iv)
    }

    /**
     * 居中裁剪加载本地 drawable 图，并应用占位图和错误图。
     */
    fun loadResourcePlaceholderCenterCrop(context: Context?, @DrawableRes resId: Int, iv: ImageView) {
        if (context == null) return
        val options = RequestOptions.placeholderOf(placeholderRes)
            .error(errorRes)
            .centerCrop()
        // The builder's centerCrop and the one in options are the same transform, so the merged
        // request center-crops with the shared placeholder and error.
        Glide.with(context)
            .load(resId)
            .centerCrop()
            .apply(options)
            .into(iv)
    }

    /**
     * 适应尺寸（fitCenter）加载本地 drawable 图，不应用占位图或错误图。
     */
    fun loadResourceFitCenter(context: Context?, @DrawableRes resId: Int, iv: ImageView) {
        if (context == null) return
        Glide.with(context)
            .load(resId)
            .fitCenter()
            .into(iv)
    }

    /**
     * 使用自定义 RequestOptions 加载网络图片。
     */
    fun loadWithOptions(context: Context?, url: String?, iv: ImageView, options: RequestOptions) {
        if (context == null) return
        // centerCrop is set before apply. A transform set in options replaces it, while options
        // without a transform keep the center crop.
        Glide.with(context)
            .load(url.orEmpty())
            .centerCrop()
            .apply(options)
            .into(iv)
    }

    /**
     * 居中裁剪加载网络图片，并应用相同的占位图（ID）作为错误图。
     */
    fun loadPlaceholderIdCenterCrop(context: Context?, url: String?, iv: ImageView, @DrawableRes placeholderId: Int) {
        if (context == null) return
        // The same drawable ID is used as placeholder and error, so a failed load leaves the
        // placeholder image in place.
        val options = RequestOptions.placeholderOf(placeholderId)
            .error(placeholderId)
            .centerCrop()
        Glide.with(context)
            .load(url.orEmpty())
            .centerCrop()
            .apply(options)
            .into(iv)
    }

    /**
     * 加载网络图片，向指定角落添加圆角。
     */
    fun loadRoundedCornersWithType(context: Context?, url: String?, iv: ImageView, radiusDp: Float, cornerType: RoundedCornersTransformation.CornerType) {
        if (context == null) return
        // cornerType chooses which corners are rounded, e.g. CornerType.TOP rounds only the upper
        // two. The other corners stay square after the center crop.
        val options = RequestOptions.bitmapTransform(
            MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(SizeUtils.dp2px(radiusDp), 0, cornerType)
            )
        )
        Glide.with(context)
            .load(url.orEmpty())
            .apply(options)
            .into(iv)
    }

    /**
     * 加载本地 drawable 图，居中裁剪，并应用占位图+错误图（相同ID）。
     */
    fun loadResourceCenterCropPlaceholderId(context: Context?, @DrawableRes resId: Int, iv: ImageView, @DrawableRes placeholderId: Int) {
        if (context == null) return
        val options = RequestOptions.placeholderOf(placeholderId)
            .error(placeholderId)
            .centerCrop()
        Glide.with(context)
            .load(resId)
            .centerCrop()
            .apply(options)
            .into(iv)
    }

    /**
     * 加载网络图片，裁剪为圆角，并应用占位图和错误图。
     */
    fun loadRoundedCornersPlaceholder(context: Context?, url: String?, iv: ImageView, radiusDp: Float) {
        if (context == null) return
        // Same transform chain as loadCenterCropRounded, with the shared placeholder and error
        // added. Glide shows those drawables without the rounded-corner transform.
        val options = RequestOptions.bitmapTransform(
            MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(SizeUtils.dp2px(radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)
            )
        )
            .placeholder(placeholderRes)
            .error(errorRes)
        Glide.with(context)
            .load(url.orEmpty())
            .apply(options)
            .into(iv)
    }

    /**
     * 圆形加载网络图片，应用相同的占位图+错误图（ID）。
     */
    fun loadCircleCropPlaceholderId(context: Context?, url: String?, iv: ImageView, @DrawableRes placeholderId: Int) {
        if (context == null) return
        // Circle crop with one caller-supplied ID as both placeholder and error. The shared fields
        // are ignored here.
        val options = RequestOptions.bitmapTransform(CircleCrop())
            .placeholder(placeholderId)
            .error(placeholderId)
        Glide.with(context)
            .load(url.orEmpty())
            .apply(options)
            .into(iv)
    }

    /**
     * 高斯模糊加载网络图片，并应用占位图和错误图。
     */
    fun loadBlurPlaceholder(context: Context?, url: String?, iv: ImageView) {
        if (context == null) return
        // Blur with the shared placeholder and error. Only the loaded image is blurred, not those
        // drawables.
        val options = RequestOptions.bitmapTransform(BlurTransformation())
            .placeholder(placeholderRes)
            .error(errorRes)
        Glide.with(context)
            .load(url.orEmpty())
            .apply(options)
            .into(iv)
    }

    /**
     * 高斯模糊加载本地 drawable 图。
     */
    fun loadResourceBlur(context: Context?, @DrawableRes resId: Int, iv: ImageView) {
        if (context == null) return
        // Blurs a local drawable with no placeholder or error set.
        val options = RequestOptions.bitmapTransform(BlurTransformation())
        Glide.with(context)
            .load(resId)
            .apply(options)
            .into(iv)
    }

    /**
     * 圆角加载本地 drawable 图，并应用占位图和错误图。
     */
    fun loadResourceRoundedCorners(context: Context?, @DrawableRes resId: Int, iv: ImageView, radiusDp: Float) {
        if (context == null) return
        // Rounded corners on a local drawable. The shared placeholder and error still apply,
        // although a resource load fails far less often than a URL.
        val options = RequestOptions.bitmapTransform(
            MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(SizeUtils.dp2px(radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)
            )
        )
            .placeholder(placeholderRes)
            .error(errorRes)
        Glide.with(context)
            .load(resId)
            .apply(options)
            .into(iv)
    }

    /** -----------------------------------------------------------------
     *  以下为使用 lambda 回调的方法。
     * -----------------------------------------------------------------*/

    /**
     * 在后台线程加载 Bitmap 并通过 callback 返回，失败时返回 null。
     */
    fun loadBitmapInBackground(context: Context, url: String?, callback: (Bitmap?) -> Unit) {
        // The callback is invoked inside the task handed to BackgroundExecutor, so it runs on that
        // task's thread rather than the caller's. Switch threads before touching views from it.
        BackgroundExecutor.getInstance().execute {
            fetchBitmapBlocking(context, url, callback)
        }
    }

    private fun fetchBitmapBlocking(context: Context, url: String?, callback: (Bitmap?) -> Unit) {
        try {
            // submit().get() blocks until Glide finishes loading and decoding. Glide's get()
            // rejects the main thread, which is why this method is only reached through the
            // executor.
            val bitmap = Glide.with(context)
                .asBitmap()
                .load(url)
                .submit()
                .get()
            callback(bitmap)
        } catch (t: Throwable) {
            // Any Throwable ends here as callback(null). That includes a failed or null URL,
            // interruption, and an exception thrown by the callback while handling a bitmap.
            callback(null)
        }
    }

    /**
     * 加载网络圆角图并带占位和错误图。
     */
    fun loadRoundedCornersWithTypePlaceholder(
        context: Context?,
        url: String?,
        iv: ImageView,
        radiusDp: Float,
        cornerType: RoundedCornersTransformation.CornerType
    ) {
        if (context == null) return
        // Corner type is chosen by the caller as in loadRoundedCornersWithType, with the shared
        // placeholder and error added.
        val options = RequestOptions.bitmapTransform(
            MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(SizeUtils.dp2px(radiusDp), 0, cornerType)
            )
        )
            .placeholder(placeholderRes)
            .error(errorRes)
        Glide.with(context)
            .load(url.orEmpty())
            .apply(options)
            .into(iv)
    }

    /**
     * 加载 GIF 图片（网络），并在播放完一遍后通过 callback 回调。
     */
    fun loadWithCallback(context: Context?, url: String?, imageView: ImageView, callback: () -> Unit) {
        // With a null context the callback is not called at all, unlike the failure paths below.
        if (context == null) return
        // The listener reports the outcome to the caller. If building the request throws
        // synchronously, the catch prints the stack trace and fires the callback at once.
        try {
            // 直接构建请求并绑定自定义 RequestListener
            Glide.with(context)
                .load(url.orEmpty())
                .listener(GifLoopListener(callback, imageView))
                .into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
            callback()
        }
    }

    /**
     * RequestListener：GIF 播放一遍后回调，其它情况立即回调。
     */
    private class GifLoopListener(
        private val callback: () -> Unit,
        private val imageView: ImageView
    ) : RequestListener<Drawable> {

        /**
         * runCallback is reached from the delayed Runnable posted in onResourceReady.
         */
        companion object {
            /** 运行时调用回调 */
            private fun runCallback(callback: () -> Unit) = callback()
        }

        /**
         * Handles a failed load by firing the callback immediately, with no delay.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            // 加载失败时直接回调
            callback()
            // Returning false lets Glide go on to show its error drawable, if any, on the target
            // as usual.
            return false
        }

        /**
         * Returns false in every branch, so Glide always displays the resource itself. This method
         * only decides when the callback fires.
         */
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // 只有 GifDrawable 才需要处理播放一次后的回调
            if (resource is GifDrawable) {
                // Follows the chain GifDrawable.state, then GifState.frameLoader, then
                // GifFrameLoader.gifDecoder by reflection to reach the decoder whose getDelay(int)
                // gives each frame's delay.
                try {
                    // 访问 GifDrawable 内部的 state 字段
                    val stateField = GifDrawable::class.java.getDeclaredField("state").apply { isAccessible = true }
                    // 访问 GifState 内部的 frameLoader 字段
                    val frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable\$GifState")
                        .getDeclaredField("frameLoader")
                        .apply { isAccessible = true }
                    // 访问 GifFrameLoader 内部的 gifDecoder 字段
                    val decoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
                        .getDeclaredField("gifDecoder")
                        .apply { isAccessible = true }
                    // 动态加载 GifDecoder 类及其 getDelay 方法
                    val gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder")
                    // The three get calls unwrap in that order. A missing field or class raises an
                    // exception that the catch below handles.
                    val gifDecoder = decoderField.get(frameLoaderField.get(stateField.get(resource)))
                    val getDelayMethod = gifDecoderClass
                        .getDeclaredMethod("getDelay", Int::class.javaPrimitiveType)
                        .apply { isAccessible = true }

                    // 设置只播放一次
                    resource.setLoopCount(1)
                    // 累加所有帧的延时，即为一遍播放所需的总时长
                    var totalDelay = 0L
                    // setLoopCount(1) above stops the animation after one pass, so the summed
                    // delays estimate when it ends. For example, 10 frames of 100 ms give a post
                    // delay of 1000 ms.
                    val frameCount = resource.frameCount
                    for (i in 0 until frameCount) {
                        // getDelay returns the frame delay in milliseconds. invoke boxes it, so it
                        // is cast back to Int before being widened to Long.
                        val delay = getDelayMethod.invoke(gifDecoder, i) as Int
                        totalDelay += delay.toLong()
                    }
                    // 延时 totalDelay 后执行回调
                    imageView.postDelayed({ GifLoopListener.runCallback(callback) }, totalDelay)
                } catch (e: Exception) {
                    // Any reflection failure still fires the callback, right away instead of after
                    // one loop, so the caller is still notified.
                    e.printStackTrace()
                    // 反射失败兜底，直接回调
                    callback()
                }
            } else {
                // 非 GIF 情况下，直接回调
                callback()
            }
            // 返回 false 表示继续由 Glide 负责显示 Drawable
            return false
        }
    }

    /**
     * 下载图片并保存到相册：内部使用 SimpleTarget 但对外暴露方法。
     */
    fun downloadAndSaveBitmap(context: Context?, urlImg: String) {
        // context!! throws on a null context instead of returning like the loaders above. The
        // bitmap goes to BitmapSaveTarget when ready.
        Glide.with(context!!)
            .asBitmap()
            .load(urlImg)
            .into(BitmapSaveTarget(context))
    }

    // 用于 downloadAndSaveBitmap 的 SimpleTarget，资源就绪后写入相册
    private class BitmapSaveTarget(private val context: Context) : SimpleTarget<Bitmap>() {
        /**
         * Glide delivers the bitmap here on the main thread. A failed download never reaches this
         * method, so nothing is saved and no message is shown.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Nothing is written yet. The save waits for the permission request started by
            // saveBitmapToGallery.
            saveBitmapToGallery(context, resource)
        }
    }

    /**
     * 将 Bitmap 保存到系统相册，需运行时权限。
     */
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap, msg: String? = "图片已成功保存到相册") {
        // SavePermissionCallback holds the bitmap, context and message until the permission result
        // arrives, and msg becomes the success toast.
        PermissionsUtil.requestPermission(
            ActivityFinder.getActivity(context),
            SavePermissionCallback(bitmap, context, msg),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * 运行时权限回调，装载外部环境中的 bitmap、context 和消息内容。
     */
    private class SavePermissionCallback(
        private val bitmap: Bitmap,
        private val context: Context,
        private val successMessage: String?
        ) : PermissionRequestCallback {

            /**
             * Runs the save in order: directory, PNG write, MediaStore insert, scan broadcast,
             * toast. An early return after a failed write skips everything that follows.
             */
            override fun onPermissionGranted(permissions: Array<String?>) {
                // 1. 准备目录
                val dir = File(Environment.getExternalStorageDirectory(), "Camera").apply {
                    // mkdir creates only the last directory level and its result is ignored. If
                    // the folder cannot be made, opening the stream below fails with
                    // FileNotFoundException.
                    if (!exists()) mkdir()
                }
                // 2. 构造文件名与文件
                val fileName = "${System.currentTimeMillis()}.PNG"
                // The file name is the current millisecond time with an upper-case suffix, e.g. a
                // timestamp of 123456 gives 123456.PNG. Two saves in the same millisecond would
                // use the same file.
                val file = File(dir, fileName)
                // 3. 写入 Bitmap
                try {
                    // Write errors are printed and end the save. The MediaStore insert, the
                    // broadcast and the success toast below run only after a successful write.
                    FileOutputStream(file).use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        // use closes the stream after the flush, even if compress or flush throws.
                        stream.flush()
                    }
                } catch (e: FileNotFoundException) {
                        // The file could not be opened, so there is nothing to delete. The method
                        // returns without a toast.
                        e.printStackTrace()
                        return
                } catch (e: IOException) {
                        e.printStackTrace()
                        // A failure after opening may leave a partly written file, which is
                        // removed before returning.
                        file.delete()
                        return
                }
                // 4. 通过 MediaStore 插入相册
                val contentValues = ContentValues().apply {
                    // DATA records the absolute path, so the MediaStore row points at the file
                    // just written.
                    put(MediaStore.Images.Media.DATA, file.absolutePath)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            }
            context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            // 5. 发广播刷新
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://${file.absoluteFile}")
                )
            )
            // 6. 提示成功
            ToastUtils.showShort(successMessage, *arrayOf<Any>())
        }

        /**
         * On denial the bitmap is dropped without writing anything, and only a fixed toast asking
         * for storage permission is shown.
         */
        override fun onPermissionDenied(permissions: Array<String?>) {
            // 提示用户需要存储权限
            ToastUtils.showShort("星图需要存储权限才能保存图片，请同意权限申请！", *arrayOf<Any>())
        }
    }
}
