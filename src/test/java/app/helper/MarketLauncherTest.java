package app.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** App-store rating: the maker's own store opens this app's page; other makers fall back to an installed app market. */
@RunWith(RobolectricTestRunner.class)
public class MarketLauncherTest {
    @Test
    public void makersStoreOpensTheAppPage() {
        // The brand is set before launchMarket runs, because the store is chosen from it on each
        // call.
        ShadowBuild.setBrand("Xiaomi");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MarketLauncher.getInstance().launchMarket(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.xiaomi.market", intent.getPackage());
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void unknownMakerFallsBackToAnInstalledMarket() {
        ShadowBuild.setBrand("acme");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo market = new PackageInfo();
        market.packageName = "com.tencent.android.qqdownloader";
        // The Robolectric package manager starts out without market apps, so one is installed here
        // for the fallback to find. The launcher must then address its intent to this package.
        shadowOf(activity.getPackageManager()).installPackage(market);
        MarketLauncher.getInstance().launchMarket(activity);
        assertEquals("com.tencent.android.qqdownloader", shadowOf(activity).getNextStartedActivity().getPackage());
    }
}
