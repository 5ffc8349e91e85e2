package com.cy.hengyou.advert.coral.recorder;

/**
 * The kinds of Coral ad dialogs.
 */
public enum ADType {
    CoralDownload
}
