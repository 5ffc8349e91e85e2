/*
 * Schedules one-shot timeout reports on a shared Timer created on first use. Each task that fires
 * reports failure 1023 with the uptime elapsed since startTime. cancelTimer drops all pending
 * tasks and clears the field, so the next schedule builds a new Timer, since a cancelled Timer
 * rejects new tasks.
 */
package app.timeout;

import android.os.SystemClock;

import app.tracking.ErrorInfo;
import app.tracking.EventReporter;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutReporter {
    public static Timer timer;

    public static synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public static synchronized void scheduleTimeout(final String key, long delayMillis, final int type, final long startTime, final long firstValue, final long secondValue) {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override // java.util.TimerTask, java.lang.Runnable
            public void run() {
                EventReporter.getInstance().reportFailure(1023, key, ErrorInfo.create(1023, "\u8d85\u65f6", "\u8d85\u65f6"), type, "1023", "\u5b9a\u65f6\u5668\u8d85\u65f6", SystemClock.uptimeMillis() - startTime, firstValue, secondValue, false);
            }
        }, delayMillis);
    }
}
