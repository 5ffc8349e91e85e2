package com.cy.hengyou.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    public int id;
    public String avatar;
    public String created_time;
    public User user;
    public int getId() { return id; }
    public String getAvatar() { return avatar; }
    public String getCreated_time() { return created_time; }
    public User getUser() { return user; }
    public static class User implements Serializable {
        public int id;
        public String name;
        public String avatar;
        public int getId() { return id; }
        public String getName() { return name; }
        public String getAvatar() { return avatar; }
    }
}
