/*
 * Four ints, type, open_id, video_id and user_id, each with a getter and setter. Callers can build
 * one through the default constructor and fill it field by field.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class ExtraBean implements Serializable {
    public int type;
    public int open_id;
    public int video_id;
    public int user_id;
    public int getType() { return type; }
    public void setType(int v) { type = v; }
    public int getOpen_id() { return open_id; }
    public void setOpen_id(int v) { open_id = v; }
    public int getVideo_id() { return video_id; }
    public void setVideo_id(int v) { video_id = v; }
    public int getUser_id() { return user_id; }
    public void setUser_id(int v) { user_id = v; }
}
