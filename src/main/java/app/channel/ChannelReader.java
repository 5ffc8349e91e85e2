/*
 * Opens the installed APK as a zip and returns the text after the prefix in the first entry name
 * that starts with it; any error while reading the file gives "".
 */
package app.channel;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** The channel written into the installed APK as an entry META-INF/channel_NAME; "" when none. */
public final class ChannelReader {
    private static final String PREFIX = "META-INF/channel_";

    private ChannelReader() {
    }

    public static String readChannel(Context context) {
        try (ZipFile zip = new ZipFile(context.getApplicationInfo().sourceDir)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                // An entry named "META-INF/channel_oppo" yields "oppo"; when there are several
                // such entries, the first in the zip's entry order wins.
                if (name.startsWith(PREFIX)) return name.substring(PREFIX.length());
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
