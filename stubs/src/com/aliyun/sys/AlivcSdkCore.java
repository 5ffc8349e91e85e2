package com.aliyun.sys;
// Stand-in for the Aliyun media SDK core: registration and log level (no native engine here).

import android.content.Context;

public class AlivcSdkCore {
    public enum AlivcLogLevel { AlivcLogVerbose, AlivcLogDebug, AlivcLogInfo, AlivcLogWarn, AlivcLogError }

    public static void register(Context context) { }

    public static void setLogLevel(AlivcLogLevel level) { }
}
