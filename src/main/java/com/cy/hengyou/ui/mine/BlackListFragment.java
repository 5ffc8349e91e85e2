/*
 * Paged, pull-to-refresh list of blocked users. The base class calls requestData with a page
 * number, and the string stream from ApiRequests is mapped to a Result whose data is the parsed
 * list. Tapping a row's button asks the server to remove that user, and on a 200 reply the
 * matching row is dropped locally.
 */
package com.cy.hengyou.ui.mine;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cy.hengyou.R;
import com.cy.hengyou.bean.AddBlack;
import com.cy.hengyou.bean.BlackList;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;
import com.dorbero.base.mei.base.BaseListFragment;
import com.dorbero.base.mei.entity.Result;
import com.dorbero.base.mei.utils.ParseJsonUtils;

import app.api.ApiRequests;
import app.event.AppToast;
import net.callback.ResultCallback;

import io.reactivex.Observable;

import java.util.List;

public class BlackListFragment extends BaseListFragment<BlackList.DataBean> {
    public RecyclerView recyclerView;
    public BlackListAdapter blackListAdapter;

    public static BlackListFragment newInstance() {
        return new BlackListFragment();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_black_list;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Each call looks the view up again, stores it in recyclerView and gives it a vertical
        // linear layout.
        recyclerView = (RecyclerView) findViewInPage(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        return recyclerView;
    }

    @Override
    public MeiBaseAdapter<BlackList.DataBean> createAdapter() {
        // Starts with no data; the rows come from the base class's page loading.
        blackListAdapter = new BlackListAdapter(R.layout.fans_item, null);
        blackListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                BlackList.DataBean model = (BlackList.DataBean) baseQuickAdapter.getData().get(i);
                if (model.getBlack() != null) {
                    // The tapped row's blocked user id is sent as a string, so 42 becomes "42".
                    ApiRequests.getInstance().removeBlack(Integer.toString(model.getBlack_user_id()), new ResultCallback<AddBlack>() {
                        @Override
                        public void onSuccess(AddBlack date) {
                            // Only code 200 removes the row. Any other code, or a failure
                            // (onFailure is empty), leaves the list unchanged and shows nothing.
                            if (date.getCode() == 200) {
                                // The row is found by the user's id: a reload in between brings new row objects.
                                int pos = -1;
                                for (int k = 0; k < blackListAdapter.getData().size(); k++) {
                                    if (blackListAdapter.getData().get(k).getBlack_user_id() == model.getBlack_user_id()) pos = k;
                                }
                                // If several rows share the id, pos ends on the last one. If none
                                // match, nothing is removed but the toast still shows.
                                if (pos >= 0) {
                                    blackListAdapter.remove(pos);
                                }
                                AppToast.showSuccess(mActivity, "取消成功");
                            }
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {

                        }
                    });
                }
            }
        });
        return blackListAdapter;
    }

    @Override
    public boolean hasLoadMore() {
        return true;
    }

    @Override
    public boolean canPullToRefresh() {
        return true;
    }

    @Override
    public void initData() {
        // The first load asks for page 1.
        loadPage(1);
    }


    @Override
    public Observable<Result<List<BlackList.DataBean>>> requestData(int page) {
        return toResultObservable(ApiRequests.getInstance().getBlackListStream(page));
    }

    private Observable<Result<List<BlackList.DataBean>>> toResultObservable(Observable<String> stringObservable) {
        // One Result is made per call and reused by every item the stream emits, so each mapped
        // item overwrites the data of the same object.
        Result<List<BlackList.DataBean>> baseResult = new Result<>();
        return stringObservable.map(data -> parseBlackList(baseResult, data));
    }

    /**
     * Empty input returns result unchanged: data keeps its prior value, null for a fresh Result.
     * Parse errors are rethrown.
     */
    public static Result<List<BlackList.DataBean>> parseBlackList(Result<List<BlackList.DataBean>> result, String data) throws Exception {
        if (!TextUtils.isEmpty(data)) {
            try {
                // Only data is set; the other fields of the Result keep their values.
                result.data = ParseJsonUtils.fromJson(data, BlackList.class).getData();
            } catch (Exception e) {
                throw e;
            }
        }
        return result;
    }
}
