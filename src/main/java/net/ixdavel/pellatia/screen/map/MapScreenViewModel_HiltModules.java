/*
 * Registers MapScreenViewModel with Hilt's view model map through two Dagger modules. KeyModule
 * puts the class into the key set, and BindsModule maps the same class key to the ViewModel
 * instance.
 */
package net.ixdavel.pellatia.screen.map;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MapScreenViewModel_HiltModules {
  private MapScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(MapScreenViewModel.class)
    public static boolean provide() {
      // The true value is only a marker, because the entry's class key is what joins the key set.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no construction logic and just exposes the injected view model under the
     * ViewModel type.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(MapScreenViewModel.class)
    public abstract ViewModel binds(MapScreenViewModel vm);
  }
}
