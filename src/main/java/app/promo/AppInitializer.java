/*
 * Runs the app's start-up setup in one pass. init configures logging, the shared HTTP client,
 * crash reporting and upgrade checks, device id and channel, push, ad SDKs, the video player and a
 * provider for temporary cloud credentials. Most steps write static fields of ShuaApplication or
 * configure library singletons, so later code depends on init having run. Remote configuration is
 * fetched on a background thread and, when it arrives, feeds ad placement and a user data sync.
 */
package app.promo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.aliyun.apsara.alivclittlevideo.sts.OnStsResultListener;
import com.aliyun.apsara.alivclittlevideo.sts.StsInfoManager;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.aliyun.downloader.DownloaderManager;
import com.aliyun.svideo.base.sts.StsInfo;
import com.aliyun.svideo.base.sts.StsInfoService;
import com.aliyun.svideo.base.sts.StsTokenInfo;
import com.aliyun.sys.AlivcSdkCore;
import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.BaseData;
import com.obrevel.sdk.ObrevelSdkManager;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.engine.ADEngine;
import com.tz.sdk.core.engine.ADEngineConfig;
import com.vise.xsnow.http.interceptor.HttpLogInterceptor;

import app.ad.reward.gm.GroMoreSdkInit;
import app.ads.WnAdSdkInit;
import app.api.ApiRequests;
import app.api.AppConfig;
import app.api.SignInterceptor;
import app.api.UserManager;
import app.core.ChannelHelper;
import app.event.DeviceHelper;
import app.event.config.RemoteConfigLoader;
import app.helper.PushHelper;
import app.mine.callback.AppLog;
import lib.logging.Logger;
import lib.logging.printer.LogcatPrinter;
import lib.net.http.HttpClient;
import net.callback.ResultCallback;
import sdk.common.device.DeviceIdHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

public class AppInitializer {
    public static AppInitializer instance;

    /**
     * Double-checked creation under the class lock. The instance holds no state, so all the work
     * happens in init.
     */
    public static AppInitializer getInstance() {
        if (null == instance) {
            synchronized (AppInitializer.class) {
                if (null == instance) {
                    instance = new AppInitializer();
                }
            }
        }
        return instance;
    }

    private void initLogger() {
        // setAllowLog(false) turns Logger output off, though the tag and Logcat printer are still
        // set up.
        Logger.getConfig()
                .setShowBorders(false)
                .setAllowLog(false)
                .setTagPrefix("hengyoulog");
        Logger.setTag("hengyou");
        Logger.addPrinter(new LogcatPrinter());
    }

    private void initWindAds() {
        WindAds ads = WindAds.sharedAds();
        ads.setAdult(true);
        ads.setPersonalizedAdvertisingOn(true);
        ads.startWithOptions(ShuaApplication.getContext(), new WindAdOptions("YOUR_SIGMOB_APP_ID", "YOUR_SIGMOB_APP_KEY", false));
    }

    private void initAdEngine(Context context) {
        ADEngineConfig config = new ADEngineConfig.Builder(context)
                .allowAutoNetworkSwitch(true).log(true).verbose(true)
                .forTest(false).source(ADSource.CORAL).build();
        ADEngine.getInstance(context).start(config);
    }

    private void initDownloader(Context context) {
        DownloaderManager.getInstance().init(context);
    }

    private void initAdCore(Context context) {
        GameAdHelper.getInstance().init();
    }

