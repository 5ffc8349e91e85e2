package app.permission;

import com.github.dfqin.grantor.PermissionListener;

/** Answer to a runtime permission request. */
public interface PermissionRequestCallback extends PermissionListener {
}
