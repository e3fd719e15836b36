/*
 * Builds NavigationSectionOverviewHandler values for a Dagger graph by forwarding six resolved
 * dependencies to BaseMapActivityModule. Construction only stores the providers. get() resolves
 * context, navigation SDK, camera controller, continue-navigation scheduler, audio player and
 * measurement-unit provider, then passes them through the static
 * provideNavigationSectionOverviewHandler. That method calls the module and refuses a null result.
 * The class keeps no result of its own, so each get() runs the module method again with freshly
 * resolved inputs.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController;
import net.ixdavel.pellatia.navigation.camera.ContinueNavigationScheduler;
import net.ixdavel.pellatia.navigation.camera.overview.NavigationSectionOverviewHandler;

public final class BaseMapActivityModule_ProvideNavigationSectionOverviewHandlerFactory implements Factory<NavigationSectionOverviewHandler> {
  private final BaseMapActivityModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<CameraController> cameraControllerProvider;

  /**
   * Its value reaches the module as the continueNavigationScheduler argument, the fourth after the
   * module itself.
   */
  private final Provider<ContinueNavigationScheduler> continueNavigationHandlerProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<MeasurementUnitProvider> measurementUnitProvider;

  /**
   * Stores references only; no provider's get() is called here, so dependencies that are not ready
   * yet do not block building this factory.
   */
  public BaseMapActivityModule_ProvideNavigationSectionOverviewHandlerFactory(
      BaseMapActivityModule module, Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<ContinueNavigationScheduler> continueNavigationHandlerProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<MeasurementUnitProvider> measurementUnitProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.continueNavigationHandlerProvider = continueNavigationHandlerProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.measurementUnitProvider = measurementUnitProvider;
  }

  @Override
  public NavigationSectionOverviewHandler get() {
    // Arguments are evaluated left to right, so the providers are resolved in the field order
    // shown. A failure in an earlier provider stops the later ones and the module call.
    return provideNavigationSectionOverviewHandler(module, contextProvider.get(), navigationSdkProvider.get(), cameraControllerProvider.get(), continueNavigationHandlerProvider.get(), audioPlayerProvider.get(), measurementUnitProvider.get());
  }

  /**
   * Equivalent to the constructor; it exists so callers can build the factory without naming the
   * class's constructor directly.
   */
  public static BaseMapActivityModule_ProvideNavigationSectionOverviewHandlerFactory create(
      BaseMapActivityModule module, Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<ContinueNavigationScheduler> continueNavigationHandlerProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<MeasurementUnitProvider> measurementUnitProvider) {
    return new BaseMapActivityModule_ProvideNavigationSectionOverviewHandlerFactory(module, contextProvider, navigationSdkProvider, cameraControllerProvider, continueNavigationHandlerProvider, audioPlayerProvider, measurementUnitProvider);
  }

  /**
   * Forwards already-resolved values straight to the module, so it bypasses providers entirely. A
   * null from the module is turned into a NullPointerException instead of being returned.
   */
  public static NavigationSectionOverviewHandler provideNavigationSectionOverviewHandler(
      BaseMapActivityModule instance, ContextProvider contextProvider,
      NavigationSdk navigationSdk, CameraController cameraController,
      ContinueNavigationScheduler continueNavigationScheduler, AudioPlayer audioPlayer,
      MeasurementUnitProvider measurementUnitProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationSectionOverviewHandler(contextProvider, navigationSdk, cameraController, continueNavigationScheduler, audioPlayer, measurementUnitProvider));
  }
}
