/*
 * Handles package add and remove broadcasts, and does nothing until SdkHolder.instance exists. It
 * extracts the package name from the intent data. A fresh install is reported and recorded. A
 * removal schedules an UninstallCallback five seconds later. Both are skipped when EXTRA_REPLACING
 * marks an update. If InstallRecordStore holds a record for the package, an add reports the
 * install result, clears the record, deletes the file at its filePath and may set installedNumber.
 * A removal runs PackageRemovedTask on the config executor. The record is then dropped. Any
 * Throwable is caught and printed.
 */
package com.obrevel.sdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import lib.sdk.core.config.SdkBase;
import lib.sdk.core.config.SdkConfig2;
import lib.sdk.core.config.SdkHolder;
import lib.sdk.core.util.CommonUtils;
import lib.sdk.core.install.InstallRecord;
import lib.sdk.core.install.InstallRecordStore;
import lib.sdk.core.install.UninstallCallback;
import lib.sdk.core.stats.InstallStats;
import lib.sdk.core.stats.PackageRemovedTask;
import lib.sdk.core.scheduler.DelayedTask;

import java.io.File;

/**
 * 应用安卸载的处理
 * <p>
 * 参考：
 * 1. 手机更新升级时 会有一个ACTION_PACKAGE_REMOVED事件，通过Intent.EXTRA_REPLACING为true判断所删除包是否正在被更新
 */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            if(SdkHolder.instance==null){
                return;
            }
            String action = intent.getAction();
            String dataString = intent.getDataString();

            final String packageName;
            if (!TextUtils.isEmpty(dataString)) {
                // Example: "package:com.example.app" gives pos 0, and 8 is less than the length,
                // so substring(8) yields "com.example.app". Without the prefix, or with nothing
                // after it, the whole string is kept; null stays null.
                int pos = dataString.indexOf("package:");
                if (pos >= 0 && (pos + 8) < dataString.length()) {
                    packageName = dataString.substring(pos + 8);//截取包名
                } else {
                    packageName = dataString;
                }
            } else {
                packageName = dataString;
            }

            boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                if (!isReplacing) {
                    SdkHolder.reportInstall(packageName);
                    SdkHolder.recordInstall(packageName, "");
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                if (!isReplacing) {
                    // The uninstall callback is delayed by 5000 ms and keyed by the package name.
                    DelayedTask task = new DelayedTask(packageName, 5000L, new UninstallCallback(packageName));
                    SdkHolder.schedule(task);
                }
            }

            // 处理已记录的安装任务
            InstallRecord record = InstallRecordStore.getInstance().find(packageName);
            // A replace broadcast, or an add or remove during an update, matches neither inner
            // branch, but the record is still removed below.
            if (record != null) {
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    String appName = record.appName;
                    SdkHolder.reportInstallResult(record.packageName, record.trackingId,"");
                    record.clear();
                    if(!CommonUtils.isEmpty(record.filePath)){
                        File file = new File(record.filePath);
                        if(file.exists()){
                            file.delete();
                        }
                    }
                    // Runs only when the record's installedPackage differs from the host app's
                    // package name and the counter is still 0. The counter therefore only moves
                    // from 0 to 1, in memory and under the installedNumber preference.
                    if (!((SdkConfig2)SdkHolder.instance).context.getPackageName().equals(record.installedPackage) && InstallStats.installedNumber == 0) {
                        InstallStats.installedNumber = 1;

                        PreferenceManager
                                .getDefaultSharedPreferences(((SdkConfig2)SdkHolder.instance).context)
                                .edit()
                                .putInt("installedNumber", 1)
                                .apply();
                    }
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    if (!isReplacing) {
                        // Uses the package name stored in the record rather than the one parsed
                        // from the intent.
                        final String uninstallPackageName = record.packageName;
                        SdkBase sdk = SdkHolder.instance;
                        if(sdk!=null) {
                            ((SdkConfig2) sdk).getExecutor().execute(new PackageRemovedTask(this, uninstallPackageName));
                        }
                    }
                }
                // Runs for every action once a record matched, so later broadcasts for this
                // package no longer find this record.
                InstallRecordStore.getInstance().remove(record);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
