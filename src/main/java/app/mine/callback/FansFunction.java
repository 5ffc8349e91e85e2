/*
 * RxJava mapping step: FansFragment parses the raw string into the shared Result, and that same
 * object is returned.
 */
package app.mine.callback;

import com.cy.hengyou.ui.mine.FansFragment;
import com.dorbero.base.mei.entity.Result;

import io.reactivex.functions.Function;

public final class FansFunction implements Function<String, Result> {
    private final Result result;

    public FansFunction(Result result) {
        this.result = result;
    }

    @Override
    public Result apply(String t) throws Exception {
        FansFragment.parseResult(result, t);
        return result;
    }
}
