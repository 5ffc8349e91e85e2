package app.main.common.ui.gift;

import com.cy.hengyou.ui.gift.H5Activity;
import com.github.dfqin.grantor.PermissionListener;

/** Storage granted: the QZONE share the page asked for runs again, now with the permission. */
public class ShareQzonePermissionCallback implements PermissionListener {
    private final H5Activity.ShareBridge bridge;
    private final String data;

    public ShareQzonePermissionCallback(H5Activity.ShareBridge bridge, String data) {
        this.bridge = bridge;
        this.data = data;
    }

    @Override
    public void onPermissionGranted(String[] permissions) {
        bridge.shareToQZONE(data);
    }

    @Override
    public void onPermissionDenied(String[] permissions) {
    }
}
