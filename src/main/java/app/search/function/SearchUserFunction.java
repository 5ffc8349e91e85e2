/*
 * RxJava mapping step: SearchUserListFragment parses the raw response string into the Result
 * passed at construction, and that same instance is returned.
 */
package app.search.function;

import com.cy.hengyou.ui.home.search.SearchUserListFragment;
import com.dorbero.base.mei.entity.Result;

import io.reactivex.functions.Function;

/**
 * 用户列表数据处理函数类
 */
public final class SearchUserFunction implements Function<String, Result> {
    
    private final Result result;
    
    public SearchUserFunction(Result result) {
        this.result = result;
    }

    @Override
    public Result apply(String t) throws Exception {
        SearchUserListFragment.parseUserList(result, t);
        return result;
    }
}
