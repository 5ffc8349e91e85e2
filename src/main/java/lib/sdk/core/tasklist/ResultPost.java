package lib.sdk.core.tasklist;

import com.obrevel.sdk.http.OnResult;

/** On the main thread: passes the holder's list, or its error, to the caller. */
public class ResultPost implements Runnable {
    private final ResultHolder holder;
    private final OnResult onResult;

    public ResultPost(ResultHolder holder, OnResult onResult) {
        this.holder = holder;
        this.onResult = onResult;
    }

    @Override
    public void run() {
        if (onResult == null) return;
        if (holder.result != null) {
            onResult.onSuccess(holder.result);
        } else {
            onResult.onFailure(holder.error);
        }
    }
}
