// Stand-in for the Aliyun short-video recorder's settings screen (camera recording is not rebuilt): says so and goes back.
package com.cy.hengyou.ui.record;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AlivcRecordSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Recording is not available here (" + getIntent().getStringExtra("entrance") + ")");
        setContentView(text);
    }
}
