/*
 * Groups the ad settings by kind: common settings, the reward, patch, draw and open configs, the
 * floating entry and one interstitial source. The reward config is held in the field named reword
 * and read through getReword.
 */
package com.cy.hengyou.bean.advert;

import java.io.Serializable;

public class AdvertConfigList implements Serializable {
    public CommonConfigBean common;
    public RewardConfigBean reword;
    public PatchConfigBean patch;
    public DrawConfigBean drawing;
    public OpenConfigBean open;
    public FloatConfig floating_setting;
    public AdvertConfigBean interstitial;
    public CommonConfigBean getCommon() { return common; }
    public RewardConfigBean getReword() { return reword; }
    public PatchConfigBean getPatch() { return patch; }
    public DrawConfigBean getDrawing() { return drawing; }
    public OpenConfigBean getOpen() { return open; }
    public FloatConfig getFloating_setting() { return floating_setting; }
    public AdvertConfigBean getInterstitial() { return interstitial; }
}
