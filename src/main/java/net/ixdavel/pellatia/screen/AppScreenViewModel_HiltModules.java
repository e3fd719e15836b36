/*
 * Registers AppScreenViewModel in Hilt's view model maps, with both entries keyed lazily by its
 * class. BindsModule puts the instance into the ViewModel map, and KeyModule marks that class as
 * present in the key set.
 */
package net.ixdavel.pellatia.screen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AppScreenViewModel_HiltModules {
  private AppScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(AppScreenViewModel.class)
    public abstract ViewModel binds(AppScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(AppScreenViewModel.class)
    public static boolean provide() {
      // The value only marks presence, because the class key itself records that the view model
      // exists.
      return true;
    }
  }
}
