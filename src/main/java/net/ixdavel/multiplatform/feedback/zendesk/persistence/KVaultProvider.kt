/*
 * Creates a KVault store bound to the given Android Context under a fixed store name, as a new
 * instance on every provide call.
 */
package net.ixdavel.multiplatform.feedback.zendesk.persistence

import android.content.Context
import com.liftric.kvault.KVault

class KVaultProvider(private val context: Context) {

    fun provide(): KVault {
        return KVault(context, PREFERENCES_FILE_NAME)
    }

    companion object {
        private const val PREFERENCES_FILE_NAME = "key-value-storage"
    }
}
