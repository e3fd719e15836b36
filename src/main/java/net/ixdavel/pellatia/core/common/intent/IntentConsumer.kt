/*
 * Handlers check whether an intent suits them, then consume it within an activity.
 */
package net.ixdavel.pellatia.core.common.intent

import android.app.Activity
import android.content.Intent

interface IntentConsumer {
    fun canConsume(intent: Intent): Boolean

    fun consume(activity: Activity, intent: Intent): Boolean
}
