/*
 * Supplies SearchIntentHandler objects. get() fetches the list of search entry providers and
 * passes it to newInstance, which constructs the handler, and create wraps a list provider in a
 * new factory.
 */
package net.ixdavel.pellatia.feature.androidauto.system.intents;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider;

public final class SearchIntentHandler_Factory implements Factory<SearchIntentHandler> {
  /**
   * Yields the whole list in one call, and the handler gets that list object as returned, without
   * filtering.
   */
  private final Provider<List<SearchEntryProvider>> searchEntryProvidersProvider;

  public SearchIntentHandler_Factory(
      Provider<List<SearchEntryProvider>> searchEntryProvidersProvider) {
    this.searchEntryProvidersProvider = searchEntryProvidersProvider;
  }

  @Override
  public SearchIntentHandler get() {
    return newInstance(searchEntryProvidersProvider.get());
  }

  public static SearchIntentHandler_Factory create(
      Provider<List<SearchEntryProvider>> searchEntryProvidersProvider) {
    return new SearchIntentHandler_Factory(searchEntryProvidersProvider);
  }

  public static SearchIntentHandler newInstance(
      List<SearchEntryProvider> searchEntryProviders) {
    return new SearchIntentHandler(searchEntryProviders);
  }
}
