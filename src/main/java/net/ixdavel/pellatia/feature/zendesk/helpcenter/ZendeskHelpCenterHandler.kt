/*
 * Opens Zendesk help center screens on top of the current activity. Each show method first sets
 * the Support locale override, then launches its screen with helpCenterConfig, so tickets started
 * there get the help center subject. If no activity context is available, nothing is shown, but
 * the locale override has already been set. English, and any language that is not supported, maps
 * to "en-150". German and Polish map to their own locales.
 */
package net.ixdavel.pellatia.feature.zendesk.helpcenter

import java.util.Locale
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.feature.zendesk.config.FeedbackConfigProvider
import net.ixdavel.pellatia.feature.zendesk.helpcenter.sectionid.SectionIdProvider
import zendesk.support.Support
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.guide.ViewArticleActivity

class ZendeskHelpCenterHandler(
    private val sectionIdProvider: SectionIdProvider,
    private val contextProvider: ContextProvider,
    private val feedbackConfigProvider: FeedbackConfigProvider,
    private val localeProvider: LocaleProvider
) : HelpCenterHandler {

    override fun showHelpCenter() {
        applyLocale()

        contextProvider.activityContext?.let {
            // Only articles from the provider's sections are listed, and the conversations menu
            // button is hidden.
            HelpCenterActivity.builder()
                .withArticlesForSectionIds(sectionIdProvider.getSectionIds())
                .withShowConversationsMenuButton(false)
                .show(it, feedbackConfigProvider.helpCenterConfig)
        }
    }

    override fun showHelpCenterArticle(articleId: Long) {
        applyLocale()

        contextProvider.activityContext?.let { activityContext ->
            ViewArticleActivity.builder(articleId)
                .show(activityContext, feedbackConfigProvider.helpCenterConfig)
        }
    }

    /**
     * English is checked first, so it never reaches the supported-locale lookup.
     */
    private fun applyLocale() {
        val localeProviderValue = localeProvider.locale
        Support.INSTANCE.setHelpCenterLocaleOverride(
            if (localeProviderValue.language == Locale.ENGLISH.language) {
                Locale("en-150")
            } else {
                getHelpCenterLocale(localeProviderValue)
            }
        )
    }

    /**
     * Only the language is compared, so de-AT matches Locale.GERMAN. A language such as fr matches
     * nothing and falls back to "en-150".
     */
    private fun getHelpCenterLocale(locale: Locale): Locale {
        return SUPPORTED_HELP_CENTER_LOCALES.firstOrNull { it.language == locale.language }
            ?: Locale("en-150")
    }

    private companion object {
        // Help center locale used for English and unsupported languages
        private const val EN_150 = "en-150"
        private val SUPPORTED_HELP_CENTER_LOCALES = arrayListOf(
            Locale.GERMAN,
            Locale("pl")
        )
    }
}
