/*
 * Shows the first-run privacy consent popup. The title holds two clickable, underlined, colored
 * links, and separate text views link to the same agreement and policy pages in H5Activity.
 * Confirm stores consent in UserManager, notifies the optional PopupListener and dismisses the
 * popup. Cancel finishes the host Activity instead. The Activity passed to the constructor is kept
 * and used both to start the pages and to finish.
 */
package com.cy.hengyou.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cy.hengyou.R;
import com.cy.hengyou.ui.gift.H5Activity;
import com.lxj.xpopup.core.CenterPopupView;

import app.api.AppConfig;
import app.api.UserManager;
import app.popup.redenvelope.PopupListener;

public class PrivacyPopup extends CenterPopupView {
    public TextView contentText, cancelButton, confirmButton,policyText,protocolText,titleText;
    public PopupListener popupListener;

    /**
     * This is the host kept for starting H5Activity and for finish() on cancel, so the popup must
     * be built with the Activity that should close when the user declines.
     */
    public Activity activity;

    public PrivacyPopup(@NonNull Activity context) {
        super(context);
        activity = context;
    }

    /**
     * The offsets follow the 37-character string. 20 to 28 covers 《用户服务协议》 (indexes 20 to 27), and
     * 29 to 37 covers 《隐私政策协议》 (indexes 29 to 36). Any change to the text must move these ranges
     * with it.
     */
    private SpannableString getClickableSpan(){
        SpannableString spannableString = new SpannableString("为了让您更好地使用乐途，请充分阅读并理解《用户服务协议》和《隐私政策协议》");
        //设置下划线文字
        spannableString.setSpan(new UnderlineSpan(), 20, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的单击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The page URL is passed under the extra key "money" together with a title. The
                // two links differ only in the URL and title they send.
                activity.startActivity(new Intent(activity, H5Activity.class).putExtra("money", AppConfig.protocolUrl).putExtra("title","乐途用户协议"));
            }
        }, 20, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#55AEE2")), 20, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置下划线文字
        spannableString.setSpan(new UnderlineSpan(), 29, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的单击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                activity.startActivity(new Intent(activity, H5Activity.class).putExtra("money",AppConfig.policyUrl).putExtra("title","乐途隐私政策"));
            }
        }, 29, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#55AEE2")), 29, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contentText = findViewById(R.id.tvContent);
        cancelButton = findViewById(R.id.tvCancel);
        confirmButton = findViewById(R.id.tvConfirm);
        policyText = findViewById(R.id.tvtoPolicy);
        protocolText = findViewById(R.id.tvtoProtocol);
        titleText = findViewById(R.id.tvTitle1);
        contentText.setText("　　1.在仅浏览时,为保障服务所需,我们会申请系统权限收集设备信息、日志信息,用于信息推送和安全风控,并申请存储权限,用于下载短视频及缓存相关文件。\n" +
                "　　2.为了基于你的所在位置向你推荐内容、在你的个人主页显示位置信息,或经你选择在你发布的视频中显示位置信息,我们可能会申请位置权限。\n" +
                "　　3.为了帮你发现更多好友,我们可能会申请通讯录权限。\n" +
                "　　4.我们尊重你的选择权,如果你不希望被推荐给好友,你可以在“我设置-隐私设置”中随时关闭。\n" +
                "　　5.为帮助你在APP中拨打投诉电话或其他咨询热线,我们可能会申请拨打电话权限,该权限不会收集隐私信息,且仅在你使用前述功能时使用。\n" +
                "　　6.通讯录、GPS、 摄像头、麦克风、相册等敏感权限均不会默认开启,只有经过明示授权才会为实现功能或服务时使用,你均可以拒绝且不影响你继续使用乐途。");
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting LinkMovementMethod is what lets the ClickableSpans in the title receive taps;
        // without it the links would only look styled.
        titleText.setText(getClickableSpan());
        titleText.setMovementMethod(LinkMovementMethod.getInstance());
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consent is saved before the listener runs, so code in onConfirm already sees the
                // new privacy flag.
                UserManager.getInstance().setPrivacy(true);
                if (popupListener!=null) {
                    popupListener.onConfirm();
                }
                dismiss();
            }
        });
        policyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same policy page as the second link in the title.
                activity.startActivity(new Intent(activity, H5Activity.class).putExtra("money", AppConfig.policyUrl).putExtra("title","乐途隐私政策"));
            }
        });
        protocolText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same user agreement page as the first link in the title.
                activity.startActivity(new Intent(activity, H5Activity.class).putExtra("money", AppConfig.protocolUrl).putExtra("title","乐途用户协议"));
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the host Activity directly, without calling setPrivacy or the listener.
                activity.finish();
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.privacy_popup;
    }

    /**
     * Optional. If no listener is set, confirm still saves consent and dismisses the popup.
     */
    public void setPopupListener(PopupListener popupListener) {
        this.popupListener = popupListener;
    }
}
