package lib.permission.rx;

import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

/** Runtime permissions asked from a fragment's screen; emits true when all are granted. */
public class PermissionRequester {
    private final Fragment fragment;

    public PermissionRequester(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        return new RxPermissions(fragment.requireActivity()).request(permissions);
    }
}
