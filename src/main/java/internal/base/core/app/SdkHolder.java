package internal.base.core.app;

import lib.sdk.core.config.SdkBase;

/** Holds the SDK configuration made by ObrevelSdkManager.init; lib.sdk.core.config.SdkHolder extends it. */
public class SdkHolder {
    public static SdkBase instance;
}
