/*
 * Hosts a web page in an H5Fragment: initData reads the URL from the intent extra named by
 * urlExtraKey, falling back to a fixed address when the extra is absent, and hands it to the
 * fragment placed in fl_container.
 */
package com.cy.hengyou.advert

import com.cy.hengyou.R
import com.cy.hengyou.utils.extension.orDefault
import com.dorbero.base.mei.base.BaseActivity
import lib.statusbar.StatusBarHelper

class H5Activity : BaseActivity() {

    companion object {
        /**
         * Exposed as a static field so callers building the intent use the same key string.
         */
        @JvmField
        var urlExtraKey = "load_url"
    }

    var url = ""

    override fun initData() {
        url = intent.getStringExtra(urlExtraKey).orDefault("http://www.baidu.com")
        // only add the page fragment if it is not there yet
        if (findFragmentByClass(H5Fragment::class.java) == null) {
            loadRootFragment(R.id.fl_container, H5Fragment.newInstance(url))
        }
    }

    override fun initView() {
        StatusBarHelper.setStatusBarLightMode(this, true)
    }

    override fun getContentLayoutId() = R.layout.comm_transparent_fl

}
