package app.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 打开应用商店应用详情页面
 */

public class MarketLauncher {
    /**
     * 前缀
     */
    public static final String MARKET_PREFIX = "market://details?id=";

    /**
     * Created on the first getInstance call. The class holds no other instance fields, so any
     * instance behaves the same.
     */
    public static MarketLauncher instance;

    public static MarketLauncher getInstance() {
        if (instance == null) {
            instance = new MarketLauncher();
        }
        return instance;
    }

    /**
     * 启动到app详情界面
     *
     * @param context 上下文
     */
    public void launchMarket(Context context) {
        // Uses the calling app's own package name, so this opens the store page of the running
        // app. The boolean result of openAppDetails is dropped.
        String packageName = context.getPackageName();
        openAppDetails(context, packageName);
    }

    /**
     * 跳转到应用商店详情页面，指定包名
     *
     * @param context
     * @param packageName
     * @return true为成功, false为启动失败
     */
    public boolean openAppDetails(Context context, String packageName) {
        try {
            // Build.BRAND is upper-cased so that, for example, "Honor" becomes "HONOR", matches
            // BRAND_HONOR and maps to the HUAWEI_MARKET package.
            final String brand = getBrand().toUpperCase();
            // An empty brand stops here with false before any intent is sent.
            if (TextUtils.isEmpty(brand)) {
                return false;
            }
            // Returns "" for brands not in the table, including BRAND_HTC and BRAND_ZUK, which are
            // declared but not compared there.
            String storePackage = storeForBrand(brand);
            // Baidu is tried before Tencent. With neither installed, control falls through to the
            // call below with no store package, so any installed store may handle it.
            if (null == storePackage || "".equals(storePackage)) {
                // 品牌无对应商店时，尝试百度手机助手和腾讯应用宝
                if (isInstalled(context, StorePackages.BAIDU_APPSEARCH)) {
                    tryLaunchStore(context, packageName, StorePackages.BAIDU_APPSEARCH);
                    return true;
                } else if (isInstalled(context, StorePackages.TENCENT_DOWNLOADER)) {
                    tryLaunchStore(context, packageName, StorePackages.TENCENT_DOWNLOADER);
                    return true;
                }
            }
            // Reached either with a brand store package or, when neither fallback store is
            // installed, with "" turned into null. True here and above means a launch was
            // attempted: startMarketIntent catches its own exceptions and reports nothing back
            // about whether a store opened.
            tryLaunchStore(context, packageName, TextUtils.isEmpty(storePackage) ? null : storePackage);
            return true;
        } catch (ActivityNotFoundException e) {
            // 未安装合适的"应用商店"
        } catch (Exception e) {
            // Any other exception also ends in the false return below.
            String error = "其他错误：" + e.getMessage();
        }
        return false;
    }

