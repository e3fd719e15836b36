/*
 * Holds the active user count, which may be null.
 */
package net.ixdavel.pellatia.feature.usercount.data.model

data class UserCount(
    val activeUserCount: Int?
)
