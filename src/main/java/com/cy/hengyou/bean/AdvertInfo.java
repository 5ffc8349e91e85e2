package com.cy.hengyou.bean;

import java.io.Serializable;

public class AdvertInfo implements Serializable {
    public int plan_id;
    public String uuid;
    public String origin_url;
    public String thumbnail;
    public String click_url;
    public int length;
    /** "1" a web page, "2" an app to download (kept as text, as AdvertCache stores it). */
    public String link_type;
    public int type;
    public int getPlan_id() { return plan_id; }
    public String getUuid() { return uuid; }
    public void setUuid(String v) { uuid = v; }
    public String getOrigin_url() { return origin_url; }
    public String getThumbnail() { return thumbnail; }
    public String getClick_url() { return click_url; }
    public int getLength() { return length; }
    public String getLink_type() { return link_type; }
    public boolean isDownloadType() { return "2".equals(link_type); }
    public int getType() { return type; }
    /** type 1 is an image, 2 a video. */
    public boolean isVideo() { return type == 2; }
}
