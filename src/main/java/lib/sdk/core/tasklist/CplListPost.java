/*
 * Behaves exactly as ResultPost, under its own name for the cpl list.
 */
package lib.sdk.core.tasklist;

import com.obrevel.sdk.http.OnResult;

public class CplListPost extends ResultPost {
    public CplListPost(ResultHolder holder, OnResult onResult) {
        super(holder, onResult);
    }
}
