package app.main.common.ui.gift;

import com.cy.hengyou.ui.gift.H5Activity;
import com.github.dfqin.grantor.PermissionListener;

/** Storage granted: the QQ share the page asked for runs again, now with the permission. */
public class ShareQqPermissionCallback implements PermissionListener {
    private final H5Activity.ShareBridge bridge;
    private final String data;

    public ShareQqPermissionCallback(H5Activity.ShareBridge bridge, String data) {
        this.bridge = bridge;
        this.data = data;
    }

    @Override
    public void onPermissionGranted(String[] permissions) {
        bridge.shareToQQ(data);
    }

    @Override
    public void onPermissionDenied(String[] permissions) {
    }
}
