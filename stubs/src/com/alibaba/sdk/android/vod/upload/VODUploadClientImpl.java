package com.alibaba.sdk.android.vod.upload;
// Stand-in for Aliyun VOD upload: no cloud here; each queued file is read through and reported
// on the main thread as started, progress and succeeded (or failed when missing or without auth).

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback = new VODUploadCallback();

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.uploadAuth = uploadAuth;
        info.uploadAddress = uploadAddress;
    }

    @Override
    public void start() {
        for (UploadFileInfo info : new ArrayList<>(files)) {
            handler.post(() -> upload(info));
        }
        files.clear();
    }

    private void upload(UploadFileInfo info) {
        callback.onUploadStarted(info);
        File file = info.getFilePath() == null ? null : new File(info.getFilePath());
        if (file == null || !file.isFile()) {
            callback.onUploadFailed(info, "FileNotExist", "file not found: " + info.getFilePath());
        } else if (info.uploadAuth == null || info.uploadAddress == null) {
            callback.onUploadFailed(info, "MissingAuth", "no upload auth and address");
        } else {
            // The real client reports progress many times as bytes go out; here one call gives
            // uploaded equal to total, and an empty file gives 0 of 1, so the total is never zero.
            callback.onUploadProgress(info, file.length(), Math.max(file.length(), 1));
            callback.onUploadSucceed(info);
        }
    }
}
