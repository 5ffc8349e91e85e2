package com.cy.hengyou.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.cy.hengyou.R;

/** Binding of activity_login_phone. */
public class ActivityLoginPhoneBinding extends PlainBinding {
    public final CheckBox a;
    public final EditText b, k;
    public final View d, i, l, r, s, u, v;
    public final TextView p;

    public ActivityLoginPhoneBinding(DataBindingComponent component, View root) {
        super(component, root);
        a = root.findViewById(R.id.login_agree);
        b = root.findViewById(R.id.login_code);
        d = root.findViewById(R.id.login_back);
        i = root.findViewById(R.id.login_submit);
        k = root.findViewById(R.id.login_phone);
        l = root.findViewById(R.id.login_qq);
        p = root.findViewById(R.id.login_send_code);
        r = root.findViewById(R.id.login_privacy);
        s = root.findViewById(R.id.login_agreement);
        u = root.findViewById(R.id.login_weibo);
        v = root.findViewById(R.id.login_wechat);
    }
}
