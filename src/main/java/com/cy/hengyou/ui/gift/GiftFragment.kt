/*
 * Hosts a GiftWebFragment child in the framelayout container and forwards calls to it: scrolling
 * to a module, checking popup state and opening the gift popup when this fragment is unhidden.
 * bindViews pads the root by the status bar height, wires the shot button to the recording screen
 * and sets the flag that onHiddenChanged consumes. onResume runs an install state check unless
 * ActiveConfig.state is -1.
 */
package com.cy.hengyou.ui.gift

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProviders
import com.cy.hengyou.R
import com.cy.hengyou.ShuaApplication
import com.cy.hengyou.advert.popup.SuperDoubleManger
import com.cy.hengyou.base.BaseFragment
import com.cy.hengyou.bean.ActiveConfig
import com.cy.hengyou.ui.custom.GiftWebFragment
import com.cy.hengyou.ui.record.AlivcRecordSettingActivity
import app.api.AppConfig
import lib.statusbar.StatusBarHelper

class GiftFragment : BaseFragment() {
    private var shotButton: Button? = null

    private var viewModel: GiftViewModel? = null
    override fun prepare() {
        viewModel = ViewModelProviders.of(this).get(GiftViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gift
    }

    /**
     * True only while the web child's popup is showing; false when no child exists.
     */
    fun canGoBack(): Boolean {
        return if (webFragment != null) {
            webFragment!!.isPopupShowing()
        } else false
    }

    override fun initData() {}
    override fun bindViews(root: View) {
        root.setPadding(
            0, StatusBarHelper.getStatusBarHeight(
                ShuaApplication.getContext()
            ), 0, 0
        )
        // Makes the first unhide after view creation open the popup at once; onHiddenChanged
        // clears this flag.
        isViewCreated = true
        shotButton = root.findViewById(R.id.shot)
        shotButton?.setOnClickListener(View.OnClickListener { v -> onShotClick(v) })
        // After recreation the child may already be restored under this container id, so it is
        // reused rather than added twice.
        webFragment = childFragmentManager.findFragmentById(R.id.framelayout) as? GiftWebFragment
        if (webFragment == null) {
            webFragment = GiftWebFragment.newInstance(AppConfig.cdnUrl)
            childFragmentManager.beginTransaction()
                .add(R.id.framelayout, webFragment!!)
                .commit()
        }
    }

    //发送消息给web
    fun sendMessageToWeb(message: String?) {
        webFragment?.scrollToModule(message)
    }

    /**
     * 拉视频入口点击事件
     *
     * @param view
     */
    fun onShotClick(view: View?) {
        val intent = Intent(activity, AlivcRecordSettingActivity::class.java)
        // 信道录制视频入口标记
        intent.putExtra("entrance", SVIDEO_ENTRANCE)
        startActivity(intent)
    }

    private var isViewCreated = false
    private var isActive = false
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // 在主界面看到这里的时候调这里的逻辑
            if (isViewCreated || webFragment == null) {
                isViewCreated = false
                webFragment?.openGiftPopup()
            } else {
                // 第一次显示时只做标记，之后再显示时才调用
                if (isActive) {
                    webFragment!!.openGiftPopup()
                } else {
                    isActive = true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (ActiveConfig.state != -1) {
            SuperDoubleManger.instance.checkInstallState()
        }
    }

    private var webFragment: GiftWebFragment? = null
    fun onPageShown() {}

    companion object {
        // 信道录制视频入口标记
        const val SVIDEO_ENTRANCE = "svideo"
    }
}
