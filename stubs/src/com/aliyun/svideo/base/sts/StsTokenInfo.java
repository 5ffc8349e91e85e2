package com.aliyun.svideo.base.sts;
// Stand-in for the Aliyun short-video module: STS credentials held for uploads.

public class StsTokenInfo {
    private String accessKeyId, accessKeySecret, securityToken, expiration, region;

    public String getAccessKeyId() { return accessKeyId; }
    public void setAccessKeyId(String v) { accessKeyId = v; }
    public String getAccessKeySecret() { return accessKeySecret; }
    public void setAccessKeySecret(String v) { accessKeySecret = v; }
    public String getSecurityToken() { return securityToken; }
    public void setSecurityToken(String v) { securityToken = v; }
    public String getExpiration() { return expiration; }
    public void setExpiration(String v) { expiration = v; }
    public String getRegion() { return region; }
    public void setRegion(String v) { region = v; }
}
