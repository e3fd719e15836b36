/*
 * Registers PreviewRootViewModel with Hilt's ViewModel multibindings: BindsModule puts the view
 * model into the HiltViewModelMap map, and KeyModule adds an entry under the same class key to the
 * key-set map.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.root;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A class to expose the binding key for {@link PreviewRootViewModel}.
 */
public final class PreviewRootViewModel_HiltModules {
  private PreviewRootViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds maps the injected instance directly as the ViewModel value, with no factory method.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(PreviewRootViewModel.class)
    public abstract ViewModel binds(PreviewRootViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PreviewRootViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
