package net.ixdavel.pellatia.feature.usercount.features.repository

/**
 * The features the server enables for this app, by name.
 */
interface FeaturesRepository {

    /**
     * Empty until the features were loaded.
     */
    fun getAvailableFeatures(): Map<String, Boolean>
}
