package net.ixdavel.pellatia.feedback.zendesk.helpcenter.sectionid

import java.util.MissingResourceException
import java.util.ResourceBundle

/**
 * Reads a semicolon separated list of help center section ids from the assets folder
 */
class AssetsSectionIdProvider : SectionIdProvider {

    /**
     * A missing bundle or key yields an empty list. Any entry that is not a number still throws
     * NumberFormatException from toLong.
     */
    override fun getSectionIds(): List<Long> {
        return try {
            val bundle = ResourceBundle.getBundle("assets/zendesk_section_ids")
            val sectionIds = bundle.getString("section.ids")
            val sections = sectionIds.split(";")
            sections.map { it.toLong() }
        } catch (e: MissingResourceException) {
            emptyList()
        }
    }
}
