package o.b.a;
// Stand-in for Fragmentation's ISupportFragment: the fragment type activities stack, with the stack calls.

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public interface e_2 {

    /** Back press offered to the fragment first; true when it handled it. */
    default boolean l() {
        return false;
    }

    /** Adds one root fragment to the container, tagged by its class name. */
    static void loadRootFragment(FragmentManager fm, int containerId, e_2 fragment) {
        loadMultipleRootFragment(fm, containerId, 0, fragment);
    }

    /** Adds all fragments to the container and shows only the one at showPosition. */
    static void loadMultipleRootFragment(FragmentManager fm, int containerId, int showPosition, e_2... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = (Fragment) fragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) ft.hide(f);
        }
        ft.commitNowAllowingStateLoss();
    }

    /** Shows one fragment and hides another (hide may be null or the same). */
    static void showHideFragment(FragmentManager fm, e_2 show, e_2 hide) {
        if (show == hide) return;
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
        if (hide != null) ft.hide((Fragment) hide);
        ft.commitAllowingStateLoss();
    }

    /** The added fragment of that class, or null. */
    static <T extends e_2> T findFragment(FragmentManager fm, Class<T> cls) {
        Fragment f = fm.findFragmentByTag(cls.getName());
        return cls.isInstance(f) ? cls.cast(f) : null;
    }
}
