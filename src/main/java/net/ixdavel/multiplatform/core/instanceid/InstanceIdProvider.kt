/*
 * Gives a per-installation id: the first read creates a random UUID and saves it in private shared
 * preferences, and later reads return the saved value.
 */
package net.ixdavel.multiplatform.core.instanceid

import android.content.Context
import java.util.UUID

/**
 * One random id per installation, kept in the app's shared preferences.
 */
class InstanceIdProvider(private val context: Context) {

    val instanceId: String
        get() {
            val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            // apply() writes to disk in the background, but the in-memory preferences hold the new
            // value at once, so the next read returns the same id.
            return preferences.getString(KEY_INSTANCE_ID, null)
                ?: UUID.randomUUID().toString().also {
                    preferences.edit().putString(KEY_INSTANCE_ID, it).apply()
                }
        }

    private companion object {
        /**
         * Changing either name means existing installations no longer find their stored id and get
         * a new one.
         */
        const val PREFERENCES_NAME = "navigation_sdk"
        const val KEY_INSTANCE_ID = "instance_id"
    }
}
