/*
 * A BaseData whose payload holds one value, kept as text.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class RewardPoint extends BaseData<RewardPoint.DataBean> {
    public static class DataBean implements Serializable {
        public String value;
        public String getValue() { return value; }
    }
}
