/*
 * Implemented by a component that fills AudioPreferencesFragment's injected fields through its one
 * method.
 */
package net.ixdavel.pellatia.preferences;

public interface AudioPreferencesFragment_GeneratedInjector {
  void injectAudioPreferencesFragment(AudioPreferencesFragment audioPreferencesFragment);
}
