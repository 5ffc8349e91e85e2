/*
 * Binds the top wallet cards, and for type 6 items also tries to load an ad into a second layout.
 * root_view2 holds the plain card and is shown first. root_view1 holds the ad and replaces it only
 * when the ad's show callback fires, which also sets item.loadAdSuccess.
 */
package com.cy.hengyou.ui.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.event.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.hengyou.R
import com.cy.hengyou.advert.coral.CoralDownload
import com.cy.hengyou.bean.SignData
import com.cy.hengyou.utils.extension.hideView
import com.cy.hengyou.utils.extension.showView
import com.tz.sdk.core.ui.ADContainer

class WalletTopAdapter :
    BaseQuickAdapter<SignData, BaseViewHolder>(R.layout.item_wellet_top) {
    override fun convert(helper: BaseViewHolder, item: SignData) {
        val view1: View = helper.getView(R.id.root_view1)
        val view2: View = helper.getView(R.id.root_view2)
        if (item.type == 6) {
            view2.showView()
            view1.hideView()
            // A new CoralDownload is created and loadAd is called on every bind of a type 6 row,
            // rebinds included.
            val download: CoralDownload =
                CoralDownload(mContext, 103, 0, CoralDownload.CoralDownloadEnterState.PERSONAL_CENTER)
            download.onShowCallback = {
                item.loadAdSuccess = true
                view1.showView()
                view2.hideView()
            }
            download.loadAd(
                1,
                helper.getView<ImageView>(R.id.iv_ad_logo1),
                helper.getView<TextView>(R.id.tv_ad_title1),
                helper.getView<ADContainer>(R.id.ad_container1),
                helper.getView<View>(R.id.mask_layer1),
                helper.getView<View>(R.id.root_view1),
                false,
                true
            )
        } else {
            // Other types reset to the plain card, since a recycled holder may have shown the ad.
            view2.showView()
            view1.hideView()
        }
        // Hint, title and icon are set on both paths, but only root_view2 reports clicks.
        helper
            .setText(R.id.top_hint, item.icon_text)
            .setText(com.bytedance.pangrowthsdk.R.id.tv_title, item.title)
            .addOnClickListener(R.id.root_view2)

        ImageLoader.loadCircleWithPlaceholder(
            mContext,
            item.icon,
            helper.getView<ImageView>(com.bytedance.pangrowthsdk.R.id.iv_logo)
        )
    }
}
