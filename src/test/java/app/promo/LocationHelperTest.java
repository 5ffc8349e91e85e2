/*
 * Checks LocationHelper.start with a test activity. When the system property "baidu.location" is
 * set, its third comma-separated part is the city that reaches the callback and that UserManager
 * keeps as the last location. With no property, the callback reports failure. Two further cases
 * feed the helper's locationListener directly: an error location type counts as failure, and a
 * cached location counts as a city.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.location.BDLocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.UserManager;

/** Location: the fix's city reaches the callback and is kept as the last location; no fix reports failure. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {
    /**
     * Both callbacks append to this buffer, so an exact match shows that exactly one outcome was
     * reported. For example, "fail" alone means onFail ran once and onSuccess never ran.
     */
    private final StringBuilder result = new StringBuilder();
    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onSuccess(String city) {
            result.append(city);
        }

        @Override
        public void onFail() {
            result.append("fail");
        }
    };

    @After
    public void clearSetting() {
        // Cleared after each test, so that a test that sets no property (noFixReportsFailure) gets
        // no fix.
        System.clearProperty("baidu.location");
    }

    @Test
    public void cityFromFixIsReportedAndKept() {
        System.setProperty("baidu.location", "30.59,114.30,武汉市");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationHelper.getInstance().start(activity, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("武汉市", result.toString());
        assertEquals("武汉市", UserManager.getInstance().getLastLocation());
    }

    @Test
    public void noFixReportsFailure() {
        // No property is set here, so the helper gets no fix and the buffer must hold only "fail".
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationHelper.getInstance().start(activity, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fail", result.toString());
    }

    @Test
    public void anErrorCodeIsAFailureAndACachedFixIsACity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationHelper.getInstance().start(activity, callback);
        BDLocation keyError = new BDLocation();
        keyError.setLocType(505);
        // Calling the listener directly skips the location SDK and hands the helper this exact
        // result.
        LocationHelper.getInstance().locationListener.onReceiveLocation(keyError);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fail", result.toString());

        // Emptied so the second half checks only the callback that start registers next.
        result.setLength(0);
        LocationHelper.getInstance().start(activity, callback);
        BDLocation cached = new BDLocation();
        // A cached fix counts as success, and its city is reported just as a fresh fix's city
        // would be.
        cached.setLocType(BDLocation.TypeCacheLocation);
        cached.setCity("武汉市");
        LocationHelper.getInstance().locationListener.onReceiveLocation(cached);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("武汉市", result.toString());
    }
}
