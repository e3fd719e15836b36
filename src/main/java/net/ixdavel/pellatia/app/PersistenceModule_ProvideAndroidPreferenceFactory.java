/*
 * Supplies AndroidPreference to the Dagger graph through
 * PersistenceModule.provideAndroidPreference. Both get() and the static provideAndroidPreference
 * take this same path, so each call reaches the module method again. The factory holds no instance
 * of its own.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.ixdavel.pellatia.core.common.persistence.AndroidPreference;

public final class PersistenceModule_ProvideAndroidPreferenceFactory implements Factory<AndroidPreference> {
  private final PersistenceModule module;

  public PersistenceModule_ProvideAndroidPreferenceFactory(PersistenceModule module) {
    this.module = module;
  }

  @Override
  public AndroidPreference get() {
    return provideAndroidPreference(module);
  }

  public static PersistenceModule_ProvideAndroidPreferenceFactory create(PersistenceModule module) {
    return new PersistenceModule_ProvideAndroidPreferenceFactory(module);
  }

  public static AndroidPreference provideAndroidPreference(PersistenceModule instance) {
    // Throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAndroidPreference());
  }
}
