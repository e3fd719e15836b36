/*
 * Registers NavigationInfoSheetViewModel with Hilt's view model map in two parts. KeyModule places
 * the class key in the key set, and BindsModule binds the injected instance to that same key as a
 * ViewModel.
 */
package net.ixdavel.pellatia.screen.navigation.components.info;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NavigationInfoSheetViewModel_HiltModules {
  private NavigationInfoSheetViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(NavigationInfoSheetViewModel.class)
    public static boolean provide() {
      // The constant true is a placeholder value, since lookups depend on which class keys are
      // present.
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
    @LazyClassKey(NavigationInfoSheetViewModel.class)
    public abstract ViewModel binds(NavigationInfoSheetViewModel vm);
  }
}
