package com.aliyun.apsara.alivclittlevideo.sts;
// Stand-in for the Aliyun little-video module: the answer to an STS fetch.

import com.aliyun.svideo.base.sts.StsTokenInfo;

public interface OnStsResultListener {
    void onSuccess(StsTokenInfo info);

    void onFail();
}
