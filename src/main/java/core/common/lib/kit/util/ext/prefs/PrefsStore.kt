/*
 * Each call opens a private SharedPreferences file, chosen by name or the default file. The
 * runtime type of the default or of the value picks the typed getter or setter. Writes go through
 * apply, so later reads see them at once while the disk write happens in the background.
 */
package core.common.lib.kit.util.ext.prefs

import android.content.Context
import android.content.SharedPreferences
import cn.briletia.gumpert.common.base.BaseApplication

/**
 * The app's key-value store over SharedPreferences. Values are String, Int, Long, Float or
 * Boolean; a read returns [default] when the key is missing. [name] picks another prefs file.
 */
object PrefsStore {

    /**
     * Used whenever name is null, which includes putValue and the put that takes no context.
     */
    private const val DEFAULT_NAME = "zoo_prefs"

    private fun prefs(context: Context, name: String?): SharedPreferences =
        context.getSharedPreferences(name ?: DEFAULT_NAME, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    fun <T> get(context: Context, key: String, default: T, name: String? = null): T {
        val sp = prefs(context, name)
        // The default's runtime type decides the getter, so a default of 0 reads an Int and 0L
        // reads a Long. A value stored under another type makes the SharedPreferences getter throw
        // ClassCastException. A null default falls to the else branch and throws.
        return when (default) {
            is String -> sp.getString(key, default)
            is Int -> sp.getInt(key, default)
            is Long -> sp.getLong(key, default)
            is Float -> sp.getFloat(key, default)
            is Boolean -> sp.getBoolean(key, default)
            else -> throw IllegalArgumentException("Unsupported type for $key")
        } as T
    }

    fun put(context: Context, key: String, value: Any?, name: String? = null) {
        val editor = prefs(context, name).edit()
        when (value) {
            // A null value removes the key, so a later get returns its default.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> throw IllegalArgumentException("Unsupported type for $key")
        }
        editor.apply()
    }

    /**
     * Always writes to the default file.
     */
    fun putValue(context: Context, key: String, value: Any?) = put(context, key, value)

    /** Writes to the app's store without a context at hand. */
    fun put(key: String, value: Any?) = put(BaseApplication.CONTEXT, key, value)
}
