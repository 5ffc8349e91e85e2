package com.cy.hengyou.bean.advert;

import java.io.Serializable;
import java.util.List;

public class RewardConfigBean implements Serializable {
    public List<AdvertConfigBean> list;
    public int indexChest;
    public int indexComment;
    public List<AdvertConfigBean> getList() { return list; }
    public int getIndexChest() { return indexChest; }
    public void setIndexChest(int v) { indexChest = v; }
    public int getIndexComment() { return indexComment; }
    public void setIndexComment(int v) { indexComment = v; }
    public AdvertConfigBean getConfigByType(String type) { if (list != null) for (AdvertConfigBean b : list) if (type != null && type.equals(b.type)) return b; return null; }
    public AdvertConfigBean getSuperConfigBean() { return getConfigByType("super"); }
    /** A random pangle slot, or null when there is none. */
    public AdvertConfigBean getRandomPangle() { List<AdvertConfigBean> p = new java.util.ArrayList<>(); if (list != null) for (AdvertConfigBean b : list) if ("pangle".equals(b.source)) p.add(b); return p.isEmpty() ? null : p.get(new java.util.Random().nextInt(p.size())); }
}
