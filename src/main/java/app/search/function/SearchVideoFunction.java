/*
 * RxJava mapping step: SearchVideoListFragment parses the raw response string into the Result
 * passed at construction, and that same instance is returned.
 */
package app.search.function;

import com.cy.hengyou.ui.home.search.SearchVideoListFragment;
import com.dorbero.base.mei.entity.Result;

import io.reactivex.functions.Function;

/**
 * 视频数据处理函数类
 */
public final class SearchVideoFunction implements Function<String, Result> {
    
    private final Result result;
    
    public SearchVideoFunction(Result result) {
        this.result = result;
    }

    @Override
    public Result apply(String t) throws Exception {
        SearchVideoListFragment.parseVideoList(result, t);
        return result;
    }
}
