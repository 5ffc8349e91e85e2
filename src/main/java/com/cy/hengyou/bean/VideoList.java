/*
 * Wraps a settable list of VideoInfo; the list stays null until it is set.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;
import java.util.List;

public class VideoList implements Serializable {
    public List<VideoInfo> dataList;
    public List<VideoInfo> getDataList() { return dataList; }
    public void setDataList(List<VideoInfo> v) { dataList = v; }
}
