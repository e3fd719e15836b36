package net.ixdavel.pellatia.feature.usercount.features.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.ixdavel.pellatia.feature.usercount.features.provider.FeaturesProvider

/**
 * Loads the features once, off the main thread, as soon as it is built; the provider's request
 * blocks.
 */
class SimpleFeaturesRepository(
    private val featuresProvider: FeaturesProvider,
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) : FeaturesRepository {

    @Volatile
    private var features: Map<String, Boolean> = emptyMap()

    init {
        scope.launch { features = featuresProvider.getFeatures() }
    }

    override fun getAvailableFeatures(): Map<String, Boolean> = features
}
