/*
 * Builds the ManeuverReportHandler from five dependencies: a ContextProvider, the NavigationSdk, a
 * FeedbackHandler, a Gson instance and a ScreenshotCreator. get() resolves each Provider and hands
 * the results to the static provideTurnCommandReportHandler. That method delegates to
 * BaseMapActivityModule.provideTurnCommandReportHandler, which decides which handler is built, and
 * rejects a null return.
 */
package net.ixdavel.pellatia.app;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.map.infrastructure.screenshot.ScreenshotCreator;
import net.ixdavel.pellatia.feedback.FeedbackHandler;
import net.ixdavel.pellatia.navigation.turncommands.report.ManeuverReportHandler;

/**
 * Holds no built handler, so each get() call invokes the module method again.
 */
public final class BaseMapActivityModule_ProvideTurnCommandReportHandlerFactory implements Factory<ManeuverReportHandler> {
  private final BaseMapActivityModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<FeedbackHandler> feedbackHandlerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ScreenshotCreator> screenshotCreatorProvider;

  public BaseMapActivityModule_ProvideTurnCommandReportHandlerFactory(BaseMapActivityModule module,
      Provider<ContextProvider> contextProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<FeedbackHandler> feedbackHandlerProvider, Provider<Gson> gsonProvider,
      Provider<ScreenshotCreator> screenshotCreatorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.feedbackHandlerProvider = feedbackHandlerProvider;
    this.gsonProvider = gsonProvider;
    this.screenshotCreatorProvider = screenshotCreatorProvider;
  }

  @Override
  public ManeuverReportHandler get() {
    // Java evaluates arguments left to right, so the providers are resolved in the order context,
    // navigation SDK, feedback handler, Gson, screenshot creator, all before the module method
    // runs. A provider that throws stops the later ones from being resolved.
    return provideTurnCommandReportHandler(module, contextProvider.get(), navigationSdkProvider.get(), feedbackHandlerProvider.get(), gsonProvider.get(), screenshotCreatorProvider.get());
  }

  /**
   * Equivalent to the constructor. It stores the six providers without calling any of them, so
   * nothing is resolved until get().
   */
  public static BaseMapActivityModule_ProvideTurnCommandReportHandlerFactory create(
      BaseMapActivityModule module, Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<FeedbackHandler> feedbackHandlerProvider, Provider<Gson> gsonProvider,
      Provider<ScreenshotCreator> screenshotCreatorProvider) {
    return new BaseMapActivityModule_ProvideTurnCommandReportHandlerFactory(module, contextProvider, navigationSdkProvider, feedbackHandlerProvider, gsonProvider, screenshotCreatorProvider);
  }

  public static ManeuverReportHandler provideTurnCommandReportHandler(BaseMapActivityModule instance,
      ContextProvider contextProvider, NavigationSdk navigationSdk,
      FeedbackHandler feedbackHandler, Gson gson, ScreenshotCreator screenshotCreator) {
    // A null from the module method becomes a NullPointerException here rather than a null handler
    // reaching injection sites.
    return Preconditions.checkNotNullFromProvides(instance.provideTurnCommandReportHandler(contextProvider, navigationSdk, feedbackHandler, gson, screenshotCreator));
  }
}
