/*
 * Declares the single method through which a RoleSelectionFragment receives its injected members.
 */
package net.ixdavel.pellatia.events.navigation.roles;

public interface RoleSelectionFragment_GeneratedInjector {
  void injectRoleSelectionFragment(RoleSelectionFragment roleSelectionFragment);
}
