package com.cy.hengyou.bean;

import java.io.Serializable;
import java.util.List;

public class ListVideo extends BaseData<List<ListVideo.DataBean>> {
    public static class DataBean implements Serializable {
        public int id;
        public String avatar;
        public int praise_count;
        public VideoInfo.User user;
        public int getId() { return id; }
        public String getAvatar() { return avatar; }
        public int getPraise_count() { return praise_count; }
        public VideoInfo.User getUser() { return user; }
    }
}
