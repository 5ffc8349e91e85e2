package app.event;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class UrlUtils {
    private UrlUtils() {
    }

    /** A file name that stands for the URL: the MD5 of it in hex. */
    public static String toFileName(String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            return String.valueOf(String.valueOf(url).hashCode());
        }
    }
}
