/*
 * Lets implementers expose one read-only string through the type property.
 */
package net.ixdavel.pellatia.feature.navigation.ui

interface SecondaryInfoTypeProvider {
    val type: String
}
