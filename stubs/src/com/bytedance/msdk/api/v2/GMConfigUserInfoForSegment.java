package com.bytedance.msdk.api.v2;

// Stand-in for GroMore's GMConfigUserInfoForSegment: the user segment sent with the config.
import java.util.Map;

public class GMConfigUserInfoForSegment {
    public void setUserId(String s) {}
    public void setGender(String s) {}
    public void setChannel(String s) {}
    public void setSubChannel(String s) {}
    public void setAge(int a) {}
    public void setUserValueGroup(String s) {}
    public void setCustomInfos(Map<String, String> m) {}
}
