/*
 * Registers RouteProgressViewModel in Hilt's view model lookup through two map bindings keyed by
 * its class. BindsModule maps the class to the injected instance, and KeyModule records the class
 * key.
 */
package net.ixdavel.pellatia.screen.navigation.components.routeprogress;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RouteProgressViewModel_HiltModules {
  private RouteProgressViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(RouteProgressViewModel.class)
    public abstract ViewModel binds(RouteProgressViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RouteProgressViewModel.class)
    public static boolean provide() {
      // The boolean carries no information; only the presence of the class key in the key set
      // matters.
      return true;
    }
  }
}
