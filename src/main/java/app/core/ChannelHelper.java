/*
 * Resolves the channel by trying ChannelReader, then ChannelUtils, then the default "gw", taking
 * the first non-empty value. hasChannel checks ChannelReader only, so it can return false even
 * when getChannel returns a ChannelUtils value.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.channel.ChannelReader;
import app.utils.ChannelUtils;

public class ChannelHelper {

    public static String defaultChannelNo = "gw";


    public static String getChannel(@NonNull Context context) {

//        取渠道
        String channel = ChannelReader.readChannel(context);

//        判断是否获得渠道
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

//        获取渠道
        channel = ChannelUtils.getChannel(context);
//        判断是否获得渠道
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        return defaultChannelNo;
    }


    public static boolean hasChannel(Context context) {
        String channel = ChannelReader.readChannel(context);
        return !TextUtils.isEmpty(channel);
    }
}
