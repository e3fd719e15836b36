/*
 * Base for suggestion sources: subclasses supply getSuggestions, and the base holds update
 * listeners that subclasses read through the protected getter to notify them. The LinkedHashSet
 * keeps listeners in registration order and ignores one added twice, and removing a listener never
 * added does nothing.
 */
package net.ixdavel.pellatia.suggestions.repository

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.suggestions.model.Suggestion

abstract class SuggestionRepository {

    private val onSuggestionsUpdatedListeners: MutableSet<OnSuggestionsUpdatedListener> = LinkedHashSet()

    abstract fun getSuggestions(): List<Suggestion>

    protected fun getOnSuggestionsUpdatedListeners(): Set<OnSuggestionsUpdatedListener> {
        return onSuggestionsUpdatedListeners
    }

    fun addOnSuggestionsUpdatedListener(onSuggestionsUpdatedListener: OnSuggestionsUpdatedListener) {
        GMLog.d("Adding listener[$onSuggestionsUpdatedListener]")
        onSuggestionsUpdatedListeners.add(onSuggestionsUpdatedListener)
    }

    fun removeOnSuggestionsUpdatedListener(onSuggestionsUpdatedListener: OnSuggestionsUpdatedListener) {
        onSuggestionsUpdatedListeners.remove(onSuggestionsUpdatedListener)
    }

    interface OnSuggestionsUpdatedListener {
        fun onUpdated(suggestion: List<Suggestion>)
    }
}
