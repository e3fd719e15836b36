package net.ixdavel.pellatia.navigation;

/**
 * Lets the service component fill the fields of the running navigation service.
 */
public interface NavigationLocationService_GeneratedInjector {
  void injectNavigationLocationService(NavigationLocationService navigationLocationService);
}
