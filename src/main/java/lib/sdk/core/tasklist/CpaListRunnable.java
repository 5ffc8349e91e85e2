/*
 * Loads "task/cpa/list"; all of the work is done in TaskListRunnable.
 */
package lib.sdk.core.tasklist;

import com.obrevel.sdk.http.OnResult;

public class CpaListRunnable extends TaskListRunnable {
    public CpaListRunnable(ResultHolder holder, OnResult onResult) {
        super("task/cpa/list", holder, onResult);
    }
}
