/*
 * Dagger Factory for KeyModule's Boolean that delegates to KeyModule.provide. create returns one
 * shared instance built lazily in a holder class.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.role;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EventRoleScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to Boolean.
    return provide();
  }

  public static EventRoleScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EventRoleScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Class initialization creates this instance once, on first access, and is safe across
     * threads.
     */
    static final EventRoleScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventRoleScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
