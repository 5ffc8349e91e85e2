package com.dorbero.base.mei.utils

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Property delegate that holds its value weakly, so a kept object does not keep an Activity alive. */
class Weak<T : Any> : ReadWriteProperty<Any?, T?> {
    private var ref: WeakReference<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        ref = value?.let { WeakReference(it) }
    }
}
