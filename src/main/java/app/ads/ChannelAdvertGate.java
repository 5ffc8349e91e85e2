package app.ads;

import com.cy.hengyou.ShuaApplication;

/**
 * Store-channel gates. The server's channel_*_open switch puts the app, when installed from that
 * store, into its restricted mode: no ads and the pure home and mine tabs.
 */
public class ChannelAdvertGate {

    private static boolean restricted(String store, boolean switchOn) {
        return switchOn && store.equalsIgnoreCase(ShuaApplication.channel);
    }

    public static boolean isVivoRestricted() {
        return restricted("vivo", ShuaApplication.vivoOpen);
    }

    public static boolean isHuaweiRestricted() {
        return restricted("huawei", ShuaApplication.huaweiOpen);
    }

    public static boolean isXiaomiRestricted() {
        return restricted("xiaomi", ShuaApplication.xiaomiOpen);
    }

    public static boolean isOppoRestricted() {
        return restricted("oppo", ShuaApplication.oppoOpen);
    }

    public static boolean isChannelRestricted() {
        return isVivoRestricted() || isHuaweiRestricted() || isXiaomiRestricted() || isOppoRestricted();
    }

    /** The restricted mode is forced on: ads are hidden and the pure screens are used. */
    public static boolean isForceEnabled() {
        return isChannelRestricted();
    }

    /** Ads are blocked for this install. */
    public static boolean isBlocked() {
        return isChannelRestricted();
    }
}
