/*
 * Names an event by a message string with an optional payload, posts it on the default EventBus,
 * and lets receivers match events by message.
 */
package app.event

/**
 * 广播。
 */
class EventMessage private constructor(var message: String, var data: Any? = null) {

    fun send(data: Any? = null) {
        // Posts a new instance carrying the given data, leaving this one's own data unused.
        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage(this.message, data))
    }

    // 判断消息是否相同
    fun hasSameMessage(other: EventMessage): Boolean {
        return other?.message == this.message
    }

    companion object {
        fun create(message: String, data: Any? = null): EventMessage {
            return EventMessage(message, data)
        }
    }
}
