/*
 * Turns the repository's suggestions into a UiState listing their Routables and relays repository
 * updates to registered screens. It registers itself with the repository on construction. Each
 * onUpdated call assigns uiState, whose setter posts the new state to every listener on the main
 * thread.
 */
package net.ixdavel.androidauto.suggestions

import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.suggestions.model.Suggestion
import net.ixdavel.pellatia.suggestions.repository.SuggestionRepository

class SuggestionsViewModel(
    private val suggestionRepository: SuggestionRepository
) : SuggestionRepository.OnSuggestionsUpdatedListener {

    init {
        suggestionRepository.addOnSuggestionsUpdatedListener(this)
    }

    private val listeners = mutableListOf<OnUiStateUpdatedListener>()

    // Reads always build a fresh state from the repository
    var uiState = createState()
        get() = createState()
        private set(value) {
            field = value
            // Notification is queued on the main thread, so listeners run later, not inside the
            // repository callback.
            MainThread.execute {
                listeners.forEach { it.onUiStateUpdated(value) }
            }
        }

    private fun createState() = UiState(suggestionRepository.suggestions.map { it.routable })

    override fun onUpdated(suggestion: List<Suggestion>) {
        // The passed list is not used; the state is rebuilt from the repository instead.
        uiState = createState()
    }

    fun addOnUiStateUpdated(listener: OnUiStateUpdatedListener) {
        listeners.add(listener)
    }

    fun removeOnUiStateUpdated(listener: OnUiStateUpdatedListener) {
        listeners.remove(listener)
    }

    data class UiState(val items: List<Routable>)

    interface OnUiStateUpdatedListener {
        fun onUiStateUpdated(state: UiState)
    }
}
