/*
 * Bundles a card action's title and optional icon with its click callback.
 */
package net.ixdavel.design.molecules

import net.ixdavel.design.atoms.PellatiaIcon

data class CardAction(val title: String, val icon: PellatiaIcon? = null, val onClick: () -> Unit)
