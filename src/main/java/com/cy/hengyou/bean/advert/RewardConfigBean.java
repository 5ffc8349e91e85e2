/*
 * Picks reward ad sources. chest and comment are taken in turn by their saved indexes,
 * super_config always gives its first entry, and the two pangle lists are picked at random.
 */
package com.cy.hengyou.bean.advert;

import java.io.Serializable;

public class RewardConfigBean implements Serializable {
    /** super_config serves showRewardAd; chest the BUBBLE type and comment every other type, each in turn; pangle the GroMore slots. */
    public java.util.List<AdvertConfigBean> super_config, chest, comment, pangle, pangle_add;
    public int indexChest;
    public int indexComment;
    public int getIndexChest() { return indexChest; }
    public void setIndexChest(int v) { indexChest = v; }
    public int getIndexComment() { return indexComment; }
    public void setIndexComment(int v) { indexComment = v; }
    public AdvertConfigBean getSuperConfigBean() { return AdvertConfigBean.at(super_config, 0); }
    public AdvertConfigBean getConfigByType(String type) {
        // The current entry is returned and its index moves on, even when the list is null or
        // empty.
        return "BUBBLE".equals(type) ? AdvertConfigBean.at(chest, indexChest++) : AdvertConfigBean.at(comment, indexComment++);
    }
    /**
     * A fresh Random draws 0 to 65535, and floorMod then folds the draw into the list's size; with
     * 3 entries, a draw of 7 gives entry 1.
     */
    public AdvertConfigBean getRandomPangle() { return AdvertConfigBean.at(pangle, new java.util.Random().nextInt(1 << 16)); }
    public AdvertConfigBean getRandomPangleAdd() { return AdvertConfigBean.at(pangle_add, new java.util.Random().nextInt(1 << 16)); }
}
