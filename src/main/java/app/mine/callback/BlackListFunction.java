/*
 * RxJava mapping step: BlackListFragment parses the raw response string into the Result given at
 * construction, and that same instance is returned.
 */
package app.mine.callback;

import com.cy.hengyou.ui.mine.BlackListFragment;
import com.dorbero.base.mei.entity.Result;

import io.reactivex.functions.Function;

public final class BlackListFunction implements Function<String, Result> {
    private final Result result;

    public BlackListFunction(Result result) {
        this.result = result;
    }

    @Override
    public Result apply(String t) throws Exception {
        BlackListFragment.parseBlackList(result, t);
        return result;
    }
}
