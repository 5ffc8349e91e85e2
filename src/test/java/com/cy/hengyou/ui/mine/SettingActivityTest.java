/*
 * Runs three screens in one test, with no server. Each SettingActivity row must start its page.
 * AboutActivity must copy its support address with a toast and open MineH5Activity.
 * PrivacyManagementActivity must show camera granted and phone not, then open the system
 * app-details page for the package.
 */
package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.cy.hengyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings: its rows open the account, privacy, blacklist and about pages; About copies the support address; privacy shows the grants. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void settingsRowsAboutAndPrivacy() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // rows and pages go in pairs, and each click consumes the intent it started.
        int[] rows = {R.id.ll_setting_account, R.id.ll_setting_privacy, R.id.ll_setting_black, R.id.ll_setting_about};
        Class<?>[] pages = {AccountManagement.class, PrivacyManagementActivity.class, BlackListActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.llToEmail).performClick();
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read back as the first item of the clipboard's primary clip.
        assertEquals("support@mail.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.llToUpdate).performClick();
        about.findViewById(R.id.llToCD).performClick();
        assertEquals(MineH5Activity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        Utils.init(RuntimeEnvironment.getApplication()); // PermissionUtils keeps the first application it found; a test's is new
        // Only CAMERA is granted, so the phone row must read 未开启.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PrivacyManagementActivity privacy = Robolectric.buildActivity(PrivacyManagementActivity.class).setup().get();
        assertEquals("已开启", ((TextView) privacy.findViewById(R.id.tv_camera)).getText().toString());
        assertEquals("未开启", ((TextView) privacy.findViewById(R.id.tv_phone)).getText().toString());
        // The intent built here carries the data the privacy screen is expected to send: package:
        // plus the app's package name.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + privacy.getPackageName()));
        ResolveInfo system = new ResolveInfo();
        system.activityInfo = new ActivityInfo();
        system.activityInfo.packageName = "com.android.settings";
        system.activityInfo.name = "AppDetails";
        // Registering a settings activity for this intent lets the package manager resolve it in
        // the test.
        shadowOf(privacy.getPackageManager()).addResolveInfoForIntent(details, system);
        privacy.findViewById(R.id.ll_camera_authority).performClick();
        // Only the data Uri is compared, and the started intent is read from the application.
        assertEquals(details.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }
}