    private void initKuaishouAds(Context context) {
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId("YOUR_KUAISHOU_APP_ID")
                .appName("亨优")
                .nightThemeStyleAssetsFileName("ks_adsdk_night_styles.xml")
                .showNotification(true)
                .debug(false)
                .build());
    }

    @SuppressLint("CheckResult")
    private void loadRemoteConfig(Context context) {
        // just("") emits a single item and observeOn moves the subscriber onto an I/O thread, so
        // the remote fetch does not run on the caller's thread. The returned subscription is not
        // kept, hence the CheckResult suppression.
        Observable.just("").observeOn(Schedulers.io()).subscribe(r -> {
            try {
                RemoteConfigLoader config = new RemoteConfigLoader(e -> {
                    // A null or empty result leaves the previous remote config in place and skips
                    // the follow-up steps.
                    if (!TextUtils.isEmpty(e)) {
                        ShuaApplication.remoteConfig = e;
                        // The new config is stored and passed to GameAdHelper before the user data
                        // sync starts.
                        GameAdHelper.getInstance().setPlacement(ShuaApplication.remoteConfig);
                        UserDataSyncer.getInstance().syncUserData();
                    }
                });
                // Exceptions from creating or loading the loader are swallowed, so a failed fetch
                // only leaves remoteConfig unchanged.
                config.load(context);
            } catch (Exception ignored) {
            }
        });
    }

    private void initGdtAds(Context context) {
        try {
            GDTADManager.getInstance().initWith(context, "YOUR_GDT_APP_ID");
            GlobalSetting.setChannel(DeviceHelper.getMetaData(context, "UMENG_CHANNEL"));
            GlobalSetting.setEnableMediationTool(true);
            MultiProcessFlag.setMultiProcess(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Context context) {
        initLogger();
        AppLog.setDebugEnabled(false);
        // initHttp runs first, so the HTTP client has its base URL, headers and interceptors
        // before the SDK setup below.
        initHttp(context);
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        initDownloader(context);
        // These Beta settings are applied before Bugly.init, so upgrades use the custom layout and
        // are not checked automatically at start-up.
        Beta.upgradeDialogLayoutId = R.layout.activity_upgrade;
        Beta.dialogFullScreen = false;
        Beta.autoCheckUpgrade = false;
        Bugly.init(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        ShuaApplication.deviceId = DeviceIdHelper.getDeviceId(context);
        // AlivcSdkCore is registered only on API level 18 and above; older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            AlivcSdkCore.register(context.getApplicationContext());
            AlivcSdkCore.setLogLevel(AlivcSdkCore.AlivcLogLevel.AlivcLogDebug);
        }
        // The channel is stored before PushHelper.init, which reads the channel through
        // ChannelHelper as well.
        ShuaApplication.channel = ChannelHelper.getChannel(ShuaApplication.instance);
        PushHelper.getInstance().init();
        // initKuaishouAds and the remote config load run only when the application's package name
        // equals this exact string.
        if ("com.cy.hengyou".equals(ShuaApplication.instance.getPackageName())) {
            initKuaishouAds(ShuaApplication.getContext());
            loadRemoteConfig(context);
        }
        WnAdSdkInit.ensureInit(ShuaApplication.getContext());
        GroMoreSdkInit.startSdk(context);
        ObrevelSdkManager.init(ShuaApplication.instance, "YOUR_OBREVEL_APP_ID");
        VoiceAdManager.getInstance().initSdk();
        Bugly.setAppChannel(context, ShuaApplication.channel);
        Beta.enableNotification = false;

        //视频播放初始
        PlayerLibrary.init(context);
        PlayerConfig.playRecord(false);

        // Registers requestStsInfo as the provider StsInfoManager calls to obtain credentials.
        initStsManager();
    }

    public void initHttp(Context context) {
        HttpClient.init(context);
        Map<String, String> headers = new HashMap<>();
        headers.put("version", DeviceHelper.getVersionName(context));
        headers.put("type", DeviceHelper.getDeviceType());
        headers.put("User-Agent", DeviceHelper.getUserAgent(context));

        // Interceptors are added in order, SignInterceptor before the log interceptor. The log
        // interceptor is set to Level.NONE, so it logs nothing.
        HttpClient.config().baseUrl(AppConfig.getApiUrl())
                .globalHeaders(headers)
                .interceptor(new SignInterceptor())
                .interceptor(new HttpLogInterceptor().setLevel(HttpLogInterceptor.Level.NONE));

        // Unless the user is flagged for proxy use, requests bypass any system proxy through
        // NO_PROXY. With the flag set, the client's default proxy selection stays in effect.
        if (!UserManager.getInstance().isProxy()) {
            HttpClient.config().proxy(Proxy.NO_PROXY);
        }

        //设置超时时间
        HttpClient.config().connectTimeout(20);
        HttpClient.config().readTimeout(20);

        //设置失败尝试重连次数
        HttpClient.config().retryCount(1);
    }

    private void initStsManager() {
        // The lambda forwards each credential request from StsInfoManager, along with its
        // listener, to requestStsInfo.
        StsInfoManager.getInstance().init(listener -> requestStsInfo(listener));
    }

    /**
     * 请求获取STS临时鉴权
     */
    private void requestStsInfo(OnStsResultListener listener) {
        ApiRequests.getInstance().getAssumeRole(new ResultCallback<BaseData<StsInfo>>() {
            @Override
            public void onSuccess(BaseData<StsInfo> data) {
                // Credentials are accepted only for code 200 with a non-null payload. Any other
                // code is reported through listener.onFail, the same way as a network failure.
                if (data.getCode() == 200 && data.getData() != null) {
                    StsTokenInfo stsTokenInfo = new StsTokenInfo();
                    stsTokenInfo.setSecurityToken(data.getData().SecurityToken);
                    stsTokenInfo.setAccessKeyId(data.getData().AccessKeyId);
                    stsTokenInfo.setAccessKeySecret(data.getData().AccessKeySecret);
                    stsTokenInfo.setExpiration(data.getData().Expiration);
                    stsTokenInfo.setRegion(data.getData().Region);
                    if (listener != null) {
                        // The listener is told first. Then the same token object is stored in both
                        // StsInfoManager and StsInfoService, so each holds the new credentials.
                        listener.onSuccess(stsTokenInfo);
                    }
                    StsInfoManager.getInstance().setStsTokenInfo(stsTokenInfo);
                    StsInfoService.getInstance().setStsTokenInfo(stsTokenInfo);
                } else {
                    if (listener != null) {
                        listener.onFail();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                // On failure neither store is updated, so any previously stored token stays in
                // place.
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }
}
