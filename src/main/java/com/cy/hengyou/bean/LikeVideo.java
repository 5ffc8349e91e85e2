/*
 * A BaseData whose payload is a list of liked entries, each with an int id and two VideoInfo
 * objects, likable and video.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;
import java.util.List;

public class LikeVideo extends BaseData<List<LikeVideo.DataBean>> {
    public static class DataBean implements Serializable {
        public int likable_id;
        public VideoInfo likable;
        public VideoInfo video;
        public int getLikable_id() { return likable_id; }
        public VideoInfo getLikable() { return likable; }
        public VideoInfo getVideo() { return video; }
    }
}
