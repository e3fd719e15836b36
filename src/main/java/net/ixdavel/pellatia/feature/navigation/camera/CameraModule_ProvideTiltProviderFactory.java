/*
 * Supplies the TiltProvider that CameraModule.INSTANCE returns for a given navigation SDK
 * instance. get() resolves the SDK provider and delegates to the static provideTiltProvider
 * method, which throws if the module returns null.
 */
package net.ixdavel.pellatia.feature.navigation.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.camera.tilt.TiltProvider;

public final class CameraModule_ProvideTiltProviderFactory implements Factory<TiltProvider> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  public CameraModule_ProvideTiltProviderFactory(Provider<NavigationSdk> navigationSdkProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public TiltProvider get() {
    // Every call to get() looks up the SDK again and calls the module again, because nothing is
    // cached here.
    return provideTiltProvider(navigationSdkProvider.get());
  }

  public static CameraModule_ProvideTiltProviderFactory create(
      Provider<NavigationSdk> navigationSdkProvider) {
    return new CameraModule_ProvideTiltProviderFactory(navigationSdkProvider);
  }

  public static TiltProvider provideTiltProvider(NavigationSdk navigationSdk) {
    return Preconditions.checkNotNullFromProvides(CameraModule.INSTANCE.provideTiltProvider(navigationSdk));
  }
}
