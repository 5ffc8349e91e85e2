package app.utils;

import android.content.Context;

import app.event.DeviceHelper;

/** The channel named in the manifest's UMENG_CHANNEL meta-data; "" when none. */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        return DeviceHelper.getMetaData(context, "UMENG_CHANNEL");
    }
}
