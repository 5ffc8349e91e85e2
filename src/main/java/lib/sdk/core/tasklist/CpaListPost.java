/*
 * Behaves exactly as ResultPost, under its own name for the cpa list.
 */
package lib.sdk.core.tasklist;

import com.obrevel.sdk.http.OnResult;

public class CpaListPost extends ResultPost {
    public CpaListPost(ResultHolder holder, OnResult onResult) {
        super(holder, onResult);
    }
}
