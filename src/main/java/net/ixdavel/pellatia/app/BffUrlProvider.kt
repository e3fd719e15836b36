/*
 * Exposes the navigation BFF URL, read once from the shared PellatiaConfiguration.
 */
package net.ixdavel.pellatia.app

object BffUrlProvider {
    private val pellatiaConfiguration = PellatiaConfiguration.getInstance()

    val bffUrl: String = pellatiaConfiguration.navigationBffUrl
}
