/*
 * Drives a paged list screen: a subclass supplies the adapter, the RecyclerView and an Observable
 * for each page number, and loadPage subscribes to it and routes each result into handleResult or
 * the error branch. Page 1 replaces the adapter data and sets the view state, while later pages
 * append rows and close the load-more footer. currentPage is shared state: loadPage writes it
 * before requesting, and the filter drops any response whose page no longer matches it. initView
 * must run first, because loadPage returns early while adapter is null.
 */
package com.dorbero.base.mei.base;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbero.base.mei.adapter.MeiBaseAdapter;
import com.dorbero.base.mei.entity.Result;

import app.lib.base.utils.common.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 列表页面基础类
 */
public abstract class BaseListActivity<T> extends BaseActivity {

    public MeiBaseAdapter<T> adapter;

    /**
     * Last page number passed to loadPage; a response for any other page is discarded.
     */
    public int currentPage;

    public void refresh() {
        loadPage(1);
    }

    @Override
    public void initView() {
        // ----------------------------Adapter初始化-----------------------------------
        adapter = createAdapter(); // adapter创建

        RecyclerView recyclerView = getRecyclerView();
        // Without both views there is nothing to fill, so load-more and the initial load are
        // skipped too, and later loadPage calls return at once on the null adapter.
        if (adapter == null || recyclerView == null) {
            return;
        }
        recyclerView.setAdapter(adapter);

        // ----------------------------加载更多配置-----------------------------------
        if (hasLoadMore()) { // 是否有加载更多功能
            adapter.setEnableLoadMore(true);
            // The next page is the adapter's getDataVersion plus one, not currentPage plus one.
            adapter.setOnLoadMoreListener(() -> loadPage(adapter.getDataVersion() + 1), recyclerView);
        }

        // ----------------------------初始加载-----------------------------------
        if (shouldLoadOnStart()) { // 判断是否进入页面自动请求数据
            loadPage(1);
        } else if (!shouldReloadOnResume()) { // 如果不在onResume的时候请求数据，则第一次时加载数据
            loadPage(1);
        }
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
        // Set before the request so the filter compares against the newest call; e.g. a page 2
        // load followed by a refresh leaves currentPage at 1, and the late page-2 response fails 2
        // == 1 and is dropped.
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
                        // Only a first-page failure changes the whole view state; a failure while
                        // appending just marks the load-more footer as failed and keeps the loaded
                        // rows.
                        if (page == 1) {
                            // Example: with shouldKeepDataOnError true and 5 rows already shown,
                            // the state is left alone; with no rows, or with the default false,
                            // the state becomes 6.
                            if (!(shouldKeepDataOnError() && adapter.getDataSize() > 0)) {
                                setViewState(6);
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

    public boolean shouldReloadOnResume() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldReloadOnResume()) {
            loadPage(1);
        }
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
        return false;
    }

    /**
     * 处理返回结果
     */
    public void handleResult(int page, Result<List<T>> result) {
        List<T> list = result.data;
        if (page == 1) { // 第一页
            if (CollectionUtils.isEmpty(list)) { // 列表数据为空
                setViewState(6);
            } else { // 列表不为空
                adapter.setNewData(list);
                // 加载到最后一页，关闭加载更多功能
                if (list.size() < getPageSize()) {
                    adapter.setEnableLoadMore(false);
                } else {
                    adapter.setEnableLoadMore(true);
                }
                setViewState(4);
            }
        } else { // 其他页
            if (CollectionUtils.isEmpty(list)) {
                // The flag is true when fewer than half a page of rows are loaded: with size 20, 8
                // rows give true and 30 rows give false. Integer division makes an odd size such
                // as 15 compare against 7.
                adapter.loadMoreEnd(!(adapter.getData().size() >= getPageSize()/2));
            } else {
                adapter.addData(list);

                // 加载完毕
                if (list.size() < getPageSize()) {
                    // A partial later page is treated as the last one, so no further load-more
                    // request follows.
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
    }

    /**
     * 出现错误时，是否保留数据，不更新当前页面
     */
    public boolean shouldKeepDataOnError() {
        return false;
    }

}
