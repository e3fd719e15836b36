/*
 * Registers NavigationScreenViewModel for Hilt's view model lookup. KeyModule adds its class key
 * to the key set, and BindsModule maps the same key to the instance as a ViewModel.
 */
package net.ixdavel.pellatia.screen.navigation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NavigationScreenViewModel_HiltModules {
  private NavigationScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(NavigationScreenViewModel.class)
    public static boolean provide() {
      // Only the presence of the class key matters, so the value is a constant true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(NavigationScreenViewModel.class)
    public abstract ViewModel binds(NavigationScreenViewModel vm);
  }
}
