/*
 * Groups balance and text fields with promote and task lists, both holding SignData items.
 */
package com.cy.hengyou.bean

data class TaskBean(
    val balance: String,
    val level: String,
    val balance_point: String,
    val desc: String,
    val title: String,
    val promote: List<SignData>,
    val task: List<SignData>,
)
