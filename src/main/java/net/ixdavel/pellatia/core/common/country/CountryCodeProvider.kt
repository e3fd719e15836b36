package net.ixdavel.pellatia.core.common.country

/**
 * Exposes the current country code.
 */
interface CountryCodeProvider {

    /**
     * Callers must handle null, meaning no country could be determined.
     */
    val countryCode: String?
}
