/*
 * Callback contract that PreviewLayer implements to receive a preview update or the closing of a
 * preview.
 */
package net.ixdavel.pellatia.feature.navigation.preview

interface PreviewListener {
    fun onPreviewUpdated(preview: Preview)

    fun onPreviewClosed()
}
