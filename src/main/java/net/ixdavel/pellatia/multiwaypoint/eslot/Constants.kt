/*
 * Tag keys that route destination infos use to carry a stop's label and message.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot

object Constants {
    const val KEY_LABEL = "label"
    const val KEY_MESSAGE = "message"
}
