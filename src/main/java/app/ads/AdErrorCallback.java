/*
 * Declares a single no-argument error callback; implementers supply the handling.
 */
package app.ads;

public interface AdErrorCallback {

    void onError();
}
