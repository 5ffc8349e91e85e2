/*
 * Pairs a CoralAD with a Date and a CoralDownloadEnterState; the state, the three flags (false by
 * default) and uuid (empty by default) are vars, so one instance can be updated in place.
 */
package com.cy.hengyou.bean

import com.cy.hengyou.advert.coral.CoralDownload
import com.tz.sdk.coral.ad.CoralAD
import java.util.Date

data class CoralDownloadBean(
    val time: Date,
    val coralAD: CoralAD,
    var enterState: CoralDownload.CoralDownloadEnterState,
    var isAdShow: Boolean= false,
    var isFragmentShow: Boolean= false,
    var isRemoveData: Boolean= false,
    var uuid: String= ""
)
