/*
 * Shows the about screen: a toolbar with a fixed title, the current version name, and three rows
 * handled by one click listener. The rows open the official site in MineH5Activity, copy a support
 * email address to the clipboard and confirm with a toast, or start an upgrade check through Beta.
 */
package com.cy.hengyou.ui.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cy.hengyou.R;
import com.cy.hengyou.base.BaseActivity;
import com.tencent.bugly.beta.Beta;

import app.api.AppConfig;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public TextView titleView;
    public LinearLayout cdLayout;
    public LinearLayout emailLayout;
    public LinearLayout updateLayout;
    public TextView versionText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }


    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tv_title);
        // The toolbar title is left empty because the custom title view is filled on the next
        // line.
        setupToolbar(toolbar, true, "");
        titleView.setText("关于亨优");
        versionText = findViewById(R.id.tvVersion1);
        cdLayout = findViewById(R.id.llToCD);
        emailLayout = findViewById(R.id.llToEmail);
        updateLayout = findViewById(R.id.llToUpdate);
        cdLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        // The version name comes from the base activity's getVersionName.
        versionText.setText("当前版本：" + getVersionName());

    }


    @Override
    public void onClick(View v) {
        // The switch matches on the id of the clicked row; any other view falls through to default
        // and is ignored.
        switch (v.getId()) {
            case R.id.llToCD:
        // The site domain is passed under the extra key "money", together with the page title.
        startActivity(new Intent(AboutActivity.this,MineH5Activity.class).putExtra("money", AppConfig.domain).putExtra("title","亨优官网"));

                break;
            case R.id.llToEmail:
                copyToClipboard("support@mail.example");
                Toast.makeText(this,"复制成功",Toast.LENGTH_SHORT).show();
                break;
            case R.id.llToUpdate:
                // The Beta upgrade library checks for a newer release and handles any prompt
                // itself.
                Beta.checkUpgrade();
                break;
            default:
                break;
        }
    }

    private void copyToClipboard(String p) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and replaces whatever the primary clip held before.
        cmb.setPrimaryClip(ClipData.newPlainText(null, p));
    }
}
