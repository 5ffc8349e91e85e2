package lib.fragment.core;

import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Fragment of the app's fragment stack: tells its subclass when it becomes visible
 * (onSupportVisible(), the first time also onLazyInitView()) or hidden (onSupportInvisible()), and
 * loads child fragments into its own containers.
 */
public abstract class PageFragment extends Fragment implements ISupportFragment {
    public FragmentActivity mActivity;
    private boolean lazyDone;
    private boolean visible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    /** First time the page is visible. */
    public void onLazyInitView() {
    }

    /** Each time the page becomes visible. */
    public void onSupportVisible() {
    }

    /** Each time the page stops being visible. */
    public void onSupportInvisible() {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    private void setVisible(boolean show) {
        if (show == visible) return;
        visible = show;
        if (show) {
            if (!lazyDone) {
                lazyDone = true;
                onLazyInitView();
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) setVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) setVisible(!hidden);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewInPage(@IdRes int id) {
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    /** Loads a child page into a container of this fragment's view. */
    public void loadRootFragment(@IdRes int containerId, ISupportFragment fragment) {
        replaceChildFragment(containerId, (Fragment) fragment);
    }

    /** Loads a child fragment that is no page of the stack (a widget's fragment) into a container of this fragment's view. */
    public void replaceChildFragment(@IdRes int containerId, Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }

    /** The child page of that class, if loaded. */
    public Fragment findChildFragment(Class<? extends Fragment> cls) {
        return getChildFragmentManager().findFragmentByTag(cls.getName());
    }

    public void addChildFragment(@IdRes int containerId, Fragment fragment) {
        addFragment(containerId, fragment);
    }

    public void removeFragmentIfAdded(Fragment fragment) {
        removeFragment(fragment);
    }

    public void removeChildFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /** Adds a fragment over this page's container (popups), tagged by its class name. */
    public void addFragment(@IdRes int containerId, Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction().add(containerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }

    /** Removes a fragment that addFragment put over this page. */
    public void removeFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) return;
        getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
