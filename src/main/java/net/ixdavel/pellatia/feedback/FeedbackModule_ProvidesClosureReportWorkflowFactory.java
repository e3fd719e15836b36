/*
 * Supplies CreateClosureReportWorkflow by resolving seven dependencies, from the
 * FeedbackController through to the ScreenshotCreator, and passing them in the same order to
 * FeedbackModule.providesClosureReportWorkflow. The constructor and create only store providers,
 * and get() resolves them all at once. A failure in any one dependency therefore surfaces on the
 * first request for the workflow. The FeedbackController is built by the module with its own
 * executor and a Handler, so that Handler's Looper rule also applies to whichever thread first
 * calls get() here, if the controller has not yet been built.
 */
package net.ixdavel.pellatia.feedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.app.CurrentActivityProvider;
import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.core.map.infrastructure.screenshot.ScreenshotCreator;
import net.ixdavel.pellatia.feedback.closures.CreateClosureReportWorkflow;

public final class FeedbackModule_ProvidesClosureReportWorkflowFactory implements Factory<CreateClosureReportWorkflow> {
  private final FeedbackModule module;

  /**
   * The fields hold providers and not instances, so the graph behind each one is built only when
   * get() asks for it.
   */
  private final Provider<FeedbackController> feedbackControllerProvider;

  private final Provider<MapViewProvider> mapViewProvider;

  private final Provider<CurrentActivityProvider> currentActivityProvider;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<CameraHandler> cameraHandlerProvider;

  private final Provider<FeedbackHandler> feedbackHandlerProvider;

  private final Provider<ScreenshotCreator> screenshotCreatorProvider;

  public FeedbackModule_ProvidesClosureReportWorkflowFactory(FeedbackModule module,
      Provider<FeedbackController> feedbackControllerProvider,
      Provider<MapViewProvider> mapViewProvider,
      Provider<CurrentActivityProvider> currentActivityProvider,
      Provider<ContextProvider> contextProvider,
      Provider<CameraHandler> cameraHandlerProvider,
      Provider<FeedbackHandler> feedbackHandlerProvider,
      Provider<ScreenshotCreator> screenshotCreatorProvider) {
    this.module = module;
    this.feedbackControllerProvider = feedbackControllerProvider;
    this.mapViewProvider = mapViewProvider;
    this.currentActivityProvider = currentActivityProvider;
    this.contextProvider = contextProvider;
    this.cameraHandlerProvider = cameraHandlerProvider;
    this.feedbackHandlerProvider = feedbackHandlerProvider;
    this.screenshotCreatorProvider = screenshotCreatorProvider;
  }

  @Override
  public CreateClosureReportWorkflow get() {
    // The providers are resolved left to right, so the FeedbackController is requested before the
    // map, activity, context, camera, handler and screenshot dependencies.
    return providesClosureReportWorkflow(module, feedbackControllerProvider.get(), mapViewProvider.get(), currentActivityProvider.get(), contextProvider.get(), cameraHandlerProvider.get(), feedbackHandlerProvider.get(), screenshotCreatorProvider.get());
  }

  public static FeedbackModule_ProvidesClosureReportWorkflowFactory create(FeedbackModule module,
      Provider<FeedbackController> feedbackControllerProvider,
      Provider<MapViewProvider> mapViewProvider,
      Provider<CurrentActivityProvider> currentActivityProvider,
      Provider<ContextProvider> contextProvider,
      Provider<CameraHandler> cameraHandlerProvider,
      Provider<FeedbackHandler> feedbackHandlerProvider,
      Provider<ScreenshotCreator> screenshotCreatorProvider) {
    return new FeedbackModule_ProvidesClosureReportWorkflowFactory(module, feedbackControllerProvider, mapViewProvider, currentActivityProvider, contextProvider, cameraHandlerProvider, feedbackHandlerProvider, screenshotCreatorProvider);
  }

  public static CreateClosureReportWorkflow providesClosureReportWorkflow(FeedbackModule instance,
      FeedbackController feedbackController, MapViewProvider mapViewProvider,
      CurrentActivityProvider currentActivityProvider, ContextProvider contextProvider,
      CameraHandler cameraHandler, FeedbackHandler feedbackHandler,
      ScreenshotCreator mapScreenshotCreator) {
    // The value of the ScreenshotCreator provider arrives under the name mapScreenshotCreator. A
    // null from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesClosureReportWorkflow(feedbackController, mapViewProvider, currentActivityProvider, contextProvider, cameraHandler, feedbackHandler, mapScreenshotCreator));
  }
}
