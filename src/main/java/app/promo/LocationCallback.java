package app.promo;

/**
 * 定位回调接口
 */
public interface LocationCallback {
    /**
     * 定位成功
     * @param city 城市名称
     */
    void onSuccess(String city);
    
    /**
     * 定位失败
     */
    void onFail();
}
