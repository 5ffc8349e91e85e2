/*
 * Wraps a list of NoticeBean entries; it has no setter, only the public field.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeList implements Serializable {
    public List<NoticeBean> dataList;
    public List<NoticeBean> getDataList() { return dataList; }
}
