/*
 * Loads "task/cpl/list"; all of the work is done in TaskListRunnable.
 */
package lib.sdk.core.tasklist;

import com.obrevel.sdk.http.OnResult;

public class CplListRunnable extends TaskListRunnable {
    public CplListRunnable(ResultHolder holder, OnResult onResult) {
        super("task/cpl/list", holder, onResult);
    }
}
