/*
 * Paged list of system notices where tapping a notice link leads to a reward check. A jump click
 * stores the notice id in selectedNoticeId, records the click with getAdvertRecordNum, and opens
 * H5Activity with the notice url and title under request code 10. When that page returns,
 * onActivityResult asks getRewardPoint about the same id, and a successful, non-empty reward value
 * opens OpenNoticePopup. Confirming the popup sets RESULT_OK on the host activity and finishes it,
 * and MessageActivity then closes as well. Pages come from requestData and are parsed by
 * parseList, starting at page 1.
 */
package com.cy.hengyou.ui.mine.notice;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.NoticeBean;
import com.cy.hengyou.bean.NoticeList;
import com.cy.hengyou.bean.RewardPoint;
import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.popup.OpenNoticePopup;
import com.lxj.xpopup.XPopup;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;
import com.dorbero.base.mei.base.BaseListFragment;
import com.dorbero.base.mei.entity.Result;
import com.dorbero.base.mei.utils.ParseJsonUtils;
import com.vise.xsnow.http.callback.ACallback;

import app.api.ApiRequests;
import app.ui.mine.callback.NoticeReadCallback;
import app.popup.redenvelope.PopupListener;

import io.reactivex.Observable;

import java.util.List;
import java.util.Objects;

public class NoticeListFragment extends BaseListFragment<NoticeBean> {
    public RecyclerView recyclerView;
    public NoticeListAdapter noticeAdapter;
    /**
     * Shared by the jump click and onActivityResult. It must hold the id of the notice whose page
     * was opened, because the reward request reads it after that page returns.
     */
    public String selectedNoticeId;

    public static NoticeListFragment newInstance() {
        return new NoticeListFragment();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_list_search_video;
    }

    @Override
    public MeiBaseAdapter<NoticeBean> createAdapter() {
        noticeAdapter = new NoticeListAdapter(R.layout.item_notice, null);
        noticeAdapter.setJumpClickListener(new NoticeListAdapter.OnJumpClickListener() {
            @Override
            public void onJumpClick(NoticeBean item) {
                selectedNoticeId = item.getId();
                // Records the click for this notice before the page opens. The response goes to
                // NoticeReadCallback, which is given this fragment.
                ApiRequests.getInstance().getAdvertRecordNum("2", selectedNoticeId, new NoticeReadCallback(NoticeListFragment.this));
                // The url goes under the "money" extra key and the title under "title", each made
                // a string by appending "".
                startActivityForResult(new Intent(NoticeListFragment.this.mActivity, H5Activity.class)
                        .putExtra("money", item.getUrl() + "")
                        .putExtra("title", item.getTitle() + ""), 10);
            }
        });
        return noticeAdapter;
    }

    @Override
    public boolean hasLoadMore() {
        return true;
    }

    @Override
    public boolean canPullToRefresh() {
        return false;
    }

    @Override
    public RecyclerView getRecyclerView() {
        recyclerView = (RecyclerView) findViewInPage(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator()))
                .setSupportsChangeAnimations(false);
        return recyclerView;
    }

    @Override
    public Observable<Result<List<NoticeBean>>> requestData(int pageNo) {
        return fetchList(ApiRequests.getInstance().getNoticeList(pageNo));
    }

    @Override
    public void initData() {
        loadPage(1);
    }

    @Override
    public void initView() {
        inflateEmptyView(R.layout.empty_notice_list);
        super.initView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the reward check runs however the page was closed,
        // including when it was cancelled.
        if (requestCode == 10) {
            ApiRequests.getInstance().getRewardPoint(selectedNoticeId, new ACallback<RewardPoint>() {

                @Override
                public void onSuccess(final RewardPoint result) {
                  // The popup needs a true status, code 200 and a non-empty value. Any other
                  // outcome, like onFail, shows nothing.
                  if (result.isStatus() &&result.getCode()==200){
                    if (!TextUtils.isEmpty(result.getData().getValue())){
                      final OpenNoticePopup popup = new OpenNoticePopup(NoticeListFragment.this.mActivity,result.getData().getValue(),"");
                      popup.setPopupListener(new PopupListener() {
                        @Override
                        public void onConfirm() {
                          popup.dismiss();
                          // Finishing with RESULT_OK lets MessageActivity, which started the
                          // notice screen with code 10, finish in turn.
                          NoticeListFragment.this.mActivity.setResult(Activity.RESULT_OK);
                          NoticeListFragment.this.mActivity.finish();
                        }

                        @Override
                        public void onClose() {
                          // Closing only dismisses the popup and leaves the user on the list.
                          popup.dismiss();
                        }
                      });
                        new XPopup.Builder(NoticeListFragment.this.mActivity)
                              .asCustom(popup).show();
                    }
                  }
                }

              @Override
              public void onFail(int i, String s) {

              }
            });
        }
    }

    private Observable<Result<List<NoticeBean>>> fetchList(Observable<String> observable) {
        // One Result object is created per page request and is filled by the map step when the
        // response arrives.
        Result<List<NoticeBean>> result = new Result<>();
        return observable.map(response -> parseList(result, response));
    }

    /**
     * An empty response returns the result with data left unset.
     * Parse errors are rethrown.
     */
    public static Result<List<NoticeBean>> parseList(Result<List<NoticeBean>> result, String response) throws Exception {
        List<NoticeBean> list;
        if (!TextUtils.isEmpty(response)) {
            try {
                NoticeList model = ParseJsonUtils.fromJson(response, NoticeList.class);
                // The rows come from NoticeList.getDataList(), so a null list leaves result.data
                // null.
                list = model.getDataList();
                result.data = list;
            } catch (Exception e) {
                throw e;
            }
        }
        return result;
    }
}
