/*
 * Pairs an Item with a message text; both fields are read-only.
 */
package com.cy.hengyou.bean

data class UserSignBean(
    val item: Item,
    val message: String
)
