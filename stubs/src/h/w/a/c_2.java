package h.w.a;
// Stand-in for RxPermissions (renamed): requests runtime permissions and emits whether all were granted.

import androidx.fragment.app.FragmentActivity;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import io.reactivex.Observable;

public class c_2 {
    private final FragmentActivity activity;

    public c_2(FragmentActivity activity) {
        this.activity = activity;
    }

    /** request */
    public Observable<Boolean> d(String... permissions) {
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
