/*
 * Common contract for sources of Zendesk custom field values, keyed by field id.
 */
package net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider

fun interface CustomFieldsProvider {
    fun getCustomFields(): Map<Long, String>
}
