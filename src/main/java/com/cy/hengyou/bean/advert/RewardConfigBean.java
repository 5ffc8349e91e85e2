package com.cy.hengyou.bean.advert;

import java.io.Serializable;

public class RewardConfigBean implements Serializable {
    public int indexChest;
    public int indexComment;
    public int getIndexChest() { return indexChest; }
    public void setIndexChest(int v) { indexChest = v; }
    public int getIndexComment() { return indexComment; }
    public void setIndexComment(int v) { indexComment = v; }
}
