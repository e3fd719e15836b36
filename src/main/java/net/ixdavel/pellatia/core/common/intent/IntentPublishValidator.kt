/*
 * A check that decides, from a context and an intent, whether the intent may be published.
 */
package net.ixdavel.pellatia.core.common.intent

import android.content.Context
import android.content.Intent

interface IntentPublishValidator {
    fun validate(
        context: Context,
        intent: Intent
    ): Boolean
}
