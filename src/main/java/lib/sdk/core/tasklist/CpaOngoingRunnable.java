/*
 * Loads "task/cpa/ongoing"; all of the work is done in TaskListRunnable.
 */
package lib.sdk.core.tasklist;

import com.obrevel.sdk.http.OnResult;

public class CpaOngoingRunnable extends TaskListRunnable {
    public CpaOngoingRunnable(ResultHolder holder, OnResult onResult) {
        super("task/cpa/ongoing", holder, onResult);
    }
}
