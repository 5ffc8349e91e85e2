package app.event;

import java.util.regex.Pattern;

public final class StringUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private StringUtils() {
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    public static boolean isValidPhone(String s) {
        return isPhoneNumber(s);
    }
}
