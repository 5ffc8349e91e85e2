/*
 * Carries one entry's display text, icon, link, counters and status; as a Kotlin data class it
 * gets equals, hashCode, copy and toString from these properties.
 */
package com.cy.hengyou.bean

/**
 * Every property is a var defaulting to false, 0 or an empty string, so an instance can be built
 * with no arguments and filled in later.
 */
data class SignData(
    var is_super: Boolean = false,
    var bean_type: Int = 0,
    var button_text: String = "",       //按钮文字
    var desc: String = "",              //说明
    var icon: String = "",              //小图标
    var icon_text: String = "",
    var limit: Int = 0,
    var point: Int = 0,
    var status: Int = 0,
    var times: Int = 0,
    var title: String = "",
    var type: Int = 0,
    var url: String = "",
    var h5_title: String = "",       //H5页跳转名称
    var iSCuntDown: Boolean = false,          //是否有倒计时
    var loadAdSuccess: Boolean = false,       //预加载广告是否加载成功


)
