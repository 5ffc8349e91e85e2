/*
 * Immutable record linking a user id to a sign id, day count, SignTime and timestamp strings.
 */
package com.cy.hengyou.bean

data class Item(
    val created_at: String,
    val days: Int,
    val id: Int,
    val sign_id: String,
    val sign_time: SignTime,
    val updated_at: String,
    val user_id: Int
)
