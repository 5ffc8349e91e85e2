package com.tz.sdk.core.ui;

// Stand-in for Coral's ADContainer: the view an ad is shown in; showing and clicking are told to the ad's listener.
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.tz.sdk.coral.ad.CoralAD;
import stub.ads.AdStub;

public class ADContainer extends FrameLayout {
    public ADContainer(Context c) { super(c); }

    public ADContainer(Context c, AttributeSet a) { super(c, a); }

    public void setAdModel(CoralAD ad) {
        setOnClickListener(v -> ad.listener.onAdClicked(ad));
        AdStub.post(() -> ad.listener.onAdShow(ad));
    }
}
