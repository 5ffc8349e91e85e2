/*
 * One video: its id and user id, url, description, avatar, creation time, praise count and its
 * author as a nested User. Only some fields have getters, so url, description and user_id must be
 * read as public fields.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    public int id, user_id;
    public String url, description;
    public String avatar;
    public String created_time;
    public int praise_count;
    public User user;
    public int getId() { return id; }
    public String getAvatar() { return avatar; }
    public String getCreated_time() { return created_time; }
    public int getPraise_count() { return praise_count; }
    public User getUser() { return user; }
    public static class User implements Serializable {
        public int id;
        public String name;
        public String avatar;
        public String signature;
        /**
         * follow_status is an int with no getter, so it is read through the field directly.
         */
        public int follow_status;
        public int getId() { return id; }
        public String getName() { return name; }
        public String getAvatar() { return avatar; }
        public String getSignature() { return signature; }
    }
}
