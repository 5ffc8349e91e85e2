package com.umeng.message.entity;
// Stand-in for Umeng push: a push message as its JSON body carries it (read with Gson).

import java.util.Map;

public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    public String after_open;
    public String activity;
    public String url;
    public String custom;
    public Map<String, String> extra;
}
