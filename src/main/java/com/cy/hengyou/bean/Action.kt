/*
 * Immutable record of a status code, super-day flag, point text, integer multiplier and title.
 */
package com.cy.hengyou.bean

data class Action(
    val day_status: Int,
    val is_super_day: Boolean,
    val point: String,
    val super_double_gift_multiple: Int,
    val title: String
)
