/*
 * Supplies a GrowlFeedbackNotificationHandler to Dagger by resolving a FeedbackHandler, a
 * ContextProvider and a GrowlRepository and passing them to
 * ZendeskModule.INSTANCE.provideFeedbackNotificationHandler. The FeedbackHandler dependency means
 * the feedback handler is resolved before this one is built on each get(). Both the instance get()
 * and the static provide method end in the same null-checked module call.
 */
package net.ixdavel.pellatia.feature.zendesk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.feature.zendesk.notification.GrowlFeedbackNotificationHandler;
import net.ixdavel.pellatia.feedback.FeedbackHandler;

public final class ZendeskModule_ProvideFeedbackNotificationHandlerFactory implements Factory<GrowlFeedbackNotificationHandler> {
  /**
   * Resolved first on each get(), which can in turn build the whole FeedbackHandler chain.
   */
  private final Provider<FeedbackHandler> feedbackHandlerProvider;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<GrowlRepository> growlRepositoryProvider;

  public ZendeskModule_ProvideFeedbackNotificationHandlerFactory(
      Provider<FeedbackHandler> feedbackHandlerProvider,
      Provider<ContextProvider> contextProvider,
      Provider<GrowlRepository> growlRepositoryProvider) {
    this.feedbackHandlerProvider = feedbackHandlerProvider;
    this.contextProvider = contextProvider;
    this.growlRepositoryProvider = growlRepositoryProvider;
  }

  @Override
  public GrowlFeedbackNotificationHandler get() {
    // Arguments are resolved in declaration order: feedback handler, context, growl repository.
    return provideFeedbackNotificationHandler(feedbackHandlerProvider.get(), contextProvider.get(), growlRepositoryProvider.get());
  }

  public static ZendeskModule_ProvideFeedbackNotificationHandlerFactory create(
      Provider<FeedbackHandler> feedbackHandlerProvider,
      Provider<ContextProvider> contextProvider,
      Provider<GrowlRepository> growlRepositoryProvider) {
    // Equivalent to calling the constructor directly; no caching or wrapping is added.
    return new ZendeskModule_ProvideFeedbackNotificationHandlerFactory(feedbackHandlerProvider, contextProvider, growlRepositoryProvider);
  }

  public static GrowlFeedbackNotificationHandler provideFeedbackNotificationHandler(
      FeedbackHandler feedbackHandler, ContextProvider contextProvider,
      GrowlRepository growlRepository) {
    // Rejects a null module result with NullPointerException before it can be injected.
    return Preconditions.checkNotNullFromProvides(ZendeskModule.INSTANCE.provideFeedbackNotificationHandler(feedbackHandler, contextProvider, growlRepository));
  }
}
