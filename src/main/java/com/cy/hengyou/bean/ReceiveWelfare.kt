/*
 * Immutable pair of a value string and the boolean iSCuntDown.
 */
package com.cy.hengyou.bean

data class ReceiveWelfare(
    val value: String,
    val iSCuntDown: Boolean
)
