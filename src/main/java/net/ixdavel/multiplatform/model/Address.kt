/*
 * Holds an optional postal address; every part defaults to null, so callers may give any subset.
 */
package net.ixdavel.multiplatform.model

data class Address(
        val name: String? = null,
        val street: String? = null,
        val houseNumber: String? = null,
        val city: String? = null,
        val postalCode: String? = null,
        val state: String? = null,
        val country: String? = null
)
