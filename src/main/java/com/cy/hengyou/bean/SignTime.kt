/*
 * Holds a date string together with its timezone name and numeric timezone type.
 */
package com.cy.hengyou.bean

data class SignTime(
    val date: String,
    val timezone: String,
    val timezone_type: Int
)
