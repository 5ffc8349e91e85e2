/*
 * Looks up the login screen's views by id, once, in the constructor, and keeps them in final
 * fields. They are an agreement check box, views for back, each login way, privacy and agreement,
 * and two texts.
 */
package com.cy.hengyou.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.cy.hengyou.R;

/** Binding of activity_login. */
public class ActivityLoginBinding extends PlainBinding {
    public final CheckBox loginAgree;
    /**
     * Seven views are kept as plain View, so only View methods are available on them without a
     * cast.
     */
    public final View loginBack, loginQq, loginPrivacy, loginAgreement, loginByPhone, loginWeibo, loginWechat;
    public final TextView loginAgreeTip, loginWechatText;

    public ActivityLoginBinding(DataBindingComponent component, View root) {
        // The super call runs first, so the base binding is set up before any field below is
        // assigned.
        super(component, root);
        loginAgree = root.findViewById(R.id.login_agree);
        loginBack = root.findViewById(R.id.login_back);
        loginQq = root.findViewById(R.id.login_qq);
        loginAgreeTip = root.findViewById(R.id.login_agree_tip);
        loginWechatText = root.findViewById(R.id.login_wechat_text);
        loginPrivacy = root.findViewById(R.id.login_privacy);
        loginAgreement = root.findViewById(R.id.login_agreement);
        loginByPhone = root.findViewById(R.id.login_by_phone);
        loginWeibo = root.findViewById(R.id.login_weibo);
        loginWechat = root.findViewById(R.id.login_wechat);
    }
}
