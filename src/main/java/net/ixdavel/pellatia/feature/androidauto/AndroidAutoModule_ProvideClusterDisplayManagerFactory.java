/*
 * Builds a ClusterDisplayHandler from a NavigationSdk and a NavigationManagerDelegate. get()
 * resolves the SDK first and the delegate second, then the static provide method forwards both to
 * AndroidAutoModule.INSTANCE and throws if it returns null. The delegate has the type produced by
 * the NavigationManagerDelegate factory in this package, which itself takes a NavigationSdk.
 */
package net.ixdavel.pellatia.feature.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.androidauto.domain.navigation.ClusterDisplayHandler;
import net.ixdavel.pellatia.feature.androidauto.domain.navigation.NavigationManagerDelegate;

public final class AndroidAutoModule_ProvideClusterDisplayManagerFactory implements Factory<ClusterDisplayHandler> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<NavigationManagerDelegate> navigationManagerDelegateProvider;

  public AndroidAutoModule_ProvideClusterDisplayManagerFactory(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationManagerDelegate> navigationManagerDelegateProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.navigationManagerDelegateProvider = navigationManagerDelegateProvider;
  }

  @Override
  public ClusterDisplayHandler get() {
    // Each call fetches both dependencies anew. Whether the delegate and this handler end up with
    // the same NavigationSdk instance depends on how NavigationSdk is scoped, not on this class.
    return provideClusterDisplayManager(navigationSdkProvider.get(), navigationManagerDelegateProvider.get());
  }

  public static AndroidAutoModule_ProvideClusterDisplayManagerFactory create(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationManagerDelegate> navigationManagerDelegateProvider) {
    return new AndroidAutoModule_ProvideClusterDisplayManagerFactory(navigationSdkProvider, navigationManagerDelegateProvider);
  }

  public static ClusterDisplayHandler provideClusterDisplayManager(NavigationSdk navigationSdk,
      NavigationManagerDelegate navigationManagerDelegate) {
    return Preconditions.checkNotNullFromProvides(AndroidAutoModule.INSTANCE.provideClusterDisplayManager(navigationSdk, navigationManagerDelegate));
  }
}
