/*
 * Carries a message, a title, an icon and a url with an integer type, all mutable.
 */
package com.cy.hengyou.bean

data class WalletTopBean (
    var msg : String ,
    var icon : String,
    var type : Int,
    var title : String,
    var url : String,
)
