/*
 * Adapts RoleModule's provider method to Dagger's Factory interface. get passes the stored module
 * to the static provideRoleSelectionFragment, which calls the module method and rejects a null
 * result.
 */
package net.ixdavel.pellatia.events.navigation.roles;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoleModule_ProvideRoleSelectionFragmentFactory implements Factory<RoleSelectionFragment> {
  private final RoleModule module;

  public RoleModule_ProvideRoleSelectionFragmentFactory(RoleModule module) {
    this.module = module;
  }

  @Override
  public RoleSelectionFragment get() {
    return provideRoleSelectionFragment(module);
  }

  public static RoleModule_ProvideRoleSelectionFragmentFactory create(RoleModule module) {
    return new RoleModule_ProvideRoleSelectionFragmentFactory(module);
  }

  public static RoleSelectionFragment provideRoleSelectionFragment(RoleModule instance) {
    // checkNotNullFromProvides throws if the module returns null. Each get calls the module method
    // again, so any reuse of one instance happens outside this class.
    return Preconditions.checkNotNullFromProvides(instance.provideRoleSelectionFragment());
  }
}
