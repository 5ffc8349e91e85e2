package app.common.core.service;

import android.content.Context;

/** Whether the main screen's background work runs: started with the screen, stopped with it. */
public class BackgroundServiceManager {
    private static final BackgroundServiceManager INSTANCE = new BackgroundServiceManager();
    public boolean running;

    public static BackgroundServiceManager getInstance() {
        return INSTANCE;
    }

    public void startService(Context context) {
        running = true;
    }

    public void stopService(Context context) {
        running = false;
    }
}
