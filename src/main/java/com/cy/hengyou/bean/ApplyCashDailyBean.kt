/*
 * Holds one message string; msg is a var, so it can be reassigned after construction.
 */
package com.cy.hengyou.bean

data class ApplyCashDailyBean(
    var msg: String
)
