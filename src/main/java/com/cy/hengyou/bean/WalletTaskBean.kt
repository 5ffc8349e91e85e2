/*
 * Carries display texts, an icon, a url, an integer type and integer gold, all mutable.
 */
package com.cy.hengyou.bean

data class WalletTaskBean (
    var title : String ,
    var subtitle : String ,
    var button : String ,
    var icon : String,
    var type : Int,
    var url : String,
    var gold : Int ,
    )
