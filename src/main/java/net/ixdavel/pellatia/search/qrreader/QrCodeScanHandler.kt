/*
 * Callers use only show, which starts a scan.
 */
package net.ixdavel.pellatia.search.qrreader

interface QrCodeScanHandler {
    fun show()
}
