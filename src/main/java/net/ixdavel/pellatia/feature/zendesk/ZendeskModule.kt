/*
 * Wires the Zendesk-backed feedback feature into the Dagger graph as application-wide singletons.
 * ZendeskConfig and PellatiaConfig supply the client and the device info. The client and
 * FeedbackConfigProvider feed ZendeskFeedbackHandler, and the same FeedbackConfigProvider instance
 * also backs the help center handler. The growl handlers connect feedback events to in-app
 * notifications. The notification handler only works once it has subscribed to the
 * FeedbackHandler, so Dagger must build the FeedbackHandler before it.
 */
package net.ixdavel.pellatia.feature.zendesk

import android.os.Build
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Singleton
import net.ixdavel.multiplatform.feedback.zendesk.ZendeskComponent
import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskInfo
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider
import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository
import net.ixdavel.pellatia.feature.zendesk.client.ZendeskClient
import net.ixdavel.pellatia.feature.zendesk.config.FeedbackConfigProvider
import net.ixdavel.pellatia.feature.zendesk.helpcenter.HelpCenterHandler
import net.ixdavel.pellatia.feature.zendesk.helpcenter.ZendeskHelpCenterHandler
import net.ixdavel.pellatia.feature.zendesk.helpcenter.sectionid.AssetsSectionIdProvider
import net.ixdavel.pellatia.feature.zendesk.model.ZendeskConfig
import net.ixdavel.pellatia.feature.zendesk.notification.GrowlFeedbackNotificationHandler
import net.ixdavel.pellatia.feature.zendesk.notification.GrowlTicketCreatedHandler
import net.ixdavel.pellatia.feedback.FeedbackHandler

@Module
object ZendeskModule {

    @Provides
    @Singleton
    fun provideZendeskClient(
            contextProvider: ContextProvider,
            zendeskConfig: ZendeskConfig
    ) =
            ZendeskClient(contextProvider, zendeskConfig)

    /**
     * SDK_INT goes in as a string (for example "33"). The country (for example "DE") and the full
     * language tag (for example "de-DE") both come from the same PellatiaConfig locale.
     */
    @Provides
    @Singleton
    fun provideZendeskInfo(
            pellatiaConfig: PellatiaConfig,
            contextProvider: ContextProvider
    ): ZendeskInfo =
            ZendeskInfo(
                    pellatiaConfig.instanceId,
                    Build.VERSION.SDK_INT.toString(),
                    pellatiaConfig.deviceName,
                    pellatiaConfig.locale.country,
                    pellatiaConfig.locale.toLanguageTag(),
                    contextProvider.applicationContext.packageName,
                    pellatiaConfig.versionName
            )

    /**
     * Because FeedbackHandler is a parameter, Dagger builds it first, and the new handler then
     * subscribes itself to unread ticket count updates. As a singleton, the subscription happens
     * once, so injecting this type again adds no duplicate listeners.
     */
    @Provides
    @Singleton
    fun provideFeedbackNotificationHandler(
            feedbackHandler: FeedbackHandler,
            contextProvider: ContextProvider,
            growlRepository: GrowlRepository
    ): GrowlFeedbackNotificationHandler =
            GrowlFeedbackNotificationHandler(contextProvider, growlRepository).apply {
                feedbackHandler.addUnreadTicketCountUpdateListener(this)
            }

    @Provides
    @Singleton
    fun provideFeedbackConfigProvider(
            zendeskComponent: ZendeskComponent,
            locationRepository: LocationRepository
    ) =
            FeedbackConfigProvider(zendeskComponent, locationRepository)

    @Provides
    @Singleton
    fun provideHelpCenterProvider(
            contextProvider: ContextProvider,
            feedbackConfigProvider: FeedbackConfigProvider,
            localeProvider: LocaleProvider
    ): HelpCenterHandler =
            ZendeskHelpCenterHandler(
                    AssetsSectionIdProvider(), contextProvider, feedbackConfigProvider, localeProvider)

    /**
     * provideFeedbackHandler receives this same singleton, so ticket-created growls from the
     * feedback flow go through this one instance.
     */
    @Provides
    @Singleton
    fun provideTicketCreatedGrowlProvider(
            contextProvider: ContextProvider,
            growlRepository: GrowlRepository
    ) = GrowlTicketCreatedHandler(contextProvider, growlRepository)

    @Provides
    @Singleton
    fun provideFeedbackHandler(
            contextProvider: ContextProvider,
            navigationSdk: NavigationSdk,
            zendeskClient: ZendeskClient,
            feedbackConfigProvider: FeedbackConfigProvider,
            growlTicketCreatedHandler: GrowlTicketCreatedHandler
    ): FeedbackHandler {
        // A single worker thread runs submitted tasks one at a time, in the order they were
        // submitted. It is created inside the provider, so @Singleton keeps it to one executor for
        // the lifetime of the graph.
        val executor: Executor = Executors.newSingleThreadExecutor()
        return ZendeskFeedbackHandler(
                contextProvider,
                navigationSdk,
                zendeskClient,
                executor,
                feedbackConfigProvider,
                growlTicketCreatedHandler
        )
    }
}
