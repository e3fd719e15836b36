/*
 * Builds the custom field maps, keyed by numeric field id, and the tag list sent with feedback
 * tickets. The providers are fixed once in the constructor, but each make method asks every
 * provider for its fields again on each call. It then merges them into one map and adds map-link
 * fields, plus GeoJSON fields for closures. When an id repeats, the later source wins.
 */
package net.ixdavel.multiplatform.feedback.zendesk

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskInfo
import net.ixdavel.multiplatform.feedback.zendesk.factory.GeoJsonCustomFieldsFactory
import net.ixdavel.multiplatform.feedback.zendesk.factory.MapLinkCustomFieldsFactory
import net.ixdavel.multiplatform.feedback.zendesk.persistence.KeyValueStore
import net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider.AppInfoCustomFieldsProvider
import net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider.CarMetadataCustomFieldsProvider
import net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider.CustomFieldsProvider
import net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider.DeviceInfoCustomFieldsProvider
import net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider.NavigationCustomFieldsProvider
import net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider.UserLocationCustomFieldsProvider
import net.ixdavel.multiplatform.feedback.zendesk.provider.externalprovider.CarMetadataProvider
import net.ixdavel.multiplatform.feedback.zendesk.provider.tagprovider.PlatformTagProvider
import net.ixdavel.multiplatform.feedback.zendesk.provider.tagprovider.TagsProvider
import net.ixdavel.multiplatform.feedback.zendesk.repository.CarMetadataRepository
import net.ixdavel.multiplatform.navigation.NavigationSdk

@Suppress("EmptyFunctionBlock")
class ZendeskComponent(
    navigationSdk: NavigationSdk,
    zendeskInfo: ZendeskInfo,
    keyValueStore: KeyValueStore,
    carMetadataProvider: CarMetadataProvider? = null,
    additionalCustomFieldsProvider: List<CustomFieldsProvider>,
    additionalTagsProvider: List<TagsProvider>,
) {

    /**
     * listOfNotNull drops the car metadata entry when no car provider is given, so the list holds
     * four or five built-in providers followed by the additional ones in the caller's order;
     * additional providers therefore override built-in fields with the same id.
     */
    private val customFieldsProviders: List<CustomFieldsProvider> = listOfNotNull(
        AppInfoCustomFieldsProvider(zendeskInfo),
        DeviceInfoCustomFieldsProvider(zendeskInfo),
        NavigationCustomFieldsProvider(navigationSdk),
        UserLocationCustomFieldsProvider(navigationSdk),
        carMetadataProvider?.let {
            // The repository is only built here, so the key-value store is used only when a car
            // metadata provider is present.
            CarMetadataCustomFieldsProvider(
                CarMetadataRepository(
                    navigationSdk = navigationSdk,
                    carMetadataProvider = carMetadataProvider,
                    keyValueStore = keyValueStore
                )
            )
        }
    ) + additionalCustomFieldsProvider

    /**
     * The platform tag provider always comes first.
     */
    private val tagsProviders: List<TagsProvider> = listOf(PlatformTagProvider) + additionalTagsProvider

    private val mapLinkCustomFieldsFactory = MapLinkCustomFieldsFactory()
    private val geoJsonCustomFieldsFactory = GeoJsonCustomFieldsFactory()

    fun makeGeneralFeedbackCustomFields(mapCenter: LatLng?): Map<Long, String> {
        // associate keeps the last value for a repeated key, so if providers A then B both give id
        // 1, B's value is kept; the map-link fields are added afterwards and replace any provider
        // value with the same id.
        val allCustomFields = customFieldsProviders.flatMap { it.getCustomFields().entries }.associate { it.key to it.value }
        return (allCustomFields +
                mapLinkCustomFieldsFactory.makeMapLinkCustomFields(mapCenter)).toMap()
    }

    /**
     * Builds the same fields as makeGeneralFeedbackCustomFields for the same map center.
     */
    fun makeMapFeedbackCustomFields(mapCenter: LatLng?): Map<Long, String> {
        val allCustomFields = customFieldsProviders.flatMap { it.getCustomFields().entries }.associate { it.key to it.value }
        return (allCustomFields +
                mapLinkCustomFieldsFactory.makeMapLinkCustomFields(mapCenter)).toMap()
    }

    fun makeClosureCustomFields(
        mapCenter: LatLng?,
        locations: List<List<LatLng>>,
    ): Map<Long, String> {
        // GeoJSON fields for the location lists are merged last, so they override both map-link
        // and provider fields that share an id.
        val allCustomFields = customFieldsProviders.flatMap { it.getCustomFields().entries }.associate { it.key to it.value }
        return (allCustomFields +
                mapLinkCustomFieldsFactory.makeMapLinkCustomFields(mapCenter) +
                geoJsonCustomFieldsFactory.makeGeoJsonCustomFields(locations)).toMap()
    }

    fun makeReportCustomFields(
        reportLatLng: LatLng?,
    ): Map<Long, String> {
        // The map link points at the report position instead of a map center.
        val allCustomFields = customFieldsProviders.flatMap { it.getCustomFields().entries }.associate { it.key to it.value }
        return (allCustomFields +
                mapLinkCustomFieldsFactory.makeMapLinkCustomFields(reportLatLng)).toMap()
    }

    /**
     * Reads each provider's tags on every call and concatenates them in provider order, keeping
     * duplicates.
     */
    fun getTags(): List<String> = tagsProviders.flatMap { it.tags }
}
