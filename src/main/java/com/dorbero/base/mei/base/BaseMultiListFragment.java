/*
 * A paged list base that gets its adapter and RecyclerView from abstract factories in initView and
 * then requests page 1. Each request stores its page in currentPage, and replies for any other
 * page are filtered out, so a refresh started during a load-more wins. Page 1 replaces the data or
 * shows state 6. Later pages append, and load-more ends or continues by comparing the page size
 * with getPageSize.
 */
package com.dorbero.base.mei.base;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorbero.base.mei.adapter.BaseMultiAdapter;
import com.dorbero.base.mei.entity.Result;

import java.util.List;

import app.lib.base.utils.common.CollectionUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * List page of several item types: pages of requestData(page) go into the adapter from
 * createAdapter() on the RecyclerView from initRecyclerView(), more pages load at the end.
 */
public abstract class BaseMultiListFragment<T extends MultiItemEntity> extends BaseFragment {
    public BaseMultiAdapter<T> multiAdapter;
    /** Page of the newest request; replies for other pages are dropped. */
    public int currentPage;

    public abstract BaseMultiAdapter<T> createAdapter();

    public abstract RecyclerView initRecyclerView();

    public abstract io.reactivex.Observable<Result<List<T>>> requestData(int page);

    public boolean isRefreshEnabled() {
        return canPullToRefresh();
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public boolean isHeaderEnabled() {
        return false;
    }

    public int getPageSize() {
        return 20;
    }

    @Override
    public void initView() {
        multiAdapter = createAdapter();
        RecyclerView rv = initRecyclerView();
        // If either factory returns null, no adapter is attached and nothing loads.
        if (multiAdapter == null || rv == null) return;
        rv.setAdapter(multiAdapter);
        if (isLoadMoreEnabled()) {
            multiAdapter.setEnableLoadMore(true);
            multiAdapter.setOnLoadMoreListener(() -> loadPage(multiAdapter.getDataVersion() + 1), rv);
        }
        loadPage(1);
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    public void loadPage(int page) {
        currentPage = page;
        io.reactivex.Observable<Result<List<T>>> o = requestData(page);
        if (o == null) return;
        // Stale replies are dropped before they reach the main thread, so they neither stop
        // refreshing nor touch the adapter. bindUntilDestroy also drops anything that arrives
        // after the page is destroyed.
        o.filter(r -> page == currentPage).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy())
                .subscribe(r -> {
                    setRefreshing(false);
                    onPageLoaded(page, r);
                }, e -> {
                    setRefreshing(false);
                    // A failed first page shows the empty view, state 6, while a failed later page
                    // reports loadMoreFail to the adapter.
                    if (page == 1) applyViewState(6);
                    else if (multiAdapter != null) multiAdapter.loadMoreFail();
                });
    }

    /** Puts a loaded page into the list: page 1 replaces it, later pages add to it. */
    public void onPageLoaded(int page, Result<List<T>> result) {
        if (multiAdapter == null) return;
        List<T> list = result == null ? null : result.data;
        if (page == 1) {
            if (CollectionUtils.isEmpty(list)) {
                // An empty first page returns before setNewData, so rows already in the adapter
                // stay while state 6 shows the empty view.
                applyViewState(6);
                return;
            }
            multiAdapter.setNewData(list);
            // Load-more stays on only after a full page: with a page size of 20, 20 items enable
            // it and 12 turn it off.
            multiAdapter.setEnableLoadMore(list.size() >= getPageSize());
            applyViewState(4);
        } else if (CollectionUtils.isEmpty(list)) {
            multiAdapter.loadMoreEnd();
        } else {
            multiAdapter.addData(list);
            // A short page ends paging: 7 of 20 calls loadMoreEnd, while a full 20 calls
            // loadMoreComplete so another page can be requested.
            if (list.size() < getPageSize()) multiAdapter.loadMoreEnd();
            else multiAdapter.loadMoreComplete();
        }
    }
}
