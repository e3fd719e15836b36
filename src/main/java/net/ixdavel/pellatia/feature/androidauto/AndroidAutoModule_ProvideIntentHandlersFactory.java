/*
 * Combines a SearchIntentHandler and a SuggestionsIntentHandler into the ArrayList of
 * IntentHandler that the session factory takes. get() resolves the search handler, then the
 * suggestions handler, and the static provideIntentHandlers passes both to
 * AndroidAutoModule.INSTANCE. How the two are placed in the list is left to the module.
 */
package net.ixdavel.pellatia.feature.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.androidauto.system.intents.IntentHandler;
import net.ixdavel.pellatia.feature.androidauto.system.intents.SearchIntentHandler;
import net.ixdavel.pellatia.feature.androidauto.system.intents.SuggestionsIntentHandler;

/**
 * The binding key is ArrayList of IntentHandler, which exactly matches the session factory's
 * dependency type.
 */
public final class AndroidAutoModule_ProvideIntentHandlersFactory implements Factory<ArrayList<IntentHandler>> {
  private final Provider<SearchIntentHandler> searchIntentHandlerProvider;

  private final Provider<SuggestionsIntentHandler> suggestionsIntentHandlerProvider;

  public AndroidAutoModule_ProvideIntentHandlersFactory(
      Provider<SearchIntentHandler> searchIntentHandlerProvider,
      Provider<SuggestionsIntentHandler> suggestionsIntentHandlerProvider) {
    this.searchIntentHandlerProvider = searchIntentHandlerProvider;
    this.suggestionsIntentHandlerProvider = suggestionsIntentHandlerProvider;
  }

  @Override
  public ArrayList<IntentHandler> get() {
    return provideIntentHandlers(searchIntentHandlerProvider.get(), suggestionsIntentHandlerProvider.get());
  }

  public static AndroidAutoModule_ProvideIntentHandlersFactory create(
      Provider<SearchIntentHandler> searchIntentHandlerProvider,
      Provider<SuggestionsIntentHandler> suggestionsIntentHandlerProvider) {
    return new AndroidAutoModule_ProvideIntentHandlersFactory(searchIntentHandlerProvider, suggestionsIntentHandlerProvider);
  }

  public static ArrayList<IntentHandler> provideIntentHandlers(
      SearchIntentHandler searchIntentHandler, SuggestionsIntentHandler suggestionsIntentHandler) {
    // Only the list reference is null-checked; the elements the module puts in it are not
    // inspected here. Each get() yields whatever list the module returns for that call.
    return Preconditions.checkNotNullFromProvides(AndroidAutoModule.INSTANCE.provideIntentHandlers(searchIntentHandler, suggestionsIntentHandler));
  }
}
