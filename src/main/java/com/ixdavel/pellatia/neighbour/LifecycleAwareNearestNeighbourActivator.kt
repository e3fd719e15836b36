package com.ixdavel.pellatia.neighbour

import android.os.Handler
import com.ixdavel.pellatia.neighbour.communication.NearestNeighbourClient
import com.ixdavel.pellatia.neighbour.map.NearestNeighbourLayer
import net.ixdavel.pellatia.core.common.activity.BaseActivity

/**
 * Keeps the nearest neighbour connection open only while the map activity is in the foreground:
 * it connects on resume and shows the reported neighbours on the layer, and disconnects on pause,
 * clearing the layer. Which call the client uses (nearest neighbour or area) follows the setting it
 * reads on every publish.
 */
class LifecycleAwareNearestNeighbourActivator(
    private val handler: Handler,
    private val nearestNeighbourClient: NearestNeighbourClient,
    private val nearestNeighbourLayer: NearestNeighbourLayer,
) : BaseActivity.LifeCycleListener() {

    override fun onResume() {
        // Updates arrive on the connection's threads; the layer is updated on the handler's.
        nearestNeighbourClient.setUpdateListener { neighbours ->
            handler.post { nearestNeighbourLayer.onUpdate(neighbours) }
        }
        nearestNeighbourClient.setup()
    }

    override fun onPause() {
        nearestNeighbourClient.setUpdateListener(null)
        nearestNeighbourClient.shutDown()
        handler.post { nearestNeighbourLayer.onUpdate(emptyList()) }
    }
}
