/*
 * Declares the single method that injects dependencies into a SuggestionsFragment.
 */
package net.ixdavel.pellatia.suggestions.ui;

public interface SuggestionsFragment_GeneratedInjector {
  void injectSuggestionsFragment(SuggestionsFragment suggestionsFragment);
}
