/*
 * Holds one int reward with its getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class VideoPointInfo implements Serializable {
    public int reward;
    public int getReward() { return reward; }
}
