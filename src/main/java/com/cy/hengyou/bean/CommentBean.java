/*
 * A BaseData reply whose data is a list of comments. Each DataBean has an id, content, creation
 * time text and author, plus a list of ReplysBean replies. A ReplysBean has the same four fields
 * but no replies list of its own, so threads nest only one level deep.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean extends BaseData<List<CommentBean.DataBean>> {
    public static class DataBean implements Serializable {
        public int id;
        public String content;
        public String created_time;
        public VideoInfo.User user;
        public List<ReplysBean> replys;
        public int getId() { return id; }
        public String getContent() { return content; }
        public String getCreated_time() { return created_time; }
        public VideoInfo.User getUser() { return user; }
        public List<ReplysBean> getReplys() { return replys; }
        public static class ReplysBean implements Serializable {
            public int id;
            public String content;
            public String created_time;
            public VideoInfo.User user;
            public int getId() { return id; }
            public String getContent() { return content; }
            public String getCreated_time() { return created_time; }
            public VideoInfo.User getUser() { return user; }
        }
    }
}
