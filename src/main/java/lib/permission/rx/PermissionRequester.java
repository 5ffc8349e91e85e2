package lib.permission.rx;

import androidx.fragment.app.Fragment;

import h.w.a.c_2;
import io.reactivex.Observable;

/** Runtime permissions asked from a fragment's screen; emits true when all are granted. */
public class PermissionRequester {
    private final Fragment fragment;

    public PermissionRequester(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        return new c_2(fragment.requireActivity()).d(permissions);
    }
}
