/*
 * Static entry points for the task SDK. init stores an SdkConfig2 in the shared
 * SdkHolder.instance, built from either an explicit appId or the appId saved under
 * obrevel_sdk_appId, and registers an AppInstallReceiver for package broadcasts. The other calls
 * read that holder. disableSection and setExtraParam update it and also persist to preferences.
 * The launch methods open SDKHomeActivity or the detail activities. The list getters run a task
 * runnable on a new thread or post to the config's handler. init must run first; the setters catch
 * the resulting exception and only log it.
 */
package com.obrevel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.annotation.Keep;

import lib.sdk.core.config.SdkConfig2;
import lib.sdk.core.config.SdkHolder;
import lib.sdk.core.tasklist.CpaListPost;
import lib.sdk.core.tasklist.CpaListRunnable;
import lib.sdk.core.tasklist.CpaOngoingPost;
import lib.sdk.core.tasklist.CpaOngoingRunnable;
import lib.sdk.core.tasklist.CplListPost;
import lib.sdk.core.tasklist.CplListRunnable;
import lib.sdk.core.tasklist.CplOngoingPost;
import lib.sdk.core.tasklist.CplOngoingRunnable;
import lib.sdk.core.tasklist.ResultHolder;
import lib.sdk.core.util.CommonUtils;

import com.obrevel.sdk.broadcast.AppInstallReceiver;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

/**
 * 外部接口类
 */
@Keep
public class ObrevelSdkManager {

