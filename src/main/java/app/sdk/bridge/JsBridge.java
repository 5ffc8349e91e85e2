/*
 * Object exposed to WebView JavaScript. Each @JavascriptInterface method is called from page
 * script. Methods that show toasts or start activities post their work with runOnUiThread, except
 * back, which calls finish directly. The query methods compareInstallTime, checkAppInstalled,
 * getDeviceInfo and getSdkVersion answer synchronously to the caller. The activity field is the
 * Context for every action, and handler receives download events from DownloadListener.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.duoyou.task.sdk.PlayGameActivity;
import com.duoyou.task.sdk.WebViewActivity;
import com.duoyou.task.sdk.entity.GameInfo;

import app.sdk.api.SdkManager;

import app.sdk.task.bridge.download.AppInstaller;
import app.sdk.task.bridge.util.DeviceInfo;
import app.sdk.task.bridge.util.PackageUtil;
import app.sdk.task.bridge.util.SdkCore;
import app.sdk.task.bridge.util.ToastUtil;

public class JsBridge {
    public Activity activity;
    /**
     * May be null; DownloadListener then drops all download events for this bridge.
     */
    public Handler handler;

    public JsBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @JavascriptInterface
    public void startApp(final String packageName) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // An empty package name stops after a toast. Otherwise a toast announces the
                // launch, and a second toast follows when launchApp returns false.
                if (TextUtils.isEmpty(packageName)) {
                    ToastUtil.show(JsBridge.this.activity, "");
                    return;
                }
                ToastUtil.show(JsBridge.this.activity, "即将打开应用...");
                AppInstaller.getInstance();
                if (!AppInstaller.launchApp(JsBridge.this.activity, packageName)) {
                    ToastUtil.show(JsBridge.this.activity, "该应用不存在！请稍后再试");
                }
            }
        });
    }

    @JavascriptInterface
    public void uninstallApp(final String packageName) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // ACTION_DELETE with a package: URI opens the system uninstall prompt. There is no
                // empty-name check here, unlike startApp.
                Uri fromParts = Uri.fromParts("package", packageName, null);
                Intent intent = new Intent("android.intent.action.DELETE", fromParts);
                JsBridge.this.activity.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void startKeFu(final String str) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Context context = JsBridge.this.activity;
                String target = str;
                try {
                    if (TextUtils.isEmpty(target)) {
                        target = "";
                    }
                    if (!target.startsWith("")) {
                        target = "mqqwpa://im/chat?chat_type=crm&version=1&src_type=web&web_src=1&wpaType=1&uin=" + target;
                    }
                    // Any failure to start the VIEW intent, such as no app handling the URI, is
                    // caught, printed and answered with a toast.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(target)));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(context, "");
                }
            }
        });
    }

    // Returns 1 when the host app was installed after the given package, otherwise 0.
    @JavascriptInterface
    public int compareInstallTime(String packageName) {
        int result = 0;
        try {
            PackageInfo gameInfo = PackageUtil.getPackageInfo(JsBridge.this.activity, packageName);
            // Missing package info for either app gives 0 instead of an error, as does any
            // exception caught below.
            if (gameInfo == null) {
                return 0;
            }
            long gameInstallTime = gameInfo.firstInstallTime;
            new StringBuilder("install time = gameInstallTime").append(gameInstallTime);
            PackageInfo appInfo = PackageUtil.getPackageInfo(JsBridge.this.activity, JsBridge.this.activity.getApplication().getPackageName());
            if (appInfo == null) {
                return 0;
            }
            long appInstallTime = appInfo.firstInstallTime;
            new StringBuilder("install time =  appInstallTime").append(appInstallTime);
            // Both times must be positive. E.g. a package installed at 1000 with the host at 2000
            // gives 1; equal times give 0.
            if (gameInstallTime > 0 && appInstallTime > 0 && appInstallTime > gameInstallTime) {
                result = 1;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @JavascriptInterface
    public void downloadAndInstall(String url, String fileName) {
        // The DownloadTask itself only starts the download through AppInstaller; progress then
        // flows to handler.
        activity.runOnUiThread(new DownloadTask(this, url, fileName));
    }

    @JavascriptInterface
    public int checkAppInstalled(String packageName) {
        // Reported as int, 1 when installed and 0 otherwise, so the page script gets a plain
        // number.
        return PackageUtil.isInstalled(activity, packageName) ? 1 : 0;
    }

    @JavascriptInterface
    public void jumpAdList(final String uid, final int tabId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Goes through the SdkManager singleton, which forwards to SdkCore.
                SdkManager.getInstance().openAdList(JsBridge.this.activity, uid, tabId);
            }
        });
    }

    @JavascriptInterface
    public void startWebView(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                WebViewActivity.a(JsBridge.this.activity, url);
            }
        });
    }

    @JavascriptInterface
    public void openBrowser(final String url) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.show(JsBridge.this.activity, "传入的地址为空");
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // FLAG_ACTIVITY_NEW_TASK opens the target in its own task. Failures are only
                    // printed here, with no toast, unlike startKeFu.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    JsBridge.this.activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void showToast(final String message) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ToastUtil.show(JsBridge.this.activity, message);
            }
        });
    }

    @JavascriptInterface
    public void playGameWithUrl(final String json) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                new StringBuilder("json = ").append(json);
                ToastUtil.showLong(JsBridge.this.activity, "开始试玩游戏");
                PlayGameActivity.a(JsBridge.this.activity, GameInfo.builder(json));
            }
        });
    }

    @JavascriptInterface
    public void back() {
        try {
            // Runs on the calling thread rather than via runOnUiThread; any exception from finish
            // is printed and ignored.
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        // DeviceInfo's string for this activity goes straight back to the page.
        return DeviceInfo.getInfo(this.activity);
    }

    @JavascriptInterface
    public String getSdkVersion() {
        return SdkCore.getInstance().getVersion();
    }

}
