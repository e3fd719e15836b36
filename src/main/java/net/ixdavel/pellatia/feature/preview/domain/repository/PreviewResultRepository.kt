/*
 * Holds the latest preview result and notifies each registered listener after every assignment.
 * Listeners are called in the order they were added, and a duplicate add is ignored by the set.
 */
package net.ixdavel.pellatia.feature.preview.domain.repository

import kotlin.properties.Delegates

import net.ixdavel.multiplatform.preview.domain.provider.PreviewResult

class PreviewResultRepository {
    /**
     * The initial null value does not trigger the callback; only later assignments do.
     */
    var previewResult: PreviewResult? by Delegates.observable(null) { _, _, _ ->
        listeners.forEach {
            it.onPreviewResultChanged(previewResult) }
    }

    private val listeners = mutableSetOf<OnPreviewResultChangedListener>()

    fun addOnPreviewResultChangedListener(listener: OnPreviewResultChangedListener) {
        listeners.add(listener)
    }

    fun removeOnPreviewResultChangedListener(listener: OnPreviewResultChangedListener) {
        listeners.remove(listener)
    }

    interface OnPreviewResultChangedListener {
        fun onPreviewResultChanged(previewResult: PreviewResult?)
    }
}
