/*
 * Implemented by a component that fills NavigationPreferencesFragment's injected fields through
 * its one method.
 */
package net.ixdavel.pellatia.preferences;

public interface NavigationPreferencesFragment_GeneratedInjector {
  void injectNavigationPreferencesFragment(NavigationPreferencesFragment navigationPreferencesFragment);
}
