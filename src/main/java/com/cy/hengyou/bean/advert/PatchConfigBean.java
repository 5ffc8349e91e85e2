/*
 * Picks patch ad sources in turn from two lists, common and reword, each with its own saved index.
 */
package com.cy.hengyou.bean.advert;

import java.io.Serializable;

public class PatchConfigBean implements Serializable {
    /** reword serves the reward popups (native_encourage), common every other popup, each in turn. */
    public java.util.List<AdvertConfigBean> common, reword;
    public int indexCommon;
    public int indexReword;
    public int getIndexCommon() { return indexCommon; }
    public void setIndexCommon(int v) { indexCommon = v; }
    public int getIndexReword() { return indexReword; }
    public void setIndexReword(int v) { indexReword = v; }
    public AdvertConfigBean getConfigByType(String type) {
        // The post-increment returns the current entry and then advances the index. With 2 sources
        // and indexCommon at 0, three calls give entries 0, 1, 0. A null or empty list gives null
        // but still advances its index.
        return "native_encourage".equals(type) ? AdvertConfigBean.at(reword, indexReword++) : AdvertConfigBean.at(common, indexCommon++);
    }
}