    /**
     * 跳转到某应用商店的app详情界面(已经明确指定)
     *
     * @param context      上下文
     * @param packageName  要打开app的包名
     * @param storePackage 商店的包名
     */
    private void startMarketIntent(Context context, String packageName, String storePackage) {
        try {
            Uri uri = Uri.parse(MARKET_PREFIX + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With a store package, only that store can receive the intent; with null, the system
            // may resolve it to any app that handles market links.
            intent.setPackage(storePackage);
            // NEW_TASK lets the intent start from a non-activity Context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 未安装合适的"应用商店"
        } catch (Exception e) {
            String error = "其他错误：" + e.getMessage();
        }
    }

    /**
     * 判断某app是否安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 返回true表示安装
     */
    private boolean isInstalled(Context context, String packageName) {
        // Both fallback checks in openAppDetails go through here to checkPackage.
        return checkPackage(packageName, context);
    }

    /**
     * 尝试启动应用商店对应的app详情页面
     *
     * @param context      上下文
     * @param packageName  要打开应用包名
     * @param storePackage 应用商店包名
     */
    public void tryLaunchStore(Context context, String packageName, String storePackage) {
        // Public entry for an explicit store package; passing null leaves the choice of store to
        // the system.
        try {
            startMarketIntent(context, packageName, storePackage);
        } catch (ActivityNotFoundException e) {
            // 未安装合适的"应用商店"
        } catch (Exception e) {
            String error = "其他错误：" + e.getMessage();
        }
    }

    /**
     * 判断某app是否安装
     *
     * @param pkgName 包名
     * @return 返回true表示安装
     */
    private boolean checkPackage(@NonNull String pkgName, Context context) {
        // An empty name returns false without a PackageManager lookup.
        if ("".equals(pkgName) || pkgName.length() <= 0) {
            return false;
        }
        PackageInfo info = null;
        try {
            int flag = 0;
            // Flag 0 asks for basic package info only. A package that is not installed throws
            // NameNotFoundException, which leaves info null, so the method returns false.
            info = context.getPackageManager().getPackageInfo(pkgName, flag);
        } catch (PackageManager.NameNotFoundException e) {
            // 未安装
        }
        return (info != null);
    }

    /**
     * 品牌对应的应用商店
     *
     * @param deviceBrand 品牌
     * @return 应用商店的包名
     */
    private String storeForBrand(String deviceBrand) {
        // Compares the already upper-cased brand against BrandNames with exact equals. Several
        // brands share a store, e.g. HONOR with HUAWEI_MARKET, ONEPLUS with OPPO_MARKET, and both
        // SONY and GOOGLE with VENDING_MARKET.
        if (BrandNames.BRAND_HUAWEI.equals(deviceBrand)) {// 华为
            return StorePackages.HUAWEI_MARKET;
        } else if (BrandNames.BRAND_OPPO.equals(deviceBrand)) {// OPPO
            return StorePackages.OPPO_MARKET;
        } else if (BrandNames.BRAND_VIVO.equals(deviceBrand)) {//VIVO
            return StorePackages.VIVO_MARKET;
        } else if (BrandNames.BRAND_XIAOMI.equals(deviceBrand)) {// 小米
            return StorePackages.XIAOMI_MARKET;
        } else if (BrandNames.BRAND_LENOVO.equals(deviceBrand)) { // 联想
            return StorePackages.LENOVO_MARKET;
        } else if (BrandNames.BRAND_360.equals(deviceBrand)) {
            return StorePackages.QIHOO_MARKET;
        } else if (BrandNames.BRAND_MEIZU.equals(deviceBrand)) { // 魅族
            return StorePackages.MEIZU_MARKET;
        } else if (BrandNames.BRAND_HONOR.equals(deviceBrand)) { // 荣耀
            return StorePackages.HUAWEI_MARKET;
        } else if (BrandNames.BRAND_XIAOLAJIAO.equals(deviceBrand)) { // 小辣椒
            return StorePackages.ZHUOYI_MARKET;
        } else if (BrandNames.BRAND_ZTE.equals(deviceBrand)) { // 中兴
            return StorePackages.ZTE_MARKET;
        } else if (BrandNames.BRAND_NUBIA.equals(deviceBrand)) { // 努比亚
            return StorePackages.NUBIA_MARKET;
        } else if (BrandNames.BRAND_ONEPLUS.equals(deviceBrand)) { // 一加
            return StorePackages.OPPO_MARKET;
        } else if (BrandNames.BRAND_MEITU.equals(deviceBrand)) { // 美图手机
            return StorePackages.MOBILE_APPSTORE;
        } else if (BrandNames.BRAND_SONY.equals(deviceBrand)) { // 索尼
            return StorePackages.VENDING_MARKET;
        } else if (BrandNames.BRAND_GOOGLE.equals(deviceBrand)) { // Google 原生
            return StorePackages.VENDING_MARKET;
        } else {
            // The no-match value is the empty string, not null; openAppDetails checks for both.
            return "";
        }
    }

    /**
     * 获取设备品牌

     * @return 返回品牌
     */
    private String getBrand() {
        return Build.BRAND;
    }

    /**
     * 应用商店包名
     */
    public static class StorePackages {
        /**
         * These values are passed to Intent.setPackage and to PackageManager lookups, so each must
         * match a store's package name exactly.
         */
        public static final String OPPO_MARKET = "com.oppo.market";//OPPO
        public static final String VIVO_MARKET = "com.bbk.appstore";//Vivo
        public static final String HUAWEI_MARKET = "com.huawei.appmarket";//华为
        public static final String QIHOO_MARKET = "com.qihoo.appstore";
        public static final String XIAOMI_MARKET = "com.xiaomi.market";//小米
        public static final String MEIZU_MARKET = "com.meizu.mstore";
        public static final String LENOVO_MARKET = "com.lenovo.leos.appstore";//联想
        public static final String ZTE_MARKET = "zte.com.market";//中兴
        public static final String ZHUOYI_MARKET = "com.zhuoyi.market";
        public static final String VENDING_MARKET = "com.android.vending";
        public static final String NUBIA_MARKET = "com.nubia.neostore";//努比亚
        public static final String MOBILE_APPSTORE = "com.android.mobile.appstore";//美图
        public static final String BAIDU_APPSEARCH = "com.baidu.appsearch";//百度手机助手
        public static final String TENCENT_DOWNLOADER = "com.tencent.android.qqdownloader";//腾讯应用宝
        public static final String PP_ASSISTANT = "com.pp.assistant";//pp助手
        public static final String GOAPK_MARKET = "com.goapk.market";//安智市场
        public static final String WANDOUJIA_MARKET = "com.wandoujia.phonenix2";//豌豆荚手机

    }

    /**
     * 设备--品牌机型
     */
    public static class BrandNames {

        /**
         * Values are upper case because openAppDetails upper-cases Build.BRAND before
         * storeForBrand compares against them.
         */
        public static final String BRAND_HUAWEI = "HUAWEI";//华为
        public static final String BRAND_HONOR = "HONOR";//荣耀-huawei
        public static final String BRAND_OPPO = "OPPO";//OPPO
        public static final String BRAND_MEIZU = "MEIZU";//魅族
        public static final String BRAND_VIVO = "VIVO";//vivo
        public static final String BRAND_XIAOMI = "XIAOMI";//小米
        public static final String BRAND_LENOVO = "LENOVO";//联想
        public static final String BRAND_ZTE = "ZTE";//中兴
        public static final String BRAND_XIAOLAJIAO = "XIAOLAJIAO";//小辣椒
        public static final String BRAND_360 = "360";//360
        public static final String BRAND_NUBIA = "NUBIA";// 努比亚
        public static final String BRAND_ONEPLUS = "ONEPLUS";//一加
        public static final String BRAND_MEITU = "MEITU";//美图
        public static final String BRAND_SONY = "SONY";//索尼
        public static final String BRAND_GOOGLE = "GOOGLE";//Google
        public static final String BRAND_HTC = "HTC";
        public static final String BRAND_ZUK = "ZUK";

    }
}
