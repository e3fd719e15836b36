/*
 * Supplies a TicketLocationRepository by delegating to provideTicketLocationRepository on a
 * FeedbackModule instance handed in at construction, together with a provider for FeedbackHandler.
 */
package net.ixdavel.pellatia.feedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.feedback.ticketlocation.TicketLocationRepository;

public final class FeedbackModule_ProvideTicketLocationRepositoryFactory implements Factory<TicketLocationRepository> {
  /**
   * Unlike the handler, the module is held directly rather than behind a provider and is reused
   * for every get call, so any state it keeps is shared by every repository it produces.
   */
  private final FeedbackModule module;

  private final Provider<FeedbackHandler> feedbackHandlerProvider;

  public FeedbackModule_ProvideTicketLocationRepositoryFactory(FeedbackModule module,
      Provider<FeedbackHandler> feedbackHandlerProvider) {
    this.module = module;
    this.feedbackHandlerProvider = feedbackHandlerProvider;
  }

  @Override
  public TicketLocationRepository get() {
    return provideTicketLocationRepository(module, feedbackHandlerProvider.get());
  }

  public static FeedbackModule_ProvideTicketLocationRepositoryFactory create(
      FeedbackModule module, Provider<FeedbackHandler> feedbackHandlerProvider) {
    return new FeedbackModule_ProvideTicketLocationRepositoryFactory(module, feedbackHandlerProvider);
  }

  /**
   * checkNotNullFromProvides turns a null return from the module into a NullPointerException.
   */
  public static TicketLocationRepository provideTicketLocationRepository(FeedbackModule instance,
      FeedbackHandler feedbackHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideTicketLocationRepository(feedbackHandler));
  }
}
