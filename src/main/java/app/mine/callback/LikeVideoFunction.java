/*
 * RxJava mapping step: LikeVideoFragment parses the raw response string into the shared Result,
 * and that same instance is returned.
 */
package app.mine.callback;

import com.cy.hengyou.ui.mine.LikeVideoFragment;
import com.dorbero.base.mei.entity.Result;

import io.reactivex.functions.Function;

public final class LikeVideoFunction implements Function<String, Result> {
    private final Result result;

    public LikeVideoFunction(Result result) {
        this.result = result;
    }

    @Override
    public Result apply(String t) throws Exception {
        LikeVideoFragment.parseResult(result, t);
        return result;
    }
}
