/*
 * Registers EventRoleScreenViewModel with Hilt's ViewModel support. BindsModule adds the instance
 * to the ViewModel map, and KeyModule adds the class to the key set. Both are keyed lazily by the
 * class, and the private constructors prevent instantiation.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.role;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EventRoleScreenViewModel_HiltModules {
  private EventRoleScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete ViewModel as a map entry keyed by its class name.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(EventRoleScreenViewModel.class)
    public abstract ViewModel binds(EventRoleScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(EventRoleScreenViewModel.class)
    public static boolean provide() {
      // The value is always true; the entry only marks membership.
      return true;
    }
  }
}
