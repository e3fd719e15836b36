/*
 * Registers UserCountBottomSheetViewModel with Hilt's ViewModel multibindings: BindsModule maps
 * the view model into the HiltViewModelMap map, and KeyModule adds an entry with the same class
 * key to the key-set map.
 */
package net.ixdavel.pellatia.feature.usercount.ui.sheet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A class to expose the binding key for {@link UserCountBottomSheetViewModel}.
 */
public final class UserCountBottomSheetViewModel_HiltModules {
  private UserCountBottomSheetViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(UserCountBottomSheetViewModel.class)
    public abstract ViewModel binds(UserCountBottomSheetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Provides rather than Binds, because this entry's value is a constant boolean and not the
     * view model itself.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(UserCountBottomSheetViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
