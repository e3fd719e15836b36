/*
 * Declares the method a Hilt component implements to fill in a NavigationInfoDialog's injected
 * fields.
 */
package net.ixdavel.pellatia.events.info;

public interface NavigationInfoDialog_GeneratedInjector {
  void injectNavigationInfoDialog(NavigationInfoDialog navigationInfoDialog);
}
