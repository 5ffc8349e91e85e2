/*
 * Keeps the current opening advert in a private "ad" SharedPreferences file and downloads its
 * video to external storage when it has one. refreshAd deletes the old ad directory, clears the
 * preferences, fetches a new advert and stores its fields. For a video advert it also enqueues a
 * DownloadManager download and registers DownloadReceiver. When that download completes
 * successfully, the receiver writes the local file path under KEY_ORIGINAL_URL, so getOriginalUrl
 * returns an empty string until then.
 */
package app.ads;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.AdvertInfo;
import com.cy.hengyou.bean.BaseData;

import app.api.ApiRequests;
import app.event.DeviceHelper;
import net.callback.ResultCallback;

import java.io.File;

public class AdvertCache {

    public SharedPreferences prefs;
    public static final String KEY_ORIGINAL_URL = "original_url";
    public static final String KEY_ID = "id";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_THUMBNAIL = "thumbnail";
    public static final String KEY_CLICK_URL = "click_url";
    public static final String KEY_LINK_TYPE = "link_type";
    public DownloadReceiver receiver;
    /**
     * Id of the most recently enqueued download, or -1 before any. The receiver compares
     * completions against it, so events for other downloads are ignored.
     */
    private long downloadId = -1;

    /**
     * Holder idiom: the instance, and with it the preferences file, is created on first use.
     * ShuaApplication.getContext() must return a context by that point.
     */
    public static class SingletonHolder {
        public static final AdvertCache INSTANCE = new AdvertCache();

        public static AdvertCache getInstance() {
            return INSTANCE;
        }
    }

    public static AdvertCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Stores the path that downloadVideo's destination (public directory "ad", file video.mp4)
     * resolves to.
     */
    private void saveLocalVideoUrl() {
        String localPath = Environment.getExternalStorageDirectory() + "/ad/video.mp4";
        prefs.edit().putString(KEY_ORIGINAL_URL, localPath).apply();
    }

    // Records the local video path once the advert video download has succeeded.
    public static class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // All four checks must pass: the broadcast is a completion, it carries an id, the id
            // matches the latest enqueued download, and the download succeeded. A finished but
            // failed download records nothing.
            if (action != null && action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    && id != -1 && id == AdvertCache.getInstance().downloadId
                    && isDownloadSuccessful(context, id)) {
                AdvertCache.getInstance().saveLocalVideoUrl();
            }
        }

        private static boolean isDownloadSuccessful(Context context, long id) {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The status is read from the DownloadManager row. An empty cursor counts as not
            // successful, and the cursor is always closed.
            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
            if (cursor == null) {
                return false;
            }
            try {
                return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        == DownloadManager.STATUS_SUCCESSFUL;
            } finally {
                cursor.close();
            }
        }
    }

    public AdvertCache() {
        prefs = ShuaApplication.getContext().getSharedPreferences("ad", Context.MODE_PRIVATE);
    }

    public String getOriginalUrl() {
        return prefs.getString(KEY_ORIGINAL_URL, "");
    }

    public String getAdId() {
        return prefs.getString(KEY_ID, "");
    }

    public String getThumbnail() {
        return prefs.getString(KEY_THUMBNAIL, "");
    }

    public String getUuid() {
        return prefs.getString(KEY_UUID, "");
    }

    public String getClickUrl() {
        return prefs.getString(KEY_CLICK_URL, "");
    }

    public String getLinkType() {
        return prefs.getString(KEY_LINK_TYPE, "");
    }

    /**
     * Errors are printed and ignored, for example when the receiver was never registered with this
     * context.
     */
    public void unregisterReceiver(Context context) {
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each cleanup step is wrapped separately, so a failed directory delete does not stop the
     * preferences from being cleared. The new advert is stored only when the response has data;
     * otherwise the cache stays empty.
     */
    public void refreshAd(Context context) {
        try {
            String localDir = Environment.getExternalStorageDirectory() + "/ad";
            DeviceHelper.deleteDirectory(new File(localDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            prefs.edit().clear().apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequests.getInstance().getAdvertOpen(new ResultCallback<BaseData<AdvertInfo>>() {
            @Override
            public void onSuccess(BaseData<AdvertInfo> response) {
                if (response.getData() != null) {
                    AdvertInfo info = response.getData();
                    // Each field uses its own editor and apply. plan_id is turned into a string by
                    // concatenation.
                    prefs.edit().putString(KEY_ID, "" + info.plan_id).apply();
                    prefs.edit().putString(KEY_UUID, info.getUuid()).apply();
                    prefs.edit().putString(KEY_THUMBNAIL, info.thumbnail).apply();
                    prefs.edit().putString(KEY_CLICK_URL, info.getClick_url()).apply();
                    prefs.edit().putString(KEY_LINK_TYPE, info.link_type).apply();
                    if (info.isVideo()) {
                        downloadVideo(context, info);
                    }
                }
            }

            @Override
            public void onFailure(int code, String error) {
            }
        });
    }

    private void downloadVideo(Context context, AdvertInfo info) {
        try {
            Uri uri = Uri.parse(info.origin_url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalPublicDir("ad", "/video.mp4");
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // downloadId is set before the receiver is registered, so the receiver can match the
            // completion. The previous receiver is unregistered before the new one is registered.
            downloadId = manager.enqueue(request);
            unregisterReceiver(context);
            receiver = new DownloadReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
