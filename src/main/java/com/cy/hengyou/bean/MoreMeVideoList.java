/*
 * Wraps a settable list of ListVideo.DataBean entries; the list stays null until setDataList is
 * called or a value is filled in.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;
import java.util.List;

public class MoreMeVideoList implements Serializable {
    public List<ListVideo.DataBean> dataList;
    public List<ListVideo.DataBean> getDataList() { return dataList; }
    public void setDataList(List<ListVideo.DataBean> v) { dataList = v; }
}
