package com.cy.hengyou.ui.repair;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cy.hengyou.R;

/** Shown when the server answers 407: the service is under maintenance. */
public class RepairActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair);
    }
}
