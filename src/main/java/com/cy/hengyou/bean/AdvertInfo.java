package com.cy.hengyou.bean;

import java.io.Serializable;

public class AdvertInfo implements Serializable {
    public int plan_id;
    public String uuid;
    public String type;
    public String origin_url;
    public String thumbnail;
    public String click_url;
    public int length;
    public String link_type;
    public int getPlan_id() { return plan_id; }
    public String getUuid() { return uuid; }
    public void setUuid(String v) { uuid = v; }
    public String getType() { return type; }
    public String getOrigin_url() { return origin_url; }
    public String getThumbnail() { return thumbnail; }
    public String getClick_url() { return click_url; }
    public int getLength() { return length; }
    public String getLink_type() { return link_type; }
    /** type "video" plays origin_url, anything else shows it as an image; link_type "download" installs click_url. */
    public boolean isVideo() { return "video".equals(type); }
    public boolean isDownloadType() { return "download".equals(link_type); }
}
