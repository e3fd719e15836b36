/*
 * Declares the entry point through which the dependency graph fills a HistoryFragment's injected
 * fields.
 */
package net.ixdavel.pellatia.history;

public interface HistoryFragment_GeneratedInjector {
  void injectHistoryFragment(HistoryFragment historyFragment);
}
