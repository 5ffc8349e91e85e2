/*
 * One page of comments: the list in data plus a meta object. The meta object's nested meta holds a
 * top comment and the hot comments. Reaching them takes getMeta().getMeta(), and either level may
 * be null.
 */
package com.cy.hengyou.bean.comment;

import java.io.Serializable;
import java.util.List;

public class CommentListEntity implements Serializable {
    public Meta meta;
    public List<CommentEntity> data;
    public Meta getMeta() { return meta; }
    public List<CommentEntity> getData() { return data; }
    public static class Meta implements Serializable {
        public Meta2 meta;
        public Meta2 getMeta() { return meta; }
    }
    public static class Meta2 implements Serializable {
        public CommentEntity top_comment;
        public List<CommentEntity> hots_comment;
        public CommentEntity getTop_comment() { return top_comment; }
        public List<CommentEntity> getHots_comment() { return hots_comment; }
    }
}
