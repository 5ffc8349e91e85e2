/*
 * Shows another user's profile and lets the viewer follow or unfollow them. initView finds the
 * views and wires the follow button. initData loads the profile for targetUserId and fills the
 * title, name, signature, counts and avatar. toggleFollow sends the same id as an int and updates
 * the button from the reply.
 */
package com.cy.hengyou.ui.mine;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cy.hengyou.R;
import com.cy.hengyou.base.BaseActivity;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.FocusType;
import com.cy.hengyou.bean.Me;
import com.vise.xsnow.http.callback.ACallback;

import app.api.ApiRequests;
import app.api.BaseDataObserver;
import app.event.ImageLoader2;
import app.event.AppToast;

/**
 * Another user's profile (USER_ID): name, picture, signature, follow and fan counts, and a
 * button to follow or stop following them.
 */
public class FriendsDetailsActivity extends BaseActivity {
    public TextView nameView, signView, focusCountView, fansCountView, followButton;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_friends_details;
    }

    public String targetUserId() {
        String id = getIntent().getStringExtra("USER_ID");
        // Read from the intent on each call rather than stored.
        return id == null ? "" : id;
    }

    @Override
    public void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true, "");
        nameView = findViewById(R.id.tvName);
        signView = findViewById(R.id.tvSign);
        focusCountView = findViewById(R.id.tvFocusCount);
        fansCountView = findViewById(R.id.tvFansCount);
        followButton = findViewById(R.id.tvIsFocus);
        // The button's first text and background come from the layout; only a toggle reply changes
        // them.
        followButton.setOnClickListener(v -> toggleFollow());
    }

    @Override
    public void initData() {
        ApiRequests.getInstance().getUserInfo(targetUserId(), new ACallback<Me>() {
            @Override
            public void onSuccess(Me me) {
                // A reply with no data leaves every view unchanged.
                if (me.getData() == null) return;
                ((TextView) findViewById(R.id.tv_title)).setText(me.getData().getName());
                nameView.setText(me.getData().getName());
                signView.setText(me.getData().getSignature());
                focusCountView.setText(String.valueOf(me.getData().getFollow_count()));
                fansCountView.setText(String.valueOf(me.getData().getFans_count()));
                ImageLoader2.loadAvatar(FriendsDetailsActivity.this, me.getData().getAvatar(), (ImageView) findViewById(R.id.imgAvatar));
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure only shows the server's message; the views keep what they had.
                AppToast.show(FriendsDetailsActivity.this, msg);
            }
        });
    }

    public void toggleFollow() {
        ApiRequests.getInstance().toggleFollow(Integer.parseInt(targetUserId()), new BaseDataObserver<BaseData<FocusType>>() {
            @Override
            public void handleData(BaseData<FocusType> data) {
                // The text comes from the server's follow_status_text. A status of 0 gets the
                // fans_no background, and any other value gets fans_off.
                followButton.setText(data.getData().getFollow_status_text());
                followButton.setBackgroundResource(data.getData().getFollow_status() == 0 ? R.drawable.fans_no : R.drawable.fans_off);
                // RESULT_OK tells an activity that started this one for a result that the follow
                // state changed.
                setResult(RESULT_OK);
            }

            @Override
            public void onFailure(int code, String msg) {
                AppToast.show(FriendsDetailsActivity.this, msg);
            }
        });
    }
}
