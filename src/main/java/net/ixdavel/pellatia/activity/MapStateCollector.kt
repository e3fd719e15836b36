/*
 * Flow collector that passes each emitted MapScreenState to the activity's updateUiByState, in the
 * order the flow emits them.
 */
package net.ixdavel.pellatia.activity

import kotlinx.coroutines.flow.FlowCollector

import net.ixdavel.pellatia.screen.map.MapScreenViewModel

class MapStateCollector(private val activity: MapActivity) : FlowCollector<MapScreenViewModel.MapScreenState>  {
    override suspend fun emit(value: MapScreenViewModel.MapScreenState) {
        activity.updateUiByState(value)
    }
}
