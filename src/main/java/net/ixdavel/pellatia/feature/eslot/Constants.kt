/*
 * Holds string keys for message and label values.
 */
package net.ixdavel.pellatia.feature.eslot

object Constants {
    const val KEY_MESSAGE = "message"

    const val KEY_LABEL = "label"
}
