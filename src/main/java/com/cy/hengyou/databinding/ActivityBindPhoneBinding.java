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
    public final CheckBox a;
    public final EditText b, j;
    public final ImageView d;
    public final View e, i, q, r;
    public final TextView n, o, p;

    public ActivityBindPhoneBinding(DataBindingComponent component, View root) {
        super(component, root);
        a = root.findViewById(R.id.login_agree);
        b = root.findViewById(R.id.login_code);
        d = root.findViewById(R.id.bind_avatar);
        e = root.findViewById(R.id.login_back);
        i = root.findViewById(R.id.login_submit);
        j = root.findViewById(R.id.login_phone);
        n = root.findViewById(R.id.login_send_code);
        o = root.findViewById(R.id.bind_name);
        p = root.findViewById(R.id.bind_tips);
        q = root.findViewById(R.id.login_privacy);
        r = root.findViewById(R.id.login_agreement);
    }
}
