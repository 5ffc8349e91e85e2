/*
 * Immutable entry with a status flag, title, integer type and a value kept as text.
 */
package com.cy.hengyou.bean

data class Cash(
    val status: Boolean,
    val title: String,
    val type: Int,
    val value: String
)
