/*
 * Carries amount, type and entry-state settings, all mutable and defaulted, so an instance can be
 * built empty and filled later.
 */
package com.cy.hengyou.bean

import com.cy.hengyou.advert.popup.SuperDoubleManger

import java.io.Serializable

data class SuperDoubleBean(
    var money: String = "45",
    var baseGoldBean: String ="45",
    var h5Type: String = "",
    var customerServiceUrl:String ="",
    var state: SuperDoubleManger.EnterState = SuperDoubleManger.EnterState.HOME_BUBBLE,
    var openPackName: String = ""
) : Serializable {
}
