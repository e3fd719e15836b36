package net.ixdavel.pellatia.search.qrreader;

/**
 * Generated entry point for injection.
 */
public interface ScanFragment_GeneratedInjector {
  /**
   * Lets the component inject the fields of a ScanFragment.
   */
  void injectScanFragment(ScanFragment scanFragment);
}
