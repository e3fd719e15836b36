/*
 * Declares the hook through which Hilt injects NavigationInfoDialog's fields.
 */
package net.ixdavel.pellatia.feature.events.info;

public interface NavigationInfoDialog_GeneratedInjector {
  void injectNavigationInfoDialog(NavigationInfoDialog navigationInfoDialog);
}
