/*
 * canHandleIntent decides whether handle applies; handle reports its outcome through the callback
 * as either a Preview of a routable place or a Search query.
 */
package net.ixdavel.pellatia.feature.androidauto.system.intents

import android.content.Intent
import net.ixdavel.multiplatform.navigation.model.Routable

interface IntentHandler {

    fun handle(intent: Intent, onHandled: (Result) -> Unit)

    fun canHandleIntent(intent: Intent): Boolean

    sealed class Result {
        data class Preview(val routable: Routable) : Result()
        data class Search(val query: String) : Result()
    }
}
