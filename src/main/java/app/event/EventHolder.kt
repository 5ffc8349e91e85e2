/*
 * Each property yields a fresh EventMessage whose message text equals the property's own name.
 */
package app.event

object EventHolder {
    // 推荐申请成功
    val recommendApplySuccess: EventMessage by EventDelegate()

    // 言论修改成功
    val speechViceSuccess: EventMessage by EventDelegate()

    // 珊瑚任务完成
    val taskCompleteEvent: EventMessage by EventDelegate()
}
