package lib.logging.printer;

import android.util.Log;

/** Writes log lines to logcat. */
public class LogcatPrinter {
    public void print(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
