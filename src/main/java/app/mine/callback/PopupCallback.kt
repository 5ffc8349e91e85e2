/*
 * Receives show and dismiss notifications for an XPopup popup, with the popup view passed in.
 */
package app.mine.callback

import com.lxj.xpopup.core.BasePopupView

interface PopupCallback {
    /**
     * 弹窗展示回调
     */
    fun onShow(popupView: BasePopupView)

    /**
     * 弹窗消失回调
     */
    fun onDismiss(popupView: BasePopupView)
}
