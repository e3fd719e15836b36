/*
 * Builds an AnrWatchDogHandler by calling the ReportModule singleton with a NavigationSdk taken
 * from the stored provider. get fetches the SDK and calls the static provide method, which rejects
 * a null result.
 */
package net.ixdavel.pellatia.reporting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.reporting.anr.AnrWatchDogHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReportModule_ProvideAnrWatchDogHandlerFactory implements Factory<AnrWatchDogHandler> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  public ReportModule_ProvideAnrWatchDogHandlerFactory(
      Provider<NavigationSdk> navigationSdkProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public AnrWatchDogHandler get() {
    // Each call fetches the SDK and calls the module again; nothing is cached here.
    return provideAnrWatchDogHandler(navigationSdkProvider.get());
  }

  public static ReportModule_ProvideAnrWatchDogHandlerFactory create(
      Provider<NavigationSdk> navigationSdkProvider) {
    return new ReportModule_ProvideAnrWatchDogHandlerFactory(navigationSdkProvider);
  }

  public static AnrWatchDogHandler provideAnrWatchDogHandler(NavigationSdk navigationSdk) {
    // checkNotNullFromProvides throws if the module method returns null, so callers of get never
    // receive null.
    return Preconditions.checkNotNullFromProvides(ReportModule.INSTANCE.provideAnrWatchDogHandler(navigationSdk));
  }
}
