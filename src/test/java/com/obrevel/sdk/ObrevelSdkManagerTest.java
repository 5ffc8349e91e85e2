/*
 * Exercises the task-wall SDK end to end against the server that SdkServerTestBase starts. The
 * tests cover three flows: launching the home screen and searching tasks; following a task from
 * its detail page, through a package-added broadcast, to the ongoing list; and reporting package
 * removals only when the package stays gone after a delay. Each test initialises the SDK with
 * "app1" on a fresh bare host activity. Results are read from the activities' fields and from
 * server.log, the server's record of every request.
 */
package com.obrevel.sdk;

import static com.cy.hengyou.testing.ServerTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.obrevel.sdk.cpl_search.SearchCPLActivity;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.http.OnResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lib.sdk.core.install.InstallRecordStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ObrevelSdkManagerTest extends SdkServerTestBase {
    /**
     * A plain activity used only as the context from which SDK screens are launched; it is rebuilt
     * before each test.
     */
    Activity host;

    @Before
    public void setUp() {
        ObrevelSdkManager.init(RuntimeEnvironment.getApplication(), "app1");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void launchListsTheUsersTasksAndSearchFindsExactNamesFirst() {
        ObrevelSdkManager.launch(host, "u1", "pw");
        Intent next = shadowOf(host).getNextStartedActivity();
        SDKHomeActivity home = Robolectric.buildActivity(SDKHomeActivity.class, next).setup().get();
        // The home list fills after setup, so it is awaited; the three tasks are all that the
        // server serves.
        await(() -> home.tasks.size() == 3);
        // The user key passed to launch must reach the server as user_key.
        assertTrue(server.log.toString().contains("user_key=u1"));

        home.findViewById(R.id.btn_search).performClick();
        SearchCPLActivity search = Robolectric.buildActivity(SearchCPLActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // For "Farm", the exact name must rank before "Star Farm", which only contains it, and no
        // third task may match.
        search.searchInput.setText("Farm");
        search.searchButton.performClick();
        assertEquals("Farm", search.matchedTasks.get(0).app_name);
        assertEquals("Star Farm", search.matchedTasks.get(1).app_name);
        assertEquals(2, search.matchedTasks.size());

        // A query matching nothing shows the empty view, and the history then has two children
        // after the two searches.
        search.searchInput.setText("survey");
        search.searchButton.performClick();
        assertEquals(View.VISIBLE, search.emptyView.getVisibility());
        assertEquals(2, search.historyContainer.getChildCount());
    }

    @Test
    public void installingADownloadedTaskAppMakesItOngoing() {
        // The intent is only checked to be non-null; the flow below starts from
        // CPLTaskDetailsActivity.start with task id 1.
        Intent hall = com.obrevel.sdk.home_page.SDKHomeActivity.buildIntent(host, "u2", "pw");
        assertTrue(hall != null);
        CPLTaskDetailsActivity.start(host, "1");
        CPLTaskDetailsActivity detail = Robolectric.buildActivity(CPLTaskDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> detail.task != null);
        detail.findViewById(R.id.btn_action).performClick();
        // The action button must open the task's down_url directly as the started intent's data.
        assertEquals(detail.task.down_url, shadowOf(detail).getNextStartedActivity().getDataString());

        // com.example.farm is task 1's package, so this broadcast is the install that must be
        // reported as obrevel/task/installed.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.farm")));
        await(() -> server.log.toString().contains("obrevel/task/installed"));
        // Once the install is reported, no install record may remain for the package.
        assertNull(InstallRecordStore.getInstance().find("com.example.farm"));

        List<TaskBean> ongoing = new ArrayList<>();
        // Only onSuccess is overridden; the list fills when the callback runs, so the test polls
        // until it is non-empty.
        ObrevelSdkManager.getListCplOngoing(host, "u2", "pw", new OnResult<List<TaskBean>>() {
            @Override
            public void onSuccess(List<TaskBean> data) {
                ongoing.addAll(data);
            }
        });
        await(() -> !ongoing.isEmpty());
        // Task 1 is ongoing for u2 because its install was reported above.
        assertEquals("1", ongoing.get(0).task_id);
    }

    @Test
    public void aRemovedAppIsReportedOnlyWhenItIsStillGoneAfterTheDelay() {
        // The returned intent is not used; the call is made before any removal broadcast.
        SDKHomeActivity.buildIntent(host, "u4", "pw");
        // There are three cases: "gone" stays removed, "updated" is removed with EXTRA_REPLACING
        // set, and "back" is installed again before the delay ends.
        removed("com.example.gone", false);
        removed("com.example.updated", true);
        removed("com.example.back", false);
        PackageInfo back = new PackageInfo();
        back.packageName = "com.example.back";
        shadowOf(host.getPackageManager()).installPackage(back);
        // Six seconds of main-looper time must cover the delay before removals are checked; only
        // "gone" may then be reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> uninstallReported("com.example.gone"));
        // Without this pause, the two assertFalse checks could pass only because a later report
        // had not arrived yet.
        pause();
        assertFalse(uninstallReported("com.example.updated"));
        assertFalse(uninstallReported("com.example.back"));
    }

    /**
     * A report counts when a logged request starts with obrevel/app/uninstall and its text
     * contains the package name.
     */
    private static boolean uninstallReported(String pkg) {
        return server.log.stream().anyMatch(e -> e.startsWith("obrevel/app/uninstall") && e.contains(pkg));
    }

    /** Lets a report that would follow the first one reach the server. */
    private static void pause() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Sends ACTION_PACKAGE_REMOVED with a package: data URI; EXTRA_REPLACING true is how Android
     * marks a removal that is part of an update.
     */
    private static void removed(String pkg, boolean replacing) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg))
                .putExtra(Intent.EXTRA_REPLACING, replacing));
    }
}
