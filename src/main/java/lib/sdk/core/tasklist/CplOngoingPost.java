/*
 * Behaves exactly as ResultPost, under its own name for cpl ongoing.
 */
package lib.sdk.core.tasklist;

import com.obrevel.sdk.http.OnResult;

public class CplOngoingPost extends ResultPost {
    public CplOngoingPost(ResultHolder holder, OnResult onResult) {
        super(holder, onResult);
    }
}
