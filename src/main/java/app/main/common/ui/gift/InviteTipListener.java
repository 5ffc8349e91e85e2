package app.main.common.ui.gift;

import android.content.Intent;

import com.cy.hengyou.ui.gift.H5Activity;

import app.api.AppConfig;
import app.popup.redenvelope.PopupListener;

/** Invite code accepted: on to the invite page. */
public class InviteTipListener implements PopupListener {
    private final H5Activity activity;

    public InviteTipListener(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startActivity(new Intent(activity, H5Activity.class).putExtra("money", AppConfig.cdnUrl + "invite").putExtra("title", "邀请好友"));
    }
}
