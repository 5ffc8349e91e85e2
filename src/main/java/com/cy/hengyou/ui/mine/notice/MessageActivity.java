/*
 * Hub screen for the user's messages. It shows unread badges for comments, likes, new followers
 * and system notices, plus the latest notice title, and opens the matching screen for each row.
 * Badge data is fetched again from getNotificationInfo on every onResume and bound by
 * bindNotificationInfo, so counts update after returning from a sub-screen. The system-notice
 * screen is started for a result with request code 10. When it comes back with RESULT_OK, this
 * screen also sets RESULT_OK and finishes, passing the outcome one level up.
 */
package com.cy.hengyou.ui.mine.notice;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.hengyou.R;
import com.cy.hengyou.base.BaseActivity;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.NotificationInfo;
import com.cy.hengyou.ui.mine.FansActivity;

import app.api.ApiRequests;
import app.api.BaseDataObserver;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The four count views act as badges, each hidden unless its count is positive.
     */
    public TextView commentCountView;
    public TextView loveCountView;
    public TextView fansCountView;
    public TextView systemCountView;
    public TextView noticeTitleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Caps a count for display: 150 gives "99+" and 7 gives "7".
     */
    private String formatCount(int count) {
        return count > 99 ? "99+" : count + "";
    }

  @Override
  public void initView() {
    commentCountView = findViewById(R.id.tv_comment_number);
    loveCountView = findViewById(R.id.tv_love_number);
    fansCountView = findViewById(R.id.tv_feed_number);
    systemCountView = findViewById(R.id.tv_system_number);
    noticeTitleView = findViewById(R.id.tv_notice_title);

    // All four rows share this activity as their listener and are told apart by view id in
    // onClick.
    findViewById(R.id.ll_comment).setOnClickListener(this);
    findViewById(R.id.ll_love).setOnClickListener(this);
    findViewById(R.id.ll_feed).setOnClickListener(this);
    findViewById(R.id.ll_system).setOnClickListener(this);
  }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 matches the NoticeActivity launch in onClick. NoticeListFragment sets RESULT_OK
        // on that screen after its reward popup is confirmed, so this screen closes too.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_comment:  //评论
                startActivity(new Intent(this, CommentActivity.class));
                break;
            case R.id.ll_love: //喜欢
                startActivity(new Intent(this, LoveActivity.class));
                break;
            case R.id.ll_feed: //粉丝
                startActivity(new Intent(this, FansActivity.class));
                break;
            case R.id.ll_system: //系统消息
                // Started for a result so that onActivityResult can react when it returns. The
                // other three screens are plain launches.
                startActivityForResult(new Intent(this, NoticeActivity.class), 10);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in initData keeps the badges current after each return from a
        // sub-screen.
        loadNotificationInfo();
    }

    private void loadNotificationInfo() {
        ApiRequests.getInstance().getNotificationInfo(new BaseDataObserver<BaseData<NotificationInfo>>() {
            @Override
            public void handleData(BaseData<NotificationInfo> data) {
                // Null data or a false status leaves the current badges and title as they are.
                if (data != null && data.isStatus()) {
                    dispatchNotificationInfo(MessageActivity.this, data.getData());
                }
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    private static void dispatchNotificationInfo(final MessageActivity activity, final NotificationInfo info) {
        activity.bindNotificationInfo(info);
    }

    private void bindNotificationInfo(NotificationInfo info) {
        if (info == null) {
            return;
        }
        // Each badge is shown only when getFormatCount of its raw count is above zero, and it then
        // displays the raw value. Otherwise the badge is set to GONE so it takes no space.
        if (info.getFormatCount(info.un_read_comment_count) > 0) {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(info.un_read_comment_count);
        } else {
            commentCountView.setVisibility(View.GONE);
        }
        if (info.getFormatCount(info.un_read_praise_count) > 0) {
            loveCountView.setVisibility(View.VISIBLE);
            loveCountView.setText(info.un_read_praise_count);
        } else {
            loveCountView.setVisibility(View.GONE);
        }
        if (info.getFormatCount(info.un_read_follow_count) > 0) {
            fansCountView.setVisibility(View.VISIBLE);
            fansCountView.setText(info.un_read_follow_count);
        } else {
            fansCountView.setVisibility(View.GONE);
        }
        if (info.getFormatCount(info.un_read_notice_count) > 0) {
            systemCountView.setVisibility(View.VISIBLE);
            systemCountView.setText(info.un_read_notice_count);
        } else {
            systemCountView.setVisibility(View.GONE);
        }
        String notice_title = info.notice_title;
        // A missing or empty title falls back to a fixed placeholder saying there are no messages
        // yet.
        if (TextUtils.isEmpty(notice_title)) {
            notice_title = "您还没有消息";
        }
        noticeTitleView.setText(notice_title);
    }
}
