/*
 * A BaseData whose payload holds one url text.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class UpImage extends BaseData<UpImage.DataBean> {
    public static class DataBean implements Serializable {
        public String url;
        public String getUrl() { return url; }
    }
}
