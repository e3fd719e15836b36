/*
 * Supplies the suggestion display handler. It fetches the navigation start delegate and the
 * navigation SDK from their providers, passes them to the module's provider method, and
 * null-checks the result.
 */
package net.ixdavel.pellatia.suggestions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.navigation.NavigationStartDelegate;
import net.ixdavel.pellatia.suggestions.ui.SuggestionDisplayHandler;

public final class SuggestionsModule_ProvideSuggestionDisplayHandlerFactory implements Factory<SuggestionDisplayHandler> {
  private final SuggestionsModule module;

  private final Provider<NavigationStartDelegate> navigationStartDelegateProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public SuggestionsModule_ProvideSuggestionDisplayHandlerFactory(SuggestionsModule module,
      Provider<NavigationStartDelegate> navigationStartDelegateProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationStartDelegateProvider = navigationStartDelegateProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public SuggestionDisplayHandler get() {
    // The providers are resolved only here, at call time, in the module method's parameter order.
    // Nothing is cached, so each call builds a new handler.
    return provideSuggestionDisplayHandler(module, navigationStartDelegateProvider.get(), navigationSdkProvider.get());
  }

  public static SuggestionsModule_ProvideSuggestionDisplayHandlerFactory create(
      SuggestionsModule module, Provider<NavigationStartDelegate> navigationStartDelegateProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    // A static entry point equivalent to the constructor.
    return new SuggestionsModule_ProvideSuggestionDisplayHandlerFactory(module, navigationStartDelegateProvider, navigationSdkProvider);
  }

  public static SuggestionDisplayHandler provideSuggestionDisplayHandler(SuggestionsModule instance,
      NavigationStartDelegate navigationStartDelegate, NavigationSdk navigationSdk) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers never receive a null handler.
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestionDisplayHandler(navigationStartDelegate, navigationSdk));
  }
}
