package net.ixdavel.pellatia.navigation.info;

/**
 * The fragment component's inject method for NavigationInfoFragment.
 */
public interface NavigationInfoFragment_GeneratedInjector {
  void injectNavigationInfoFragment(NavigationInfoFragment navigationInfoFragment);
}
