/*
 * Wraps a single read-only string value in a data class.
 */
package com.cy.hengyou.bean

data class WalletUserSignBean(
    val value: String
)
