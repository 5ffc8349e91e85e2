package lib.sdk.core.config;

/** What every SDK configuration holds: the app id the task hall was opened with. */
public abstract class SdkBase {
    public String appId;
}
