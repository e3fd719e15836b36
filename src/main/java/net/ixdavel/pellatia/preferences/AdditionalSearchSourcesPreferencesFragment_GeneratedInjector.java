/*
 * Declares one void method that receives an AdditionalSearchSourcesPreferencesFragment instance
 * for an implementer to fill in.
 */
package net.ixdavel.pellatia.preferences;

public interface AdditionalSearchSourcesPreferencesFragment_GeneratedInjector {
  void injectAdditionalSearchSourcesPreferencesFragment(AdditionalSearchSourcesPreferencesFragment additionalSearchSourcesPreferencesFragment);
}
