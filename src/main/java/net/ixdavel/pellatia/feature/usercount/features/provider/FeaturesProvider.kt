/*
 * Supplies feature keys mapped to on/off flags.
 */
package net.ixdavel.pellatia.feature.usercount.features.provider

interface FeaturesProvider {

    fun getFeatures(): Map<String, Boolean>
}
