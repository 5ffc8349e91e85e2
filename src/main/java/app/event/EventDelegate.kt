package app.event

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * 事件类的属性委托，如
 * <pre>
 *     val speechSuccess: EventMessage by EventDelegate()
 * </pre>
 */
class EventDelegate : ReadOnlyProperty<Any?, EventMessage> {
    /**
     * Creates a new instance on every read; compare events with hasSameMessage.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): EventMessage {
        return EventMessage.create(property.name)
    }

    companion object
}
