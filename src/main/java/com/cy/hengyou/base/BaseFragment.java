/*
 * Adds empty initView and initData hooks, a layout id taken from getLayoutId(), and a login check
 * on top of the library BaseFragment.
 */
package com.cy.hengyou.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cy.hengyou.ui.mine.LoginActivity;

import app.api.UserManager;

/**
 * Base that inflates the layout from getContentLayoutId(), then runs prepare() before bindViews(). Subclasses can
 * set up state before their views are bound.
 */
public abstract class BaseFragment extends com.dorbero.base.mei.base.BaseFragment {

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    private View inflateContent(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getContentLayoutId(), container, false);
    }

    /**
     * return true if not logged in
     */
    public boolean redirectToLoginIfNeeded() {
        if (!UserManager.getInstance().isLoggedIn()) {
            // Opens the login screen and returns true so the caller can stop what it was about to
            // do.
            startActivity(new Intent(getContext(), LoginActivity.class));
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflateContent(inflater, container);
        prepare();
        bindViews(v);
        return v;
    }

    @LayoutRes
    @Override
    public int getContentLayoutId() { return getLayoutId(); }

    public void prepare() {}

    public void bindViews(View v) {}

}
