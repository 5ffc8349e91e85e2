package com.tbruyelle.rxpermissions2;
// Stand-in for RxPermissions: requests runtime permissions and emits whether all were granted.

import androidx.fragment.app.FragmentActivity;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import io.reactivex.Observable;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> PermissionsUtil.requestPermission(activity, new PermissionListener() {
            @Override
            public void onPermissionGranted(String[] p) {
                emitter.onNext(true);
                emitter.onComplete();
            }

            @Override
            public void onPermissionDenied(String[] p) {
                emitter.onNext(false);
                emitter.onComplete();
            }
        }, permissions));
    }
}
