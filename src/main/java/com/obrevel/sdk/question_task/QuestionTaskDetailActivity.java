/*
 * Reuses the CPL detail screen for question tasks. The task/detail load is the same, but the
 * button always reads start and opens down_url in a viewer, with no installed check and no install
 * record.
 */
package com.obrevel.sdk.question_task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.home_page.TaskBean;

/** A CPA (question) task: its details, then its question page. */
public class QuestionTaskDetailActivity extends CPLTaskDetailsActivity {

    public static void start(Activity activity, String taskId) {
        activity.startActivity(new Intent(activity, QuestionTaskDetailActivity.class).putExtra("task_id", taskId));
    }

    @Override
    protected int actionText(TaskBean data) {
        return R.string.obrevel_start;
    }

    @Override
    protected void onAction(TaskBean data) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.down_url)));
    }
}
