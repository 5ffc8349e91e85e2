/*
 * Builds the mediation SDK's Pangle network request info from a fixed app ID and code ID.
 */
package app.ad.reward.gm;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class PangleRequestFactory {
    public static GMNetworkRequestInfo createRequestInfo() {
        return new PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID", "YOUR_PANGLE_CODE_ID");
    }
}
