package com.github.dfqin.grantor;
// Stand-in for Grantor: checks runtime permissions and requests missing ones through a headless fragment.

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionsUtil {

    public static boolean hasPermission(Context context, String... permissions) {
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * Asks through a headless fragment; Grantor asks from its own activity and, on denial, can
     * show a tip dialog leading to settings.
     */
    public static void requestPermission(Activity activity, PermissionListener listener, String... permissions) {
        if (hasPermission(activity, permissions)) {
            listener.onPermissionGranted(permissions);
            return;
        }
        Request request = new Request();
        request.listener = listener;
        request.permissions = permissions;
        activity.getFragmentManager().beginTransaction().add(request, "grantor").commitAllowingStateLoss();
    }

    /** Asks once when attached, answers the listener, then removes itself. */
    public static class Request extends Fragment {
        PermissionListener listener;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            if (permissions == null) return;
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            if (listener != null) {
                if (hasPermission(getActivity(), permissions)) listener.onPermissionGranted(permissions);
                else listener.onPermissionDenied(permissions);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
