/*
 * Base type for suggestion sources: subclasses supply the suggestions list, and the base keeps a
 * registry of update listeners. The LinkedHashSet ignores a repeated add of the same listener and
 * keeps registration order. Nothing in this class calls onUpdated, so notifying through the
 * protected set is left to subclasses.
 */
package net.ixdavel.pellatia.feature.suggestions.repository

import java.util.LinkedHashSet
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.suggestions.model.Suggestion

abstract class SuggestionRepository  {

    protected val onSuggestionsUpdatedListeners: MutableSet<OnSuggestionsUpdatedListener> =
        LinkedHashSet()

    fun addOnSuggestionsUpdatedListener(onSuggestionsUpdatedListener: OnSuggestionsUpdatedListener) {
        gmLogDebug { "Adding listener[${onSuggestionsUpdatedListener}]" }
        onSuggestionsUpdatedListeners.add(onSuggestionsUpdatedListener)
    }

    fun removeOnSuggestionsUpdatedListener(onSuggestionsUpdatedListener: OnSuggestionsUpdatedListener) {
        onSuggestionsUpdatedListeners.remove(onSuggestionsUpdatedListener)
    }

    abstract val suggestions: List<Suggestion>


    interface OnSuggestionsUpdatedListener {
        fun onUpdated(suggestion: List<Suggestion>)
    }
}
