/*
 * A process-wide holder that forwards publish calls to whichever publisher the most recent init
 * call installed.
 */
package net.ixdavel.pellatia.core.common.intent

import android.content.Context
import android.content.Intent

object IntentPublisherDelegate {

    private var instance: IntentPublisher? = null

    fun init(intentPublisher: IntentPublisher) {
        instance = intentPublisher
    }

    fun publish(context: Context, intent: Intent): Boolean {
        // Before init has run, publishing returns false instead of throwing.
        return instance?.publish(context, intent) ?: false
    }
}
