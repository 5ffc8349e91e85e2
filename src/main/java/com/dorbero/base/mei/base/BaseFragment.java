/*
 * A base page on PageFragment that runs fixed hooks once its view exists: event bus registration
 * if wanted, then initView(view), initView(), initListener() and initData(). Many methods are
 * aliases that delegate to a partner, so a subclass may override either name of a pair. Examples
 * are getLayoutId/getContentLayoutId, needsEventBus/useEventBus and setViewState/applyViewState.
 * onDestroy emits on the destroyed subject, which ends streams bound with bindUntilDestroy, and
 * then leaves the event bus.
 */
package com.dorbero.base.mei.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;
import lib.fragment.core.PageFragment;

/**
 * Base page: inflates getContentLayoutId() (getLayoutId()), then runs initView(view), initView(), initListener()
 * and initData(); joins the event bus when useEventBus() (needsEventBus()) says so; keeps the list view state.
 */
public abstract class BaseFragment extends PageFragment {
    /** 2 loading, 4 content, 6 empty or failed. */
    public int viewState;
    public boolean refreshing;
    /**
     * Emits once, in onDestroy; takeUntil in bindUntilDestroy completes every stream bound to it
     * at that moment.
     */
    private final PublishSubject<Object> destroyed = PublishSubject.create();

    public int getLayoutId() {
        return 0;
    }

    public int getContentLayoutId() {
        return getLayoutId();
    }

    public void initView(View view) {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    public boolean needsEventBus() {
        return false;
    }

    /**
     * onViewCreated reads this method, and by default it returns needsEventBus, so overriding
     * either one turns registration on.
     */
    public boolean useEventBus() {
        return needsEventBus();
    }

    public boolean isLazyLoadEnabled() {
        return false;
    }

    public void onVisible() {
    }

    /** True when the page handled the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onBackPressedSupport() {
        // The superclass back hook is routed to onBackPressed, so a subclass answers back presses
        // by overriding that method and returning true.
        return onBackPressed();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        onVisible();
    }

    public boolean canPullToRefresh() {
        return false;
    }

    /** Pull-to-refresh: reload. */
    public void onRefresh() {
    }

    public void applyViewState(int state, Object... args) {
        viewState = state;
        // Only state 6 shows the empty view, while 2 and 4 hide it. Before inflateEmptyView has
        // run, only the field changes.
        if (emptyView != null) emptyView.setVisibility(state == 6 ? View.VISIBLE : View.GONE);
    }

    /** The host activity (also mActivity). */
    public FragmentActivity activity;
    private View emptyView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The field is copied from mActivity when the fragment attaches, so activity stays null
        // until onAttach.
        activity = mActivity;
    }

    public <T extends View> T findView(int id) {
        return findViewInPage(id);
    }

    public <T extends View> T findViewById(int id) {
        return findViewInPage(id);
    }

    /** setEmptyLayout: the view shown at the top of the page while the list is empty (state 6). */
    public View inflateEmptyView(int layoutId) {
        // getView is null until onCreateView has returned a view, and the root must be a
        // ViewGroup, so call this from initView or later.
        ViewGroup root = (ViewGroup) getView();
        // Any earlier empty view is removed first, so repeated calls keep a single one attached.
        if (emptyView != null) root.removeView(emptyView);
        // Inflating against root without attaching gives the view root's layout params; it is then
        // added as root's first child.
        emptyView = LayoutInflater.from(getContext()).inflate(layoutId, root, false);
        // The new view follows the current state, so an empty view set after applyViewState(6)
        // shows at once.
        emptyView.setVisibility(viewState == 6 ? View.VISIBLE : View.GONE);
        root.addView(emptyView, 0);
        return emptyView;
    }

    public View setEmptyLayout(int layoutId) {
        return inflateEmptyView(layoutId);
    }

    public void setViewState(int state, Object... args) {
        applyViewState(state, args);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /** Ends a stream when this page is destroyed. */
    public <T> ObservableTransformer<T, T> bindUntilDestroy() {
        return upstream -> upstream.takeUntil(destroyed);
    }

    public void showDialogFragment(DialogFragment dialog) {
        // The dialog is shown on the child fragment manager, tagged with its class name, so it
        // belongs to this page.
        dialog.show(getChildFragmentManager(), dialog.getClass().getName());
    }

    public void showDialog(DialogFragment dialog) {
        showDialogFragment(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 yields no view; in that case onViewCreated and its init hooks do not
        // run.
        return getContentLayoutId() == 0 ? null : inflater.inflate(getContentLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check means a recreated view does not register a second time, which
        // EventBus rejects with an exception.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initView(view);
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed.onNext(this);
        // Checking first lets this run whether or not the page ever registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
