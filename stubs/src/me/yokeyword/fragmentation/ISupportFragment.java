package me.yokeyword.fragmentation;
// Stand-in for Fragmentation's ISupportFragment: the fragment type activities stack, with the stack calls.

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public interface ISupportFragment {

    /** Back press offered to the fragment first; true when it handled it. */
    default boolean onBackPressedSupport() {
        return false;
    }

    /** Adds one root fragment to the container, tagged by its class name. */
    static void loadRootFragment(FragmentManager fm, int containerId, ISupportFragment fragment) {
        loadMultipleRootFragment(fm, containerId, 0, fragment);
    }

    /** Adds all fragments to the container and shows only the one at showPosition. */
    static void loadMultipleRootFragment(FragmentManager fm, int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = (Fragment) fragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) ft.hide(f);
        }
        ft.commitNowAllowingStateLoss();
    }

    /** Shows one fragment and hides another (hide may be null or the same). */
    static void showHideFragment(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) return;
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
        if (hide != null) ft.hide((Fragment) hide);
        ft.commitAllowingStateLoss();
    }

    /** The added fragment of that class, or null. */
    static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> cls) {
        Fragment f = fm.findFragmentByTag(cls.getName());
        return cls.isInstance(f) ? cls.cast(f) : null;
    }
}
