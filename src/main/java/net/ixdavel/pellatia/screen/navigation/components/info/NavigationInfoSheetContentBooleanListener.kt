/*
 * Stateless singleton Boolean callback; the value passed in is ignored entirely.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

internal object NavigationInfoSheetContentBooleanListener : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // no-op
    }

}
