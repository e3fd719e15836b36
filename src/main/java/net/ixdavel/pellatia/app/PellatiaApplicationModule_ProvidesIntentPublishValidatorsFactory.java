/*
 * Supplies the list of IntentPublishValidator instances straight from the module, with no injected
 * dependencies.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import net.ixdavel.pellatia.core.common.intent.IntentPublishValidator;

public final class PellatiaApplicationModule_ProvidesIntentPublishValidatorsFactory implements Factory<List<IntentPublishValidator>> {
  private final PellatiaApplicationModule module;

  public PellatiaApplicationModule_ProvidesIntentPublishValidatorsFactory(
      PellatiaApplicationModule module) {
    this.module = module;
  }

  @Override
  public List<IntentPublishValidator> get() {
    // There are no Providers to resolve, so each get() simply calls the module afresh.
    return providesIntentPublishValidators(module);
  }

  public static PellatiaApplicationModule_ProvidesIntentPublishValidatorsFactory create(
      PellatiaApplicationModule module) {
    return new PellatiaApplicationModule_ProvidesIntentPublishValidatorsFactory(module);
  }

  public static List<IntentPublishValidator> providesIntentPublishValidators(
      PellatiaApplicationModule module) {
    // Only the list reference is checked; an empty list is returned as it is.
    return Preconditions.checkNotNullFromProvides(module.providesIntentPublishValidators());
  }
}
