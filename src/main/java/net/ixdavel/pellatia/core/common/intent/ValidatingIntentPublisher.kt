/*
 * Starts an intent as an activity, but only after every validator, taken in list order, approves
 * it.
 */
package net.ixdavel.pellatia.core.common.intent

import android.content.Context
import android.content.Intent

class ValidatingIntentPublisher(private val intentPublishValidator: List<IntentPublishValidator>) :
    IntentPublisher {

    override fun publish(context: Context, intent: Intent): Boolean {
        // With an empty list, the intent starts without any checks.
        for (validator in intentPublishValidator) {
            // The first validator that rejects the intent ends the loop, so the validators after
            // it never run and no activity starts.
            if (!validator.validate(context, intent)) return false
        }
        context.startActivity(intent)
        return true
    }
}
