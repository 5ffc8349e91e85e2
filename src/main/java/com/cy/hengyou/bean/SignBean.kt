/*
 * Groups the list of Cash entries with a single SignDataBean task object.
 */
package com.cy.hengyou.bean

data class SignBean(
    val cash_list: List<Cash>,
    val task: SignDataBean
)
