/*
 * Declares the one method that hands a DebugPreferencesFragment its injected dependencies.
 */
package net.ixdavel.pellatia.preferences;

public interface DebugPreferencesFragment_GeneratedInjector {
  void injectDebugPreferencesFragment(DebugPreferencesFragment debugPreferencesFragment);
}
