/*
 * Declares how an AndroidAutoService instance gets its fields injected.
 */
package net.ixdavel.pellatia.feature.androidauto;

public interface AndroidAutoService_GeneratedInjector {
  void injectAndroidAutoService(AndroidAutoService androidAutoService);
}
