package com.cy.hengyou.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.cy.hengyou.R;

/** Binding of activity_login. */
public class ActivityLoginBinding extends PlainBinding {
    public final CheckBox a;
    public final View b, h, k, l, m, n, o;
    public final TextView i, j;

    public ActivityLoginBinding(DataBindingComponent component, View root) {
        super(component, root);
        a = root.findViewById(R.id.login_agree);
        b = root.findViewById(R.id.login_back);
        h = root.findViewById(R.id.login_qq);
        i = root.findViewById(R.id.login_agree_tip);
        j = root.findViewById(R.id.login_wechat_text);
        k = root.findViewById(R.id.login_privacy);
        l = root.findViewById(R.id.login_agreement);
        m = root.findViewById(R.id.login_by_phone);
        n = root.findViewById(R.id.login_weibo);
        o = root.findViewById(R.id.login_wechat);
    }
}
