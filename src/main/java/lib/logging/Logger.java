/*
 * Static holder of log settings: one shared Config with setters that return it for chaining, a
 * tag, and a list of LogcatPrinter instances added at start-up.
 */
package lib.logging;

import java.util.ArrayList;
import java.util.List;

import lib.logging.printer.LogcatPrinter;

/** The app's log settings: whether logs are written, their tag, and the printers that write them. */
public final class Logger {
    private static final Config CONFIG = new Config();
    private static final List<LogcatPrinter> PRINTERS = new ArrayList<>();
    private static String tag = "";

    private Logger() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void setTag(String t) {
        tag = t;
    }

    public static void addPrinter(LogcatPrinter printer) {
        // Printers accumulate, and adding the same printer twice keeps both entries.
        PRINTERS.add(printer);
    }

    public static final class Config {
        public boolean showBorders;
        /**
         * Logging stays on until setAllowLog(false) is called.
         */
        public boolean allowLog = true;
        public String tagPrefix = "";

        public Config setShowBorders(boolean show) {
            showBorders = show;
            return this;
        }

        public Config setAllowLog(boolean allow) {
            allowLog = allow;
            return this;
        }

        public Config setTagPrefix(String prefix) {
            tagPrefix = prefix;
            return this;
        }
    }
}
