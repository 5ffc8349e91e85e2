package app.core.main.ui.mine.notice;

import android.view.View;

import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.FansList;
import com.cy.hengyou.bean.FocusType;
import com.cy.hengyou.ui.mine.notice.FeedListFragment;

import app.api.BaseDataObserver;

/**
 * Answer to following a fan back (or no longer): the row takes the new follow status and is
 * bound again, so its button reads "关注" or "已关注".
 */
public class FollowCallback extends BaseDataObserver<BaseData<FocusType>> {
    private final FeedListFragment fragment;
    private final View view;
    private final FansList.DataBean item;
    private final int position;

    public FollowCallback(FeedListFragment fragment, View view, FansList.DataBean item, int position) {
        this.fragment = fragment;
        this.view = view;
        this.item = item;
        this.position = position;
    }

    @Override
    public void handleData(BaseData<FocusType> data) {
        item.follow_status = data.getData().getFollow_status();
        FeedListFragment.getFansAdapter(fragment).notifyItemChanged(position + FeedListFragment.getFansAdapter(fragment).getHeaderLayoutCount());
    }
}
