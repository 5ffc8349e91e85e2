/*
 * Shows one task, fetched from the server by the id in the launching intent, and sets its action
 * button to open or download. start stores the id under task_id, and onCreate reads it back and
 * calls task/detail through SdkHolder.call. The result is posted to the main thread, where it
 * fills the views and the task field. onClick runs onAction only once that field is set, so a tap
 * before the detail arrives, or after it failed, does nothing. Subclasses change the button
 * through actionText and onAction.
 */
package com.obrevel.sdk.cpl_task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.http.OnResult;

import lib.sdk.core.config.SdkHolder;
import lib.sdk.core.install.InstallRecord;
import lib.sdk.core.install.InstallRecordStore;
import ui.core.module.base.BaseActivity;

/** A CPL (install and play) task: its details, then download or open its app. */
public class CPLTaskDetailsActivity extends BaseActivity {
    /**
     * Null until task/detail succeeds; onClick checks it before calling onAction.
     */
    public TaskBean task;

    public static void start(Activity activity, String taskId) {
        activity.startActivity(new Intent(activity, CPLTaskDetailsActivity.class).putExtra("task_id", taskId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_task_detail);
        SdkHolder.call("task/detail", SdkHolder.params("task_id", getIntent().getStringExtra("task_id")), false, TaskBean.class,
                new OnResult<TaskBean>() {
                    @Override
                    public void onSuccess(TaskBean data) {
                        task = data;
                        ((TextView) findViewById(R.id.tv_name)).setText(data.app_name);
                        ((TextView) findViewById(R.id.tv_reward)).setText(data.reward);
                        ((TextView) findViewById(R.id.tv_desc)).setText(data.desc);
                        ((TextView) findViewById(R.id.btn_action)).setText(actionText(data));
                    }

                    @Override
                    public void onFailure(String message) {
                        SdkHolder.showMessage(message);
                    }
                });
    }

    protected int actionText(TaskBean data) {
        // A launch intent exists only for an installed package with a launcher activity, so the
        // same test decides the button label here and the branch in onAction.
        return getPackageManager().getLaunchIntentForPackage(data.package_name) != null ? R.string.obrevel_open : R.string.obrevel_download;
    }

    /** Opens the installed app, or downloads it and waits for its install (AppInstallReceiver reports it). */
    protected void onAction(TaskBean data) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(data.package_name);
        if (launch != null) {
            startActivity(launch);
            return;
        }
        // Stored before the download is opened, so the record of app name, package and task id
        // already exists when the install happens.
        InstallRecordStore.getInstance().add(new InstallRecord(data.app_name, data.package_name, data.task_id, null));
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.down_url)));
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_finish) {
            finish();
        } else if (view.getId() == R.id.btn_action && task != null) {
            onAction(task);
        }
    }
}
