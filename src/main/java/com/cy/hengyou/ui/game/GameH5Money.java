/*
 * Web page activity that reports RESULT_OK to its caller as soon as it is created, whatever the
 * page then does.
 */
package com.cy.hengyou.ui.game;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cy.hengyou.ui.gift.H5Activity;

public class GameH5Money extends H5Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
    }
}
