/*
 * Holds one value kept as text; it has the same shape as Reward.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class VoiceReward implements Serializable {
    public String value;
    public String getValue() { return value; }
}
