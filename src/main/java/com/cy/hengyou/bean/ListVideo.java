/*
 * A BaseData whose payload is a list of entries shaped exactly like VideoInfo.
 */
package com.cy.hengyou.bean;

import java.util.List;

public class ListVideo extends BaseData<List<ListVideo.DataBean>> {
    public static class DataBean extends VideoInfo {
    }
}
