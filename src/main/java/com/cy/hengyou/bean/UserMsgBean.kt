/*
 * Holds a user's avatar, balances, level, draw flags and remaining counts; balances and remaining
 * cash are strings, counts are integers.
 */
package com.cy.hengyou.bean

data class UserMsgBean (
    var avatar : String ,
    var balance : String ,//金币数量
    var balance_cash : String ,//现金余额
    var level : Int ,
    var current : Int ,
    var lucky_draw_open : Boolean, //大转盘是否开启
    var has_chance : Boolean, //当前是否有抽奖机会
    var total : Int ,
    var remain : Int,
    var remain_bubble : Int,//剩棒棒糖数
    var remain_cash : String,//剩余现金
    )
