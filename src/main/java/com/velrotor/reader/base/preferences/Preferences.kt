package com.velrotor.reader.base.preferences

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A named preferences file whose entries are delegated properties. */
open class Preferences(context: Context, name: String) {

    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** A string entry, [default] when unset; setting null removes it. */
    protected fun prefsDelegate(key: String, default: String?) = object : ReadWriteProperty<Any, String?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String? = prefs.getString(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
            prefs.edit().putString(key, value).apply()
        }
    }
}
