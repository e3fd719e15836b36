/*
 * Registers EventParkingAreaScreenViewModel with Hilt's ViewModel support through two Dagger
 * modules. BindsModule puts the instance into the ViewModel map, and KeyModule adds the class to
 * the key set. Both are keyed lazily by the class. The private constructors stop instantiation.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.parkingarea;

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
public final class EventParkingAreaScreenViewModel_HiltModules {
  private EventParkingAreaScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete ViewModel as a ViewModel map entry. The key refers to the class by its
     * name.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(EventParkingAreaScreenViewModel.class)
    public abstract ViewModel binds(EventParkingAreaScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(EventParkingAreaScreenViewModel.class)
    public static boolean provide() {
      // The value is always true; the entry only marks that the class is present in the key set.
      return true;
    }
  }
}
