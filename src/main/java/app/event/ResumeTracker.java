package app.event;

/** When the home page last came to the front. */
public final class ResumeTracker {
    public static long lastResumeTime;

    private ResumeTracker() {
    }

    public static void onResume() {
        lastResumeTime = System.currentTimeMillis();
    }
}
