package net.ixdavel.pellatia.calendar

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.calendar.model.GeoCodedCalendarEvent
import net.ixdavel.pellatia.feature.navigation.RoutablePreprocessingNavigationStartDelegate
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler

/**
 * A calendar event is a destination the user did not pick on the map, so outside navigation it is
 * first shown in the preview, where the user starts the route. While navigating, the event becomes
 * the new destination at once.
 */
class CalendarRoutableProcessor(
    private val navigationSdk: NavigationSdk,
    private val previewHandler: PreviewHandler,
) : RoutablePreprocessingNavigationStartDelegate.Processor {

    override fun canProcess(routable: Routable) = routable is GeoCodedCalendarEvent

    override fun process(routable: Routable, onHandled: (Routable) -> Unit) {
        if (navigationSdk.navigationActive) {
            onHandled(routable)
        } else {
            previewHandler.showPreview(routable)
        }
    }
}
