/*
 * A BaseData whose payload is a list of message entries. Each entry has an id, a time text and a
 * data object. The data object's news part carries the video id, the type, the display text and
 * type label, and the user avatar, user name and video avatar to show. Reaching a value goes from
 * entry to DateBean to NewsBean, and any link in that chain may be null if it was never set, so
 * readers must check each step.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;
import java.util.List;

public class MessageLoveList extends BaseData<List<MessageLoveList.DataBean>> {
    public static class DataBean implements Serializable {
        public int id;
        public String time;
        public DateBean data;
        public int getId() { return id; }
        public String getTime() { return time; }
        public DateBean getData() { return data; }
        public static class DateBean implements Serializable {
            public NewsBean news;
            public NewsBean getNews() { return news; }
            public static class NewsBean implements Serializable {
                /**
                 * video_id is kept as text here, unlike the int id in VideoInfo.
                 */
                public String video_id;
                public String type;
                public String showContent;
                public String showTypeText;
                public String user_avatar;
                public String user_name;
                public String video_avatar;
                public String getVideo_id() { return video_id; }
                public String getType() { return type; }
                public String getShowContent() { return showContent; }
                public String getShowTypeText() { return showTypeText; }
                public String getUser_avatar() { return user_avatar; }
                public String getUser_name() { return user_name; }
                public String getVideo_avatar() { return video_avatar; }
            }
        }
    }
}
