/*
 * Keeps one in-memory count of ad requests for the current local day and resets it lazily when the
 * day number changes. All access goes through synchronized methods on a single instance.
 */
package app.stats;

/**
 * Counts the ad requests made today.
 */
public class AdRequestCounter {

    private static AdRequestCounter instance;
    private int count;
    private long day = today();

    public static synchronized AdRequestCounter getInstance() {
        if (instance == null) {
            instance = new AdRequestCounter();
        }
        return instance;
    }

    private static long today() {
        // Adds the default zone's offset before dividing by 86,400,000 ms, so the day number turns
        // at local midnight.
        return (System.currentTimeMillis() + java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis())) / 86_400_000L;
    }

    public synchronized void addCount(int n) {
        if (day != today()) {
            day = today();
            count = 0;
        }
        count += n;
    }

    public synchronized int getCount() {
        // A past day reads as 0 without clearing count; the reset happens at the next addCount.
        return day == today() ? count : 0;
    }
}
