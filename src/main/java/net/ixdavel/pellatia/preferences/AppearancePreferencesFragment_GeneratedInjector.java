/*
 * Implemented by a component that fills AppearancePreferencesFragment's injected fields through
 * its one method.
 */
package net.ixdavel.pellatia.preferences;

public interface AppearancePreferencesFragment_GeneratedInjector {
  void injectAppearancePreferencesFragment(AppearancePreferencesFragment appearancePreferencesFragment);
}
