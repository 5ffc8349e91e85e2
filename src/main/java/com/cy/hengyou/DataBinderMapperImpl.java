/*
 * Maps a layout id to a binding by comparing it with each of four R.layout ids in turn: login,
 * phone login, verify and bind phone. The id is compared with == against each resource id, so the
 * order of the checks does not matter. The array, tag and BR-id lookups answer nothing.
 */
package com.cy.hengyou;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cy.hengyou.databinding.ActivityBindPhoneBinding;
import com.cy.hengyou.databinding.ActivityLoginBinding;
import com.cy.hengyou.databinding.ActivityLoginPhoneBinding;
import com.cy.hengyou.databinding.ActivityVerifyBinding;

/** The app's data binding mapper (normally generated): layout id to binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_login) return new ActivityLoginBinding(component, view);
        if (layoutId == R.layout.activity_login_phone) return new ActivityLoginPhoneBinding(component, view);
        if (layoutId == R.layout.activity_verify) return new ActivityVerifyBinding(component, view);
        if (layoutId == R.layout.activity_bind_phone) return new ActivityBindPhoneBinding(component, view);
        // Any other layout id gives null, so a new screen's layout gets no binding here until a
        // line is added above.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Every tag yields 0, so no layout is found by tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
