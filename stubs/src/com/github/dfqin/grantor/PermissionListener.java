package com.github.dfqin.grantor;
// Stand-in for Grantor: the result of a runtime permission request.

public interface PermissionListener {
    void onPermissionGranted(String[] permissions);

    void onPermissionDenied(String[] permissions);
}
