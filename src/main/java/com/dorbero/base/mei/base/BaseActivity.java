package com.dorbero.base.mei.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;
import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Base activity: shows the layout getContentLayoutId(), then runs initView() and initData(); holds the fragment
 * stack (pages loaded, shown and hidden by tag = class name) and offers back presses to it (onBackPressedSupport()).
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Activity activity = this;
    /** 2 loading, 4 content, 6 empty or failed. */
    public int viewState;
    public boolean refreshing;
    private final PublishSubject<Object> destroyed = PublishSubject.create();

    public int getContentLayoutId() {
        return 0;
    }

    public void initView() {
    }

    public void initData() {
    }

    /** Runs between setContentView and initView. */
    public void afterContentView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContentLayoutId() != 0) setContentView(getContentLayoutId());
        afterContentView();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed.onNext(this);
    }

    public boolean canPullToRefresh() {
        return false;
    }

    public void onRefresh() {
    }

    public void setViewState(int state, Object... args) {
        viewState = state;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public <T> ObservableTransformer<T, T> bindUntilDestroy() {
        return upstream -> upstream.takeUntil(destroyed);
    }

    // ---- fragment stack ----

    private static String tag(Object f) {
        return f.getClass().getName();
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findFragmentByClass(Class<T> cls) {
        return (T) getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    public <T extends Fragment> T findFragment(Class<T> cls) {
        return findFragmentByClass(cls);
    }

    /** Loads the root page of a container. */
    public void loadRootFragment(@IdRes int containerId, ISupportFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, (Fragment) fragment, tag(fragment)).commitAllowingStateLoss();
    }

    public void loadFragment(@IdRes int containerId, Fragment fragment) {
        loadRootFragment(containerId, (ISupportFragment) fragment);
    }

    public void addFragment(@IdRes int containerId, Fragment fragment) {
        addFragmentInternal(containerId, fragment, false);
    }

    /** Adds a fragment over the container, on the back stack when asked. */
    public void addFragmentInternal(@IdRes int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag(fragment));
        if (addToBackStack) ft.addToBackStack(tag(fragment));
        ft.commitAllowingStateLoss();
    }

    public void addFragment(@IdRes int containerId, Fragment fragment, boolean addToBackStack) {
        addFragmentInternal(containerId, fragment, addToBackStack);
    }

    /** Removes a fragment. */
    public void removeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /** Loads several pages into one container, showing the one at showPosition. */
    public void loadMultipleRootFragment(@IdRes int containerId, int showPosition, ISupportFragment[] fragments) {
        ISupportFragment.loadMultipleRootFragment(getSupportFragmentManager(), containerId, showPosition, fragments);
    }

    /** Shows one page and hides another of the same container. */
    public void showHideFragment(ISupportFragment show, ISupportFragment hide) {
        ISupportFragment.showHideFragment(getSupportFragmentManager(), show, hide);
    }

    /** Offers the back press to the fragment tagged so; true when it was there and took it. */
    public boolean offerBackPress(String tag) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null || !f.isAdded()) return false;
        if (!(f instanceof ISupportFragment && ((ISupportFragment) f).onBackPressedSupport())) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0 && tag.equals(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName())) {
                fm.popBackStack();
            } else {
                removeFragment(f);
            }
        }
        return true;
    }

    /** Closes the fragment and shows the page of the given class again, if it is there. */
    public void backToFragment(Fragment fragment, String targetClassName) {
        removeFragment(fragment);
        Fragment target = getSupportFragmentManager().findFragmentByTag(targetClassName);
        if (target != null) getSupportFragmentManager().beginTransaction().show(target).commitAllowingStateLoss();
    }

    /** Closes the fragment of that class. */
    public void backToFragment(Class<? extends Fragment> cls) {
        Fragment f = findFragmentByClass(cls);
        if (f != null) removeFragment(f);
    }

    /** Back press after the visible pages had their turn. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof ISupportFragment && f.isVisible() && ((ISupportFragment) f).onBackPressedSupport()) return;
        }
        onBackPressedSupport();
    }
}
