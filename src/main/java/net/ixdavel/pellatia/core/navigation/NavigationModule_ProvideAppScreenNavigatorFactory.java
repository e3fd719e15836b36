/*
 * Dagger factory for the app-screen StackNavigator, taking it from the static
 * NavigationModule.INSTANCE object rather than from an injected module instance.
 */
package net.ixdavel.pellatia.core.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.core.navigation.stack.StackNavigator;
import net.ixdavel.pellatia.core.navigation.target.AppScreenNavigationTarget;

public final class NavigationModule_ProvideAppScreenNavigatorFactory implements Factory<StackNavigator<AppScreenNavigationTarget>> {
  @Override
  public StackNavigator<AppScreenNavigationTarget> get() {
    return provideAppScreenNavigator();
  }

  public static NavigationModule_ProvideAppScreenNavigatorFactory create() {
    // Every create call returns the same shared factory, because the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static StackNavigator<AppScreenNavigationTarget> provideAppScreenNavigator() {
    // A null from the provider method throws here instead of reaching the injection sites.
    return Preconditions.checkNotNullFromProvides(NavigationModule.INSTANCE.provideAppScreenNavigator());
  }

  private static final class InstanceHolder {
    static final NavigationModule_ProvideAppScreenNavigatorFactory INSTANCE = new NavigationModule_ProvideAppScreenNavigatorFactory();
  }
}
