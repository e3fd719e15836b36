/*
 * Declares the member-injection entry point for EventConfigurationFragment.
 */
package net.ixdavel.pellatia.feature.events.ui.fragment;

public interface EventConfigurationFragment_GeneratedInjector {
  void injectEventConfigurationFragment(EventConfigurationFragment eventConfigurationFragment);
}
