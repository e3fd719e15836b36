/*
 * Reads semicolon-separated section ids from the "section.ids" key of the
 * assets/zendesk_section_ids bundle. For example, "12;34" gives [12, 34]. If the bundle or key is
 * missing, the list is empty.
 */
package net.ixdavel.pellatia.feature.zendesk.helpcenter.sectionid

import java.util.MissingResourceException
import java.util.ResourceBundle

class AssetsSectionIdProvider : SectionIdProvider {

    override fun getSectionIds(): List<Long> {
        return try {
            val bundle = ResourceBundle.getBundle("assets/zendesk_section_ids")
            // A part that is not a number throws NumberFormatException, and that exception is not
            // caught here.
            bundle.getString("section.ids").split(";").map { it.toLong() }
        } catch (e: MissingResourceException) {
            emptyList()
        }
    }
}
