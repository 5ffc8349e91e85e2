/*
 * Runs a single Baidu location fix and reports the city on the UI thread of the calling activity.
 * start stores a weak activity reference and the callback in shared fields. startLocation then
 * stops any earlier client and starts a new one with the shared listener. The listener sorts each
 * result into success or failure. Both notify methods post to the activity, invoke the callback,
 * then stop the client; success also saves the city in UserManager. Because the fields are shared,
 * a second start replaces the callback and client of the first.
 */
package app.promo;

import android.app.Activity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cy.hengyou.ShuaApplication;

import app.api.UserManager;

import java.lang.ref.WeakReference;

/**
 * 定位工具类
 * 封装百度定位SDK的常用操作
 */
public class LocationHelper {
    
    public static LocationHelper instance;
    public LocationClient locationClient = null;
    public LocationCallback callback;
    public WeakReference<Activity> activityRef;
    
    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }
    
    /**
     * 定位回调监听
     */
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                notifyFailure();
                return;
            }
            
            // 错误码判断
            int locType = location.getLocType();
            // Only these five result types count as success; every other type, error codes
            // included, is reported as a failure.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation
                    && locType != BDLocation.TypeOffLineLocationNetworkFail) {
                // 定位失败：非 GPS/网络/离线/缓存定位结果
                notifyFailure();
            } else {
                // GPS/网络/离线/缓存定位结果认为定位成功
                String city = location.getCity();
                notifySuccess(city);
            }
        }
    };
    
    /**
     * 开始定位
     */
    private void startLocation() {
        // Stopping the previous client first unregisters the shared listener from it, so an older
        // request can't deliver a result after the field is replaced.
        stopLocation();
        // 初始化定位
        locationClient = new LocationClient(ShuaApplication.getContext());
        locationClient.registerLocationListener(locationListener);
        
        // 配置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度定位模式
        option.setCoorType("bd09ll"); // 返回百度经纬度坐标系 bd09ll
        option.setScanSpan(0); // 仅定位一次
        option.setOnceLocation(true);
        option.setOpenGps(true); // 打开GPS
        option.setIsNeedAddress(true); // 需要地址信息

        // 设置定位参数
        locationClient.setLocOption(option);

        // 启动定位SDK（onReceiveLocation 会通过监听回调返回定位结果）
        locationClient.start();
    }
    
    /**
     * 停止定位
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
    }
    
    /**
     * 通知定位成功
     */
    private void notifySuccess(String city) {
        // If start was never called, the result is dropped without stopLocation being called.
        if (activityRef != null && callback != null) {
            Activity activity = activityRef.get();
            // Activity 已被回收时不再回调
            if (activity == null) {
                stopLocation();
                return;
            }
            // The lambda reads the callback field when it runs, so a start call made in between
            // sends this result to the newer callback. The city is saved only after the callback
            // returns.
            activity.runOnUiThread(() -> {
                callback.onSuccess(city);
                stopLocation();
                
                // 记录定位到的城市
                UserManager.getInstance().setLastLocation(city);
            });
        }
    }
    
    /**
     * 通知定位失败
     */
    private void notifyFailure() {
        if (activityRef != null && callback != null) {
            Activity activity = activityRef.get();
            // Activity 已被回收时不再回调
            if (activity == null) {
                stopLocation();
                return;
            }
            activity.runOnUiThread(() -> {
                callback.onFail();
                stopLocation();
            });
        }
    }
    
    /**
     * 启动定位（activity传入自己this即可)
     */
    public void start(Activity activity, LocationCallback callback) {
        // The weak reference lets the activity be collected while this long-lived instance still
        // points to it; the notify methods then skip the callback.
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
        startLocation();
    }
}
