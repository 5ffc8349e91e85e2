/*
 * RxJava mapping step: MineListVideoFragment parses the raw response string into the shared
 * Result, and that same instance is returned.
 */
package app.mine.callback;

import com.cy.hengyou.ui.mine.MineListVideoFragment;
import com.dorbero.base.mei.entity.Result;

import io.reactivex.functions.Function;

public final class MineListVideoFunction implements Function<String, Result> {
    private final Result result;

    public MineListVideoFunction(Result result) {
        this.result = result;
    }

    @Override
    public Result apply(String t) throws Exception {
        MineListVideoFragment.parseResult(result, t);
        return result;
    }
}
