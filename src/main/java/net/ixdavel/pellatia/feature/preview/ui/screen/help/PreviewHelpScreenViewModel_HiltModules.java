/*
 * Makes PreviewHelpScreenViewModel available through Hilt's view-model map. BindsModule maps its
 * class key to the injected instance, typed as ViewModel. KeyModule puts the same key in Hilt's
 * key set, so lookups can check the class is injectable without building it.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.help;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PreviewHelpScreenViewModel_HiltModules {
  private PreviewHelpScreenViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(PreviewHelpScreenViewModel.class)
    public abstract ViewModel binds(PreviewHelpScreenViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PreviewHelpScreenViewModel.class)
    public static boolean provide() {
      // A constant marker value. Only the key entered into the set carries meaning.
      return true;
    }
  }
}
