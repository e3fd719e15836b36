/*
 * Fills the currentActivityProvider field of a BaseActivity that already exists. injectMembers
 * takes a value from the stored provider and routes it through the static setter. That setter
 * writes the field directly, so the field must stay reachable from this package.
 */
package net.ixdavel.pellatia.core.common.activity;

import dagger.MembersInjector;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.common.app.CurrentActivityProvider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<CurrentActivityProvider> currentActivityProvider;

  public BaseActivity_MembersInjector(Provider<CurrentActivityProvider> currentActivityProvider) {
    this.currentActivityProvider = currentActivityProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<CurrentActivityProvider> currentActivityProvider) {
    return new BaseActivity_MembersInjector(currentActivityProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectCurrentActivityProvider(instance, currentActivityProvider.get());
  }

  public static void injectCurrentActivityProvider(BaseActivity instance,
      CurrentActivityProvider currentActivityProvider) {
    // No null check is made here; the value the provider yields is stored as is.
    instance.currentActivityProvider = currentActivityProvider;
  }
}
