/*
 * Publishes an intent from a context and returns whether it was sent.
 */
package net.ixdavel.pellatia.core.common.intent

import android.content.Context
import android.content.Intent

interface IntentPublisher {
    fun publish(context: Context, intent: Intent): Boolean
}
