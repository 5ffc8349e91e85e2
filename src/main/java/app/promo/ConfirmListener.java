package app.promo;

/**
 * 弹窗回调接口
 */
public interface ConfirmListener {
    /**
     * 确认按钮点击回调
     */
    void onConfirm();
    
    /**
     * 取消按钮点击回调
     */
    void onCancel();
}
