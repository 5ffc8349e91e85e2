/*
 * Holds a video id, an upload auth and an upload address as text; the fields keep their
 * capitalized names.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class UploadAuthBean implements Serializable {
    public String VideoId;
    public String UploadAuth;
    public String UploadAddress;
    public String getVideoId() { return VideoId; }
    public String getUploadAuth() { return UploadAuth; }
    public String getUploadAddress() { return UploadAddress; }
}
