package com.tz.sdk.core.ui;

// Stand-in for Coral's ADContainer: the view an ad is shown in. A click downloads and installs the ad's app (the
// device's part done at once); a click once it is installed opens it. Each step is told to the ad's listener.
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import stub.ads.AdStub;

public class ADContainer extends FrameLayout {
    public ADContainer(Context c) { super(c); }

    public ADContainer(Context c, AttributeSet a) { super(c, a); }

    public void setAdModel(CoralAD ad) {
        setOnClickListener(v -> AdStub.post(() -> {
            CoralADListener l = ad.listener;
            String url = ad.getDownloadUrl(), file = getContext().getCacheDir() + "/" + ad.getPackageName() + ".apk";
            if (ad.installed) {
                l.onAppActivated(ad, url, file);
                return;
            }
            l.onAdClicked(ad);
            if (!l.download(new DownloadProcess())) return;
            l.onAppDownloading(ad, url);
            l.onAppDownloaded(ad, url, file);
            ad.installed = true;
            l.onAppInstalled(ad, url, file);
        }));
        AdStub.post(() -> ad.listener.onAdShow(ad));
    }
}
