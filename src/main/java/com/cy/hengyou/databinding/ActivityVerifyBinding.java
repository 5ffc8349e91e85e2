/*
 * Holds the verification screen's views as final fields. The constructor looks each one up by id
 * under the root, after the PlainBinding super call has tagged that root. An id missing from the
 * inflated layout leaves its field null, because findViewById returns null.
 */
package com.cy.hengyou.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.cy.hengyou.R;

/** Binding of activity_verify. */
public class ActivityVerifyBinding extends PlainBinding {
    public final View backView, agreementView, privacyView, loginButton;
    public final EditText codeEdit;
    public final TextView phoneHintView, resendCodeView;

    public ActivityVerifyBinding(DataBindingComponent component, View root) {
        super(component, root);
        backView = root.findViewById(R.id.login_back);
        agreementView = root.findViewById(R.id.login_agreement);
        privacyView = root.findViewById(R.id.login_privacy);
        loginButton = root.findViewById(R.id.login_submit);
        codeEdit = root.findViewById(R.id.login_code);
        phoneHintView = root.findViewById(R.id.verify_phone_hint);
        resendCodeView = root.findViewById(R.id.verify_resend);
    }
}
