/*
 * Implemented by a component that fills LegalPreferencesFragment's injected fields through its one
 * method.
 */
package net.ixdavel.pellatia.preferences;

public interface LegalPreferencesFragment_GeneratedInjector {
  void injectLegalPreferencesFragment(LegalPreferencesFragment legalPreferencesFragment);
}
