/*
 * Task entry with text, numeric value and a finished flag; only count can change after
 * construction.
 */
package com.cy.hengyou.bean

data class SignDataBean(
    val button_text: String,
    val desc: String,
    val flag: Int,
    val is_finish: Boolean,
    val rate: String,
    val status: Int,
    val task_type: String,
    val title: String,
    val value: Double,
    var count: Int,
)
