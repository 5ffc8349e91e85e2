package com.cy.hengyou.bean.comment;

import java.io.Serializable;

public class VideoCommentEntity implements Serializable {
    public String id;
    public String content;
    public String getId() { return id; }
    public String getContent() { return content; }
}
