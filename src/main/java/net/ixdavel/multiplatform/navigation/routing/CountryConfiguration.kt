package net.ixdavel.multiplatform.navigation.routing

/**
 * Sealed, so a when over it must cover exactly Avoid and StayIn.
 */
sealed class CountryConfiguration {
    /**
     * Avoids routes through the given countries.
     */
    data class Avoid(val countryCodes: List<String>) : CountryConfiguration()

    /**
     * Stays within the given country.
     */
    data class StayIn(val countryCode: String) : CountryConfiguration()
}
