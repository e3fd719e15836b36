package net.ixdavel.pellatia.search;

/**
 * The fragment component implements this to fill SearchFragment's injected fields.
 */
public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
