/*
 * Callback pair told when an XPopup popup view is shown and when it is dismissed.
 */
package app.home.callback

import com.lxj.xpopup.core.BasePopupView

interface PopupListener {
    /**
     * 弹窗展示回调
     */
    fun onShow(popupView: BasePopupView)

    /**
     * 弹窗消失回调
     */
    fun onDismiss(popupView: BasePopupView)
}
