/*
 * Looks up each view of the bind-phone layout by id, once, in the constructor, and keeps each in a
 * final field. The super constructor runs before any field is assigned, so it cannot use them.
 * findViewById returns null for an id missing from the layout, and that field then stays null.
 */
package com.cy.hengyou.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.cy.hengyou.R;

/** Binding of activity_bind_phone. */
public class ActivityBindPhoneBinding extends PlainBinding {
    public final CheckBox loginAgree;
    public final EditText loginCode, loginPhone;
    public final ImageView bindAvatar;
    /**
     * These are held as plain View, so only View methods are available without a cast.
     */
    public final View loginBack, loginSubmit, loginPrivacy, loginAgreement;
    public final TextView loginSendCode, bindName, bindTips;

    public ActivityBindPhoneBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById's generic return is cast on assignment, so a view of another type under
        // this id throws ClassCastException here.
        loginAgree = root.findViewById(R.id.login_agree);
        loginCode = root.findViewById(R.id.login_code);
        bindAvatar = root.findViewById(R.id.bind_avatar);
        loginBack = root.findViewById(R.id.login_back);
        loginSubmit = root.findViewById(R.id.login_submit);
        loginPhone = root.findViewById(R.id.login_phone);
        loginSendCode = root.findViewById(R.id.login_send_code);
        bindName = root.findViewById(R.id.bind_name);
        bindTips = root.findViewById(R.id.bind_tips);
        loginPrivacy = root.findViewById(R.id.login_privacy);
        loginAgreement = root.findViewById(R.id.login_agreement);
    }
}
