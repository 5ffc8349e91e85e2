/*
 * A centred popup that shows one remote banner image and a close control. All inputs arrive
 * through the constructor and are kept in public final fields. onCreate reads those fields once,
 * after the layout from getImplLayoutId has been inflated.
 */
package com.cy.hengyou.ui.popup;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.cy.hengyou.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.core.link.LinkOpener;

/** The configured activity popup of a page: its banner opens the activity link; close dismisses. */
public class GuafenPopup extends CenterPopupView {
    public final Activity activity;
    public final int id, jumpType;
    public final String jumpLink, bannerName, bannerUrl;

    public GuafenPopup(@NonNull Activity activity, int id, String jumpLink, String bannerName, String bannerUrl, int jumpType) {
        super(activity);
        this.activity = activity;
        this.id = id;
        this.jumpLink = jumpLink;
        this.bannerName = bannerName;
        this.bannerUrl = bannerUrl;
        this.jumpType = jumpType;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_guafen;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImageView banner = findViewById(R.id.guafen_banner);
        // bannerName also serves as the image's accessibility label.
        banner.setContentDescription(bannerName);
        // Glide is bound to the host activity, so the image load follows that activity's
        // lifecycle.
        Glide.with(activity).load(bannerUrl).into(banner);
        // The link is opened with the host activity rather than the popup's own context, and only
        // then does the popup close.
        banner.setOnClickListener(v -> {
            LinkOpener.open(activity, jumpLink);
            dismiss();
        });
        findViewById(R.id.guafen_close).setOnClickListener(v -> dismiss());
    }
}
