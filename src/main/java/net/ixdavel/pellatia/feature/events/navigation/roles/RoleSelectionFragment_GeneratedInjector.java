/*
 * Declares the entry point that injects dependencies into a RoleSelectionFragment.
 */
package net.ixdavel.pellatia.feature.events.navigation.roles;

public interface RoleSelectionFragment_GeneratedInjector {
  void injectRoleSelectionFragment(RoleSelectionFragment roleSelectionFragment);
}
