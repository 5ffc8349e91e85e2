package com.tz.sdk.core.loader;

// Stand-in for Coral's ADLoader: loads the asked number of app-download ads; the setting stub.ads.nofill may name the type.
import android.content.Context;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stub.ads.AdStub;

public class ADLoader {
    private ADType type = ADType.APP_DOWNLOAD;
    private int count = 1;
    private static int serial;

    public ADLoader(Context c) {}

    public ADLoader get(ADType t) { type = t; return this; }
    public ADLoader from(ADSource s) { return this; }
    public ADLoader count(int n) { count = n; return this; }
    public ADLoader reward(boolean b) { return this; }
    public ADLoader with(Map<String, ?> params) { return this; }

    public void load(CoralADListener l) {
        AdStub.post(() -> {
            if (AdStub.noFill(type.name())) { l.onAdFailed(new ADError(1001, "no ad for " + type)); return; }
            List<CoralAD> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new CoralAD("ad" + ++serial, l));
            l.onAdLoaded(ads);
        });
    }
}
