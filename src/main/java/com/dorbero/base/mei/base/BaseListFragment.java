/*
 * Runs the same paged-list flow as the activity base, but for a fragment: a subclass supplies the
 * adapter, the RecyclerView and a per-page Observable, loadPage receives results on the main
 * thread, and handleResult replaces the data for page 1 or appends it for later pages, while
 * currentPage filters out responses for superseded pages. Reloading is tied to onSupportVisible
 * instead of onResume. Helpers turn a JSON string, or each string an Observable emits, into a
 * Result whose data is the Gson-parsed array stored under a given key, in the form requestData
 * returns.
 */
package com.dorbero.base.mei.base;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;
import com.dorbero.base.mei.entity.Result;

import app.lib.base.utils.common.CollectionUtils;
import app.lib.base.utils.common.ParameterizedTypeImpl;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 列表页面基础类
 */
public abstract class BaseListFragment<T> extends BaseFragment {

    public MeiBaseAdapter<T> adapter;

    /**
     * Last page number passed to loadPage; the filter in loadPage discards responses for any other
     * page.
     */
    public int currentPage;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the fragment becomes visible, page 1 is requested again unless
        // shouldReloadOnResume is overridden to false; before initView has set the adapter, the
        // call returns without requesting.
        if (shouldReloadOnResume()) {
            loadPage(1);
        }
    }

    public void refresh() {
        loadPage(1);
    }

    @Override
    public void initView() {
        // ----------------------------Adapter初始化-----------------------------------
        adapter = createAdapter(); // adapter创建

        RecyclerView recyclerView = getRecyclerView();
        // Without both views there is nothing to fill, so load-more and the initial load are
        // skipped, and later loadPage calls return at once on the null adapter.
        if (adapter == null || recyclerView == null) {
            return;
        }
        recyclerView.setAdapter(adapter);

        // ----------------------------加载更多配置-----------------------------------
        if (hasLoadMore()) { // 是否有加载更多功能
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The next page is the adapter's getDataVersion plus one, not currentPage plus
                    // one.
                    loadPage(adapter.getDataVersion() + 1);
                }
            }, recyclerView);
        }

        // ----------------------------初始加载-----------------------------------
        if (shouldLoadOnStart() && (isLoadOnEmpty() || !shouldReloadOnResume())) { // 判断是否进入页面自动请求数据
            // State 2 is applied before the request, so it is in place while page 1 is pending.
            applyViewState(2);
            loadPage(1);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    public void loadPage(final int page) {
        // 判空处理
        if (adapter == null) {
            return;
        }
        // Written before requesting so a late response for an older page fails the filter below;
        // e.g. after a refresh resets it to 1, a pending page-3 result is dropped.
        currentPage = page;
        Observable<Result<List<T>>> observable = requestData(page); // 数据源
        if (observable == null) {
            return;
        }
        observable
                .filter(listResult -> page == currentPage) // 判断当前页面跟请求页面是否一致
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中回调
                .compose(bindUntilDestroy())
                .subscribe(new Observer<Result<List<T>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<T>> listResult) { // 请求成功时回调
                        setRefreshing(false);
                        handleResult(page, listResult);
                    }

                    @Override
                    public void onError(Throwable e) { // 请求失败时回调
                        setRefreshing(false);
                        if (page == 1) {
                            // Example: with shouldKeepDataOnError true and rows already shown, the
                            // current view stays; otherwise state 6 replaces it. Failures on later
                            // pages only mark load-more as failed.
                            if (!(shouldKeepDataOnError() && adapter.getDataSize() > 0)) {
                                applyViewState(6);
                            }
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public abstract Observable<Result<List<T>>> requestData(int page);

    public void setCurrentPage(int page) {
        currentPage = page;
    }

    /**
     * 创建适配器
     */
    public abstract MeiBaseAdapter<T> createAdapter();

    /**
     * 获取RecyclerView控件
     */
    public abstract RecyclerView getRecyclerView();

    /**
     * 是否有加载更多功能
     */
    public abstract boolean hasLoadMore();

    @Override
    public abstract boolean canPullToRefresh();

    /**
     * 页面大小
     */
    public int getPageSize() {
        return 20;
    }

    /**
     * 页面启动，是否自动加载数据，true表示自动加载数据，false表示不自动加载数据。
     */
    public boolean shouldLoadOnStart() {
        return true;
    }

    public boolean isLoadOnEmpty() {
        return false;
    }

    public boolean shouldReloadOnResume() {
        return true;
    }

    /**
     * 出现错误时，是否保留数据，不更新当前页面
     */
    public boolean shouldKeepDataOnError() {
        return false;
    }

    /**
     * 处理返回结果
     */
    public void handleResult(int page, Result<List<T>> result) {
        List<T> list = result.data;
        if (page == 1) { // 第一页
            if (CollectionUtils.isEmpty(list)) { // 列表数据为空
                applyViewState(6);
            } else { // 列表不为空
                adapter.setNewData(list);
                // 加载到最后一页，关闭加载更多功能
                if (list.size() < getPageSize()) {
                    adapter.setEnableLoadMore(false);
                } else {
                    adapter.setEnableLoadMore(true);
                }
                applyViewState(4);
            }
        } else { // 其他页
            if (CollectionUtils.isEmpty(list)) {
                // The flag is true when fewer than half a page of rows are loaded: with size 20, 6
                // rows give true and 25 rows give false.
                adapter.loadMoreEnd(!(adapter.getData().size() >= getPageSize()/2));
            } else {
                adapter.addData(list);

                // 加载完毕
                if (list.size() < getPageSize()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
    }

    private List<T> parseJsonList(String result, Class<T> clazz) {
        // 实际被解析的类型
        Type type = new ParameterizedTypeImpl(List.class, new Class[]{clazz});
        Gson gson = new Gson();
        return gson.fromJson(result, type);
    }

    public Observable<Result<List<T>>> parseResult(final String source, final String key, final Class<T> clazz) {
        // Created once per call and captured by the mapper; Observable.just emits one value, so
        // this instance is returned once. An empty source, a null key or a missing key all return
        // it with data left unassigned.
        final Result<List<T>> result = new Result<>();
        return Observable.just(source).map(new Function<String, Result<List<T>>>() {
            @Override
            public Result<List<T>> apply(String s) throws Exception {
                if (!TextUtils.isEmpty(s)) {
                    // Text that is not a JSON object makes this constructor throw, and map
                    // delivers that exception to the subscriber's onError instead of returning a
                    // Result.
                    JSONObject jsonObject = new JSONObject(s);
                    if (key != null && jsonObject.has(key)) {
                        // optString hands the value under key back as JSON text, which Gson then
                        // parses again; e.g. key "list" on {"list":[...]} passes the array text.
                        List<T> list = parseJsonList(jsonObject.optString(key), clazz);
                        result.data = list;
                    }
                }
                return result;
            }
        });
    }

    public Observable<Result<List<T>>> parseObservableResult(Observable<String> observable, final String key, final Class<T> clazz) {
        // Each emission gets its own Result; a string without the key leaves its data unassigned.
        return observable.map(new Function<String, Result<List<T>>>() {
            @Override
            public Result<List<T>> apply(String s) throws Exception {
                final Result<List<T>> result = new Result<>();
                if (!TextUtils.isEmpty(s)) {
                    // A malformed string makes this throw, and map then ends the whole stream with
                    // onError, so later strings from the source are not mapped.
                    JSONObject jsonObject = new JSONObject(s);
                    if (key != null && jsonObject.has(key)) {
                        List<T> list = parseJsonList(jsonObject.optString(key), clazz);
                        result.data = list;
                    }
                }
                return result;
            }
        });
    }

}
