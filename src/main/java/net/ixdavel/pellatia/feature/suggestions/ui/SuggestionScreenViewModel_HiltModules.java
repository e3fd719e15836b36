/*
 * Registers SuggestionScreenViewModel with Hilt's view model support through two modules.
 * BindsModule puts the instance into the ViewModel map keyed by its class. KeyModule adds the same
 * class key to the key set.
 */
package net.ixdavel.pellatia.feature.suggestions.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SuggestionScreenViewModel_HiltModules {
  /**
   * Holder for the nested modules only; it is never instantiated.
   */
  private SuggestionScreenViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SuggestionScreenViewModel.class)
    public abstract ViewModel binds(SuggestionScreenViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SuggestionScreenViewModel.class)
    public static boolean provide() {
      // The value only marks the key as present; the class key is what matters.
      return true;
    }
  }
}
