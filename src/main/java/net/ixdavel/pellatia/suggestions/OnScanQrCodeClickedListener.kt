/*
 * Callback a listener implements to react to the scan-QR-code click.
 */
package net.ixdavel.pellatia.suggestions

interface OnScanQrCodeClickedListener {
    fun onScanQrCodeClicked()
}
