/*
 * Requests one task list on the calling thread and parses it as an ArrayList of TaskBean. It then
 * posts a ResultPost to the SDK's handler, which passes the list or the error text to the caller.
 * The ResultHolder is the only state the two runnables share.
 */
package lib.sdk.core.tasklist;

import com.google.gson.reflect.TypeToken;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.http.OnResult;

import lib.sdk.core.config.SdkConfig2;
import lib.sdk.core.config.SdkHolder;

import java.util.ArrayList;
import java.util.HashMap;

/** Loads one task list from the SDK server on a worker thread, then hands it to the main thread. */
public class TaskListRunnable implements Runnable {
    private final String path;
    private final ResultHolder holder;
    private final OnResult onResult;

    public TaskListRunnable(String path, ResultHolder holder, OnResult onResult) {
        this.path = path;
        this.holder = holder;
        this.onResult = onResult;
    }

    @Override
    public void run() {
        try {
            // The request sends an empty parameter map. On any exception, result keeps whatever it
            // held before.
            holder.result = SdkHolder.data(SdkHolder.request(path, new HashMap<>(), false), new TypeToken<ArrayList<TaskBean>>() {}.getType());
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so the error is never
            // null. The post below runs on success and on failure alike.
            holder.error = String.valueOf(e.getMessage());
        }
        ((SdkConfig2) SdkHolder.instance).getHandler().post(new ResultPost(holder, onResult));
    }
}
