package com.cy.hengyou.bean.comment;

/** The comment or reply the server stored, as comment/store and reply/store return it. */
public class VideoCommentEntity extends CommentEntity {
}
