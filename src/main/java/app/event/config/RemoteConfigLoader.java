package app.event.config;

import android.content.Context;

/** The remote setting kept from the last run (preference "remote_config"), handed to the callback. */
public class RemoteConfigLoader {
    public interface Callback {
        void onLoaded(String value);
    }

    private final Callback callback;

    public RemoteConfigLoader(Callback callback) {
        this.callback = callback;
    }

    public void load(Context context) {
        callback.onLoaded(context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getString("value", ""));
    }
}
