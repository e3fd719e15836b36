/*
 * Opens the help center, either as a section list or as one article.
 */
package net.ixdavel.pellatia.feature.zendesk.helpcenter

interface HelpCenterHandler {
    fun showHelpCenter()
    fun showHelpCenterArticle(articleId: Long)
}
