/*
 * Holds a user's sign-in progress, reward and rule texts, with its own toString for printing every
 * field.
 */
package com.cy.hengyou.bean

data class SignInfoBean(
    val action: List<Action>,
    val created_at: String,
    val days: Int,
    val id: Int,
    val is_break_sign: Boolean,
    val is_today_super_day: Boolean,
    val label: String,
    val rule_desc: String,
    val rules: List<String>,
    val share_text: String,
    val status: Int,
    val title: String,
    var todayGetGold: String,
    val today_sign: Boolean,//今日是否签到
    val today_status: Int,
    val updated_at: String
) {
    /**
     * Unlike the generated data-class toString, this one wraps String fields in single quotes, so
     * a label of abc prints as label='abc' and an empty title as title=''. Only todayGetGold is
     * var, so it is the one field that can change after construction.
     */
    override fun toString(): String {
        return "SignInfoBean(action=$action, created_at='$created_at', days=$days, id=$id, " +
                "is_break_sign=$is_break_sign, is_today_super_day=$is_today_super_day, label='$label', " +
                "rule_desc='$rule_desc', rules=$rules, share_text='$share_text', status=$status, " +
                "title='$title', todayGetGold='$todayGetGold', today_sign=$today_sign, " +
                "today_status=$today_status, updated_at='$updated_at')"
    }
}
