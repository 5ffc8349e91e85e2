/*
 * Two process-wide mutable static flags; no locking guards reads or writes of them.
 */
package app.sdk.api;

public class SdkFlags {
    public static boolean sdkInitialized = false;
    public static boolean enabled = false;
}
