/*
 * Declares the two callbacks by which a caller receives loaded native express ad views or the load
 * error.
 */
package app.ad.nativeexpress;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeAdLoadListener {

    void onADLoaded(List<NativeExpressADView> adList);

    void onNoAD(AdError error);
}
