/*
 * Shortens long strings: "abcdef".ellipsize(3) gives "abc...", three characters past maxLength.
 */
@file:JvmName("StringUtilsKt")

package net.ixdavel.pellatia.core.utils

fun String.ellipsize(maxLength: Int): String {
    var stringToReturn = this
    if (length > maxLength) {
        stringToReturn = take(maxLength) + "..."
    }
    return stringToReturn
}
