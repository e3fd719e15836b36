package net.ixdavel.pellatia.feature.suggestions.ui;

// Injection entry point for Hilt
public interface SuggestionsFragment_GeneratedInjector {
  /**
   * Sets the fragment's injectable fields on the given instance.
   */
  void injectSuggestionsFragment(SuggestionsFragment suggestionsFragment);
}
