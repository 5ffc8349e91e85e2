/*
 * Base for parameter objects that convert to and from JSONObject. create builds an instance
 * through the public no-argument constructor and fills it with setJson, and a null json gives
 * null. toMap flattens toJsonObject into string values in key order.
 */
package app.data

import org.json.JSONObject

abstract class JsonParamsBase {
    companion object Factory {
        fun <T : JsonParamsBase> create(json: JSONObject?, clazz: Class<T>): T? {
            var t: T? = null
            json?.also {
                t = clazz.getConstructor().newInstance()
                t?.setJson(it)
            }
            return t
        }
    }

    abstract fun setJson(json: JSONObject)

    abstract fun toJsonObject(): JSONObject

    fun toMap(): Map<String, String> {
        val map: MutableMap<String, String> = LinkedHashMap()
        val json = toJsonObject()
        val iterator = json.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = json[key]
            // Nested objects and arrays become their JSON text, and JSONObject.NULL becomes
            // "null".
            map[key] = value.toString()
        }
        return map
    }

}
