/*
 * Callbacks the reward video manager invokes for completion, errors, clicks and close.
 */
package app.ads;

public interface VideoAdListener {
    void onVideoComplete();

    void onVideoError();

    void onAdClick();

    void onAdClose();
}
