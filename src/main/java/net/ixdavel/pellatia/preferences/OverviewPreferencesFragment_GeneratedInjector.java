/*
 * Implemented by a component that fills OverviewPreferencesFragment's injected fields through its
 * one method.
 */
package net.ixdavel.pellatia.preferences;

public interface OverviewPreferencesFragment_GeneratedInjector {
  void injectOverviewPreferencesFragment(OverviewPreferencesFragment overviewPreferencesFragment);
}
