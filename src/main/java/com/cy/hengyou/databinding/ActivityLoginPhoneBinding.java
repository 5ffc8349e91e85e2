/*
 * Looks up the phone login screen's views by id, once, in the constructor. They are the phone and
 * code inputs, a send-code text, an agreement check box, and views for back, submit, other login
 * ways, privacy and agreement. Many ids match those in the bind-phone and login bindings, and each
 * class resolves them against its own root.
 */
package com.cy.hengyou.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.cy.hengyou.R;

/** Binding of activity_login_phone. */
public class ActivityLoginPhoneBinding extends PlainBinding {
    public final CheckBox loginAgree;
    /**
     * Typing these as EditText lets the entered phone and code be read with getText and no cast.
     */
    public final EditText loginCode, loginPhone;
    public final View loginBack, loginSubmit, loginQq, loginPrivacy, loginAgreement, loginWeibo, loginWechat;
    public final TextView loginSendCode;

    public ActivityLoginPhoneBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup searches the tree under root; an id absent from this layout leaves its final
        // field null.
        loginAgree = root.findViewById(R.id.login_agree);
        loginCode = root.findViewById(R.id.login_code);
        loginBack = root.findViewById(R.id.login_back);
        loginSubmit = root.findViewById(R.id.login_submit);
        loginPhone = root.findViewById(R.id.login_phone);
        loginQq = root.findViewById(R.id.login_qq);
        loginSendCode = root.findViewById(R.id.login_send_code);
        loginPrivacy = root.findViewById(R.id.login_privacy);
        loginAgreement = root.findViewById(R.id.login_agreement);
        loginWeibo = root.findViewById(R.id.login_weibo);
        loginWechat = root.findViewById(R.id.login_wechat);
    }
}
