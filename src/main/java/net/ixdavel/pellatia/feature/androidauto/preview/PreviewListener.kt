/*
 * Callbacks for a route preview being shown or updated, and for it being closed.
 */
package net.ixdavel.pellatia.feature.androidauto.preview

interface PreviewListener {
    fun onPreviewUpdated(preview: Preview)

    fun onPreviewClosed()
}
