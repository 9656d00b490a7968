/*
 * One shared Gson instance does both directions. toJson of null gives the text null.
 */
package core.common.lib.kit.util

import com.google.gson.Gson

/**
 * JSON conversion with Gson. fromJson throws JsonSyntaxException on malformed input.
 */
object JsonUtils {

    private val gson = Gson()

    fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)

    fun toJson(value: Any?): String = gson.toJson(value)
}
