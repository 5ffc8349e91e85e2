package com.cy.hengyou.ui;

import com.cy.hengyou.ui.gift.H5Activity;

/** The wallet page ("money" extra), opened for a result by the web tabs. */
public class MyH5Money extends H5Activity {
}
