/*
 * Plain data holder for an ad's name, X/Y offsets and position string, passed to loadAd.
 */
package app.sdk.api;

public class AdConfig {
    public String name;
    public int offsetX;
    public int offsetY;
    public String pos;
}