    public static boolean debug;

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    /**
     * 是否隐藏页面的某个版块
     */
    public static void disableSection(int disabledSection) {
        // With no prior init, SdkHolder.instance is null and the cast-and-assign throws; the catch
        // logs an error, and the value is neither applied nor persisted.
        try {
            ((SdkConfig2) SdkHolder.instance).disabledSection = disabledSection;
            // The value is written both to the in-memory config and to default SharedPreferences,
            // under the config's own context.
            PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) SdkHolder.instance).context)
                    .edit()
                    .putInt("obrevel_sdk_disable_section", ((SdkConfig2) SdkHolder.instance).disabledSection)
                    .apply();
        } catch (Exception e) {
            SdkHolder.logError("初始化异常 请确认是否调用init方法");
        }
    }

    /**
     * 设置工作对象扩充参数
     */
    public static void setExtraParam(String extraParam) {
        // Same pattern as disableSection: without init the assignment throws before anything is
        // stored.
        try {
            ((SdkConfig2) SdkHolder.instance).extraParam = extraParam;
            PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) SdkHolder.instance).context)
                    .edit()
                    .putString("obrevel_sdk_extraParam", extraParam)
                    .apply();
        } catch (Exception e) {
            SdkHolder.logError("初始化异常 请确认是否调用init方法");
        }
    }

    /**
     * 初始化 SDK
     *
     * @param appId SDK 初始化参数
     */
    public static void init(Application application, String appId) {
        // The receiver is registered before the instance exists, and its onReceive returns early
        // while SdkHolder.instance is null. Each call to this overload registers one more
        // receiver.
        registerAppInstallReceiver(application);
        // Replaces any instance created earlier.
        SdkHolder.instance = new SdkConfig2(application, appId);
    }

    /**
     * 初始化
     */
    public static boolean init(Application application) {
        // An existing instance is kept and true is returned without reading preferences. A missing
        // or empty stored appId leaves the instance null and returns false, although a receiver
        // has already been registered.
        if (SdkHolder.instance == null) {
            registerAppInstallReceiver(application);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
            String appId = preferences.getString("obrevel_sdk_appId", null);
            if (!CommonUtils.isEmpty(appId)) {
                SdkHolder.instance = new SdkConfig2(application, appId);
            }
        }
        return SdkHolder.instance != null;
    }

    /**
     * The package data scheme is required because package broadcasts carry package: URIs; a filter
     * without a data scheme would not match them.
     */
    public static void registerAppInstallReceiver(Application application) {
        IntentFilter addFilter = new IntentFilter();
        addFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        addFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        addFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        addFilter.addDataScheme("package");

        BroadcastReceiver receiver = new AppInstallReceiver();
        application.registerReceiver(receiver, addFilter);
    }

    /**
     * 跳转到任务大厅
     * @param userKey 用户标识
     * @param userPassword 用户密码
     */
    public static void launch(Activity activity,String userKey, String userPassword) {
        // buildIntent may return null, in which case nothing is started.
        Intent intent = SDKHomeActivity.buildIntent(activity,userKey, userPassword);
        if(intent!=null) {
            activity.startActivity(intent);
        }
    }



    /**
     * 跳转到任务大厅的任务列表页
     */
    public static void launchMyTask(Activity activity,String userKey,String userPassword) {
        Intent intent = SDKHomeActivity.buildIntent(activity,userKey, userPassword,true);
        activity.startActivity(intent);
    }

    /**
     * 打开对应的cpl任务的详情页
     * @param cplId cpl任务的ID
     */
    public static void launchCplDetail(Activity activity,String cplId){
        // init either reuses the current instance or restores it from the saved appId; the detail
        // page opens only if one results.
        boolean b = init(activity.getApplication());
        if(b){
            CPLTaskDetailsActivity.start(activity,cplId);
        }else{
            Toast.makeText(activity,"init error",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 打开对应的cpa任务的详情页
     * @param cpaId cpa任务的ID
     */
    public static void launchCpaDetail(Activity activity,String cpaId){
        boolean b = init(activity.getApplication());
        if(b){
           QuestionTaskDetailActivity.start(activity,cpaId);
        }else{
            Toast.makeText(activity,"init error",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取正在进行中CPA任务列表
     */
    public static void getListCpaOngoing(Activity activity, String userKey, String userPassword, OnResult onResult) {
        // The built intent is never started; it is used only to choose the path. Non-null means
        // CpaOngoingRunnable runs on a new thread. Null means CpaOngoingPost is posted to the
        // config handler, which needs SdkHolder.instance to be set. Both receive the same new
        // ResultHolder and the caller's OnResult.
        ResultHolder holder = new ResultHolder<>();

        Intent intent = SDKHomeActivity.buildIntent(activity, userKey, userPassword);
        if (intent != null) {
            new Thread(new CpaOngoingRunnable(holder, onResult)).start();
        } else {
            SdkConfig2 config2 = ((SdkConfig2) SdkHolder.instance);
            config2.getHandler().post(new CpaOngoingPost(holder, onResult));
        }
    }


    /**
     * 获取 CPA 任务列表
     */
    public static void getListCpa(Activity activity, String userKey, String userPassword, OnResult onResult) {
        // Same selection as getListCpaOngoing, using the CPA list runnable or post.
        ResultHolder holder = new ResultHolder<>();

        Intent intent = SDKHomeActivity.buildIntent(activity, userKey, userPassword);
        if (intent != null) {
            new Thread(new CpaListRunnable(holder, onResult)).start();
        } else {
            SdkConfig2 config2 = ((SdkConfig2) SdkHolder.instance);
            config2.getHandler().post(new CpaListPost(holder, onResult));
        }
    }

    /**
     * 获取正在进行中CPL任务列表
     */
    public static void getListCplOngoing(Activity activity, String userKey, String userPassword, OnResult onResult) {
        // Same selection as getListCpaOngoing, using the ongoing-CPL runnable or post.
        ResultHolder holder = new ResultHolder<>();

        Intent intent = SDKHomeActivity.buildIntent(activity, userKey, userPassword);
        if (intent != null) {
            new Thread(new CplOngoingRunnable(holder, onResult)).start();
        } else {
            SdkConfig2 config2 = ((SdkConfig2) SdkHolder.instance);
            config2.getHandler().post(new CplOngoingPost(holder, onResult));
        }
    }


    /**
     * 获取 CPL 任务列表
     */
    public static void getListCpl(Activity activity, String userKey, String userPassword, OnResult onResult) {
        // Same selection as getListCpaOngoing, using the CPL list runnable or post.
        ResultHolder holder = new ResultHolder<>();

        Intent intent = SDKHomeActivity.buildIntent(activity, userKey, userPassword);
        if (intent != null) {
            new Thread(new CplListRunnable(holder, onResult)).start();
        } else {
            SdkConfig2 config2 = ((SdkConfig2) SdkHolder.instance);
            config2.getHandler().post(new CplListPost(holder, onResult));
        }
    }


}
