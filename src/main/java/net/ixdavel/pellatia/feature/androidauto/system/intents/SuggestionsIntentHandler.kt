/*
 * Turns a car app navigate intent, whose geo URI query carries a suggestion id, into a preview of
 * the matching suggestion. canHandleIntent screens the intent; handle extracts the id and looks it
 * up in the repository's current suggestions, calling back synchronously.
 */
package net.ixdavel.pellatia.feature.androidauto.system.intents

import android.content.Intent
import android.net.Uri
import javax.inject.Inject
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository

class SuggestionsIntentHandler @Inject constructor(
    private val suggestionsRepository: SuggestionRepository
) : IntentHandler {

    companion object {
        const val ERROR_MESSAGE = "Could not process data"
    }

    override fun canHandleIntent(intent: Intent): Boolean {
        // Passes only with a data string, the geo scheme, the car app navigate action, and "id="
        // in the URI query.
        return intent.dataString != null && isGeoIntent(intent) && intent.action == "androidx.car.app.action.NAVIGATE" && isSuggestionsIntent(intent)
    }

    override fun handle(intent: Intent, onHandled: (IntentHandler.Result) -> Unit) {
        val data = intent.dataString ?: throw Exception(ERROR_MESSAGE)
        processIntentData(data, onHandled)
    }

    private fun processIntentData(data: String, onHandled: (IntentHandler.Result) -> Unit) {
        // A missing query or no item containing "id=" throws instead of calling back.
        val suggestionsId = parseSuggestionsId(data) ?: throw Exception(ERROR_MESSAGE)
        handleParsedSuggestionsId(suggestionsId, onHandled)
    }

    private fun parseSuggestionsId(data: String): String? {
        // Example: query "id=42" yields the single item "id=42", which splits on "=" into ["id",
        // "42"], giving the id "42".
        return Uri.parse(data).query
            ?.let { query ->
                query.split("?")
                    .find { queryItem ->
                        queryItem.contains("id=")
                    }
                    ?.split("=")
                    ?.let { split ->
                        split[1]
                    }
            }
    }

    private fun handleParsedSuggestionsId(id: String, onHandled: (IntentHandler.Result) -> Unit) {
        val suggestion = suggestionsRepository.suggestions
            .find { element ->
                element.id == id
            }

        // If no suggestion has this id, onHandled is never called.
        suggestion?.let { suggestion ->
            onHandled(IntentHandler.Result.Preview(suggestion.routable))
        }
    }

    private fun isSuggestionsIntent(intent: Intent): Boolean {
        intent.dataString?.let { data ->
            Uri.parse(data).query?.let { query ->
                return query.contains("id=")
            }
        }
        // Reached when there is no data string or the URI has no query.
        return false
    }

    private fun isGeoIntent(intent: Intent): Boolean {
        return intent.data?.scheme == "geo"
    }
}
