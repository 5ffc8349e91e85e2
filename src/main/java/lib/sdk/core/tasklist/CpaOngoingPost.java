/*
 * Behaves exactly as ResultPost, under its own name for cpa ongoing.
 */
package lib.sdk.core.tasklist;

import com.obrevel.sdk.http.OnResult;

public class CpaOngoingPost extends ResultPost {
    public CpaOngoingPost(ResultHolder holder, OnResult onResult) {
        super(holder, onResult);
    }
}
