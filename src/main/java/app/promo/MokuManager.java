/*
 * Asks for storage and phone-state permissions, then starts the Moku SDK with a MokuOptions bundle
 * of identity, credential and styling values. requestPermissionsAndStart hands off to startMokuSdk
 * only when the permission request reports granted. Otherwise, and also when the SDK throws
 * MokuException, the user sees a short toast.
 */
package app.promo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.cy.hengyou.ShuaApplication;
import com.fendasz.moku.planet.entity.MokuOptions;
import com.fendasz.moku.planet.exception.MokuException;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.api.UserManager;

/**
 * Moku SDK 管理类
 * 用于处理 Moku 相关功能
 */
public class MokuManager {
    
    public static MokuManager instance;
    
    public static MokuManager getInstance() {
        if (instance == null) {
            synchronized (MokuManager.class) {
                if (instance == null) {
                    instance = new MokuManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 请求存储和Phone权限并启动 Moku SDK
     *
     * @param fragmentActivity Fragment所在的Activity
     * @param context 上下文
     */
    @SuppressLint("CheckResult")
    public void requestPermissionsAndStart(FragmentActivity fragmentActivity, Context context) {
        // The Disposable returned by subscribe is discarded, which is why the CheckResult lint
        // warning is suppressed. RxPermissions.request emits a single true only when all three
        // permissions are granted.
        new RxPermissions(fragmentActivity)
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE

                )
                .subscribe(granted -> {
                    if (granted) {
                        // Passes the separate context argument, which startMokuSdk uses only for
                        // its failure toast.
                        startMokuSdk(context);
                    } else {
                        Toast.makeText(fragmentActivity, "打开权限，才能领取高额奖励~", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private boolean canResolveIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        // True when at least one activity matches the intent under MATCH_DEFAULT_ONLY; zero
        // matches gives false.
        return pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
    
    public void startMokuSdk(Context context) {
        // 获取用户ID，为空时使用备用标识
        String userId = UserManager.getInstance().getUserId();
        // TextUtils.isEmpty covers both null and "", so either one falls back to the device id.
        if (TextUtils.isEmpty(userId)) {
            userId = ShuaApplication.deviceId;
        }
        String oaid = ShuaApplication.oaid;
        
        MokuOptions options = new MokuOptions();

        options.putString("userId", userId);    // 用户唯一标识
        options.putString("appId", "YOUR_MOKU_APP_ID");      // 开发者APP ID
        options.putString("appSecret", "YOUR_MOKU_APP_SECRET"); // 开发者APP密钥
        options.putString("oaid", oaid);      // OAID
        options.putString("imei", ShuaApplication.imei);      // IMEI

        // Tab样式
        options.putInteger("cutInType", 0);

        // 头部标题文案
        options.putString("titleText", "高额奖励");
        // 标题颜色
        options.putString("titleColor", "#AEC7B1");
        // 状态栏颜色
        options.putString("statusBarColor", "#AEC7B1");
        // tab指示线条背景颜色
        options.putString("tabIndicatorColor", "#AEC7B1");
        // 标题返回按钮颜色
        options.putString("titleBackColor", "#ffffff");
        // 头部标题文字颜色
        options.putString("titleTextColor", "#ffffff");
        // tab未选中文字颜色
        options.putString("tabTextColor", "#D2E5CF");
        // tab选中文字颜色
        options.putString("tabSelectedTextColor", "#AEC7B1");
        // tab背景颜色
        options.putString("tabBackgroundColor", "#ffffff");

        // 微信APP ID
        options.putString("wxAppId", "YOUR_WX_APP_ID");

        try {
            // The SDK starts with the application context, not the caller's context. Only
            // MokuException is caught, so any other runtime exception from startSdk reaches the
            // caller.
            MokuHelper.startSdk(ShuaApplication.getContext(), options);
        } catch (MokuException e) {
            e.printStackTrace();
            Toast.makeText(context, "启动失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
