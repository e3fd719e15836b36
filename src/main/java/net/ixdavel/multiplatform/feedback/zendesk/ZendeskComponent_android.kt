/*
 * Gives Android callers a way to build a ZendeskComponent from a Context. It wraps the context in
 * a KVaultProvider-backed KeyValueStore and passes every other argument through unchanged. That
 * store is only read when a car metadata provider is given.
 */
package net.ixdavel.multiplatform.feedback.zendesk

import android.content.Context
import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskInfo
import net.ixdavel.multiplatform.feedback.zendesk.persistence.KVaultProvider
import net.ixdavel.multiplatform.feedback.zendesk.persistence.KeyValueStore
import net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider.CustomFieldsProvider
import net.ixdavel.multiplatform.feedback.zendesk.provider.externalprovider.CarMetadataProvider
import net.ixdavel.multiplatform.feedback.zendesk.provider.tagprovider.TagsProvider
import net.ixdavel.multiplatform.navigation.NavigationSdk

/**
 * Named like the class, so callers write ZendeskComponent(context, ...) as if calling a
 * constructor.
 */
@Suppress("EmptyFunctionBlock")
fun ZendeskComponent(
    context: Context,
    navigationSdk: NavigationSdk,
    zendeskInfo: ZendeskInfo,
    carMetadataProvider: CarMetadataProvider? = null,
    additionalCustomFieldsProvider: List<CustomFieldsProvider>,
    additionalTagsProvider: List<TagsProvider>
): ZendeskComponent = ZendeskComponent(
    navigationSdk,
    zendeskInfo,
    KeyValueStore(KVaultProvider(context)),
    carMetadataProvider,
    additionalCustomFieldsProvider,
    additionalTagsProvider
)
