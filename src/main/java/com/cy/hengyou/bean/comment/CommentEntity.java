package com.cy.hengyou.bean.comment;

import java.io.Serializable;

public class CommentEntity implements Serializable {
    public String id;
    public String parentIdHelper;
    public int itemType;
    public int reply_count;
    public boolean isLevel2ReplyHelper;
    public int currentPageHelper;
    public CommentEntity reply_first;
    public boolean is_praise_user;
    public int praise_count;
    public String getId() { return id; }
    public String getParentIdHelper() { return parentIdHelper; }
    public int getItemType() { return itemType; }
    public int getReply_count() { return reply_count; }
    public boolean isIsLevel2ReplyHelper() { return isLevel2ReplyHelper; }
    public int getCurrentPageHelper() { return currentPageHelper; }
    public CommentEntity getReply_first() { return reply_first; }
    public boolean isIs_praise_user() { return is_praise_user; }
    public int getPraise_count() { return praise_count; }
}
