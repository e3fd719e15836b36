/*
 * Supplies the help center section ids whose articles are listed.
 */
package net.ixdavel.pellatia.feature.zendesk.helpcenter.sectionid

interface SectionIdProvider {
    fun getSectionIds(): List<Long>
}
