/*
 * Loads "task/cpl/ongoing"; all of the work is done in TaskListRunnable.
 */
package lib.sdk.core.tasklist;

import com.obrevel.sdk.http.OnResult;

public class CplOngoingRunnable extends TaskListRunnable {
    public CplOngoingRunnable(ResultHolder holder, OnResult onResult) {
        super("task/cpl/ongoing", holder, onResult);
    }
}
