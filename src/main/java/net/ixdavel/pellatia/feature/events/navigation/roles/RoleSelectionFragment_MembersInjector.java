/*
 * Dagger members injector that sets a RoleSelectionFragment's theme-provider field from its
 * provider.
 */
package net.ixdavel.pellatia.feature.events.navigation.roles;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;

public final class RoleSelectionFragment_MembersInjector implements MembersInjector<RoleSelectionFragment> {
  private final Provider<AppThemeProvider> appThemeProvider;

  public RoleSelectionFragment_MembersInjector(Provider<AppThemeProvider> appThemeProvider) {
    this.appThemeProvider = appThemeProvider;
  }

  public static MembersInjector<RoleSelectionFragment> create(
      Provider<AppThemeProvider> appThemeProvider) {
    return new RoleSelectionFragment_MembersInjector(appThemeProvider);
  }

  /**
   * Fetches from the provider on every injection, so any sharing depends on the provider's
   * binding.
   */
  @Override
  public void injectMembers(RoleSelectionFragment instance) {
    injectAppThemeProvider(instance, appThemeProvider.get());
  }

  /**
   * Writes the field directly, so it must stay non-private and reachable from this package.
   */
  public static void injectAppThemeProvider(RoleSelectionFragment instance,
      AppThemeProvider appThemeProvider) {
    instance.appThemeProvider = appThemeProvider;
  }
}
