package app.tracking;

import com.cy.hengyou.bean.BaseData;

import app.api.ApiRequests;
import net.callback.ResultCallback;

/**
 * Sends failed steps (timeouts and errors) to the server's event track.
 */
public class EventReporter {

    private static EventReporter instance;

    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    /** The note names the step, the error and the time it took. */
    public void reportFailure(int eventId, String key, ErrorInfo error, int type, String code, String message,
                              long elapsedMs, long firstValue, long secondValue, boolean retried) {
        String note = key + " type=" + type + " " + error.message + ": " + message + " " + elapsedMs + "ms"
                + " (" + firstValue + "," + secondValue + (retried ? ", retried)" : ")");
        ApiRequests.getInstance().trackEvent(eventId, code, note, new ResultCallback<BaseData>() {
            @Override
            public void onSuccess(BaseData data) {
            }
        });
    }
}
