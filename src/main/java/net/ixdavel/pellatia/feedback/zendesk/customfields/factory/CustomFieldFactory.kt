package net.ixdavel.pellatia.feedback.zendesk.customfields.factory

import zendesk.support.CustomField

/**
 * Makes the custom fields a support ticket carries.
 */
interface CustomFieldFactory {
    fun create(any: Any?): List<CustomField>
}
