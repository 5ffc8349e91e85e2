/*
 * Wraps a settable list of LikeVideo.DataBean entries; the list stays null until setDataList is
 * called or a value is filled in.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;
import java.util.List;

public class MeLikeVideoList implements Serializable {
    public List<LikeVideo.DataBean> dataList;
    public List<LikeVideo.DataBean> getDataList() { return dataList; }
    public void setDataList(List<LikeVideo.DataBean> v) { dataList = v; }
}
