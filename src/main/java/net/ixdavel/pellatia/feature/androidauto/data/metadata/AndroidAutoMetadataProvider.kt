/*
 * Supplies the car's model, manufacturer and year as feedback metadata. It asks the hardware
 * service of the current car context and suspends until the model callback arrives.
 */
package net.ixdavel.pellatia.feature.androidauto.data.metadata

import androidx.car.app.hardware.CarHardwareManager
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.feedback.zendesk.provider.externalprovider.CarMetadataProvider
import net.ixdavel.pellatia.feature.androidauto.system.core.CarContextProvider

class AndroidAutoMetadataProvider(
    private val executor: Executor,
    private val carContextProvider: CarContextProvider
) : CarMetadataProvider {

    /**
     * Resumes with null at once when no car context is set or the hardware service is unavailable.
     * Otherwise the result comes from the fetchModel callback, which runs on the injected
     * executor.
     */
    override suspend fun getCarMetadata(): CarMetadataProvider.CarMetadata? =
        suspendCoroutine { continuation ->
            carContextProvider.carContext
                ?.getCarService(CarHardwareManager::class.java)?.let { carHardwareManager ->
                    carHardwareManager.carInfo.fetchModel(executor) { model ->
                        val carMetadata = CarMetadataProvider.CarMetadata(
                            lastConnectionDate = Timestamp.now(),
                            model = model.name.value,
                            manufacturer = model.manufacturer.value,
                            year = model.year.value?.toString(),
                        )
                        // Timestamp.now() records the fetch time as the last connection date, and
                        // a missing year stays null rather than becoming a string.
                        continuation.resume(carMetadata)
                    }
                } ?: continuation.resume(null)
        }
}
