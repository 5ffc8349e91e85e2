/*
 * One comment or reply row for a list adapter. It implements MultiItemEntity, so getItemType gives
 * the adapter the row kind from itemType. The server data (ids, content, time, reply count, first
 * reply, praise state, author and to_user) sits beside helper fields that only the list uses.
 */
package com.cy.hengyou.bean.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cy.hengyou.bean.VideoInfo;

import java.io.Serializable;

/** A comment or reply; itemType (0 comment, 1 reply, 2 "more replies", 3 loading) and the *Helper fields are the list's own. */
public class CommentEntity implements Serializable, MultiItemEntity {
    /**
     * Ids are kept as text, and parentIdHelper starts as an empty string, not null.
     */
    public String id, user_id, content, created_time, parentIdHelper = "";
    public int itemType;
    public int reply_count;
    public boolean isLevel2ReplyHelper;
    public int currentPageHelper;
    /**
     * reply_first nests one CommentEntity, so a comment can carry its first reply inline.
     */
    public CommentEntity reply_first;
    public boolean is_praise_user;
    public int praise_count;
    public VideoInfo.User user, to_user;
    public String getId() { return id; }
    public String getParentIdHelper() { return parentIdHelper; }
    @Override
    public int getItemType() { return itemType; }
    public int getReply_count() { return reply_count; }
    public boolean isIsLevel2ReplyHelper() { return isLevel2ReplyHelper; }
    public int getCurrentPageHelper() { return currentPageHelper; }
    public CommentEntity getReply_first() { return reply_first; }
    public boolean isIs_praise_user() { return is_praise_user; }
    public int getPraise_count() { return praise_count; }
}
