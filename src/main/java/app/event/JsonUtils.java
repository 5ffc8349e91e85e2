/*
 * Builds one argument list in which each non-null value is quoted and escaped by JSONObject.quote
 * and null appears as the bare word null; the other three names forward to joinArgs.
 */
package app.event;

import org.json.JSONObject;

/** Arguments of a javascript: call: each value a quoted JS string, comma separated. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static String joinArgs(String... args) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; args != null && i < args.length; i++) {
            if (i > 0) sb.append(',');
            // For example ("a", null, "b\"c") gives "a",null,"b\"c"; no arguments or a null array
            // give "".
            sb.append(args[i] == null ? "null" : JSONObject.quote(args[i]));
        }
        return sb.toString();
    }

    public static String toArguments(String... args) {
        return joinArgs(args);
    }

    public static String toJsArgs(String... args) {
        return joinArgs(args);
    }

    public static String toJson(String... args) {
        return joinArgs(args);
    }
}
