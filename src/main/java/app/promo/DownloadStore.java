/*
 * Holds one shared download URL and a CoralDownload object. It reports completion by asking
 * DownloadStatusHelper for the stored URL's status.
 */
package app.promo;

import android.text.TextUtils;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.advert.coral.CoralDownload;

import sdk.common.download.DownloadStatusHelper;

public class DownloadStore {
    public static DownloadStore instance;
    public String url;
    /**
     * Set and read only through the plain accessors below.
     */
    public CoralDownload download;

    public static DownloadStore getInstance() {
        if (instance == null) {
            synchronized (DownloadStore.class) {
                if (instance == null) {
                    instance = new DownloadStore();
                }
            }
        }

        return instance;
    }

    public void clear() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * A null or empty URL counts as not complete, with no status lookup. Otherwise a status of 14
     * returns false and a status of 15 returns true.
     */
    public boolean isComplete() {
        if(TextUtils.isEmpty(this.url)) {
            return false;
        }
        // 状态值不小于15视为完成
        int status = DownloadStatusHelper.getStatus(ShuaApplication.getContext(), this.url);
        return status >= 15;
    }

    public CoralDownload getDownload() {
        return download;
    }

    public void setDownload(CoralDownload download) {
        this.download = download;
    }
}
