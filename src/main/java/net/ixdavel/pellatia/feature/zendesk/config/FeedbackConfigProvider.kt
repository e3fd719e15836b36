/*
 * Builds the Zendesk request configurations used when the app opens a feedback ticket, one for
 * each kind of report. Every config is built the same way: a RequestActivity builder gets a
 * subject, gets custom fields from a ZendeskComponent map turned into CustomField objects, and
 * gets tags from ZendeskComponent. Only the subject and the ZendeskComponent method that makes the
 * fields change from one config to the next. The two properties are getters, so each read builds a
 * new config and reads the device location at that moment.
 */
package net.ixdavel.pellatia.feature.zendesk.config

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.feedback.zendesk.ZendeskComponent
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.pellatia.feedback.FeedbackHandler
import net.ixdavel.pellatia.feedback.closures.model.ClosureReport
import zendesk.support.CustomField
import zendesk.support.request.RequestActivity
import zendesk.support.request.RequestConfiguration

class FeedbackConfigProvider(
    private val zendeskComponent: ZendeskComponent,
    private val locationRepository: LocationRepository
) {
    /**
     * Each map entry becomes one CustomField, with the key as the field id and the value as its
     * text. An empty map gives an empty list.
     */
    private fun toCustomFieldsList(customFields: Map<Long, String>): List<CustomField> {
        return customFields.map { CustomField(it.key, it.value) }
    }

    /**
     * The location is read again on each access. If there is no known location, a null LatLng is
     * passed on.
     */
    val userFeedbackConfig: RequestConfiguration
        get() = RequestActivity.builder()
            .withRequestSubject(USER_FEEDBACK)
            .withCustomFields(
                toCustomFieldsList(
                    zendeskComponent.makeGeneralFeedbackCustomFields(
                        locationRepository.location?.latLng
                    )
                )
            )
            .withTags(zendeskComponent.getTags())
            .config() as RequestConfiguration

    /**
     * Same fields and tags as userFeedbackConfig, with only the subject changed. The help center
     * handler passes this config to the screens it opens.
     */
    val helpCenterConfig: RequestConfiguration
        get() = RequestActivity.builder()
            .withRequestSubject(HELP_CENTER_TICKET)
            .withCustomFields(
                toCustomFieldsList(
                    zendeskComponent.makeGeneralFeedbackCustomFields(
                        locationRepository.location?.latLng
                    )
                )
            )
            .withTags(zendeskComponent.getTags())
            .config() as RequestConfiguration

    fun getMapFeedbackConfig(
        mapCenter: LatLng?
    ): RequestConfiguration {
        // The fields use the map center given by the caller, which may be null, and not the device
        // location.
        return RequestActivity.builder()
            .withRequestSubject(MAP_FEEDBACK)
            .withCustomFields(
                toCustomFieldsList(
                    zendeskComponent.makeMapFeedbackCustomFields(
                        mapCenter
                    )
                )
            )
            .withTags(zendeskComponent.getTags())
            .config() as RequestConfiguration
    }

    fun getClosuresConfig(closureReport: ClosureReport): RequestConfiguration {
        // Each closure location is wrapped in its own one-item list, so locations [a, b] are
        // passed as [[a], [b]].
        return RequestActivity.builder()
            .withRequestSubject(CLOSURES)
            .withCustomFields(
                toCustomFieldsList(
                    zendeskComponent.makeClosureCustomFields(
                        closureReport.mapCenter,
                        closureReport.locations.map { listOf(it) })
                )
            )
            .withTags(zendeskComponent.getTags())
            .config() as RequestConfiguration
    }

    fun getLaneAndTurnCommandConfig(
        report: FeedbackHandler.Report
    ): RequestConfiguration {
        // The subject comes from the report itself rather than from a constant.
        return RequestActivity.builder()
            .withRequestSubject(report.subject)
            .withCustomFields(
                toCustomFieldsList(
                    zendeskComponent.makeReportCustomFields(
                        report.latLng
                    )
                )
            )
            .withTags(zendeskComponent.getTags())
            .config() as RequestConfiguration
    }

    private companion object {
        const val USER_FEEDBACK = "User Feedback"
        const val HELP_CENTER_TICKET = "Help Center Feedback"
        const val CLOSURES = "Mobile Closures"
        const val MAP_FEEDBACK = "Map Feedback"
    }
}
