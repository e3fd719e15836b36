/*
 * Registers the event screen wrapper view model with Dagger's Hilt view-model maps. BindsModule
 * puts the view model into the map keyed by its class, and KeyModule adds the same class key,
 * mapped to true, to the key set map.
 */
package net.ixdavel.pellatia.feature.events.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EventScreenWrapperViewModel_HiltModules {
  private EventScreenWrapperViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(
        EventScreenWrapperViewModel.class
    )
    public abstract ViewModel binds(EventScreenWrapperViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(
        EventScreenWrapperViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
