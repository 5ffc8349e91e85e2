package com.cy.hengyou.bean;

import java.io.Serializable;
import java.util.List;

public class MessageCommentList extends BaseData<List<MessageCommentList.DataBean>> {
    public static class DataBean implements Serializable {
        public int id;
        public String news;
        public String time;
        public int getId() { return id; }
        public String getNews() { return news; }
        public String getTime() { return time; }
    }
}
