/*
 * Dagger factory that builds a LogMetadataProvider by handing a context provider and a locale
 * provider to LoggingModule. Both inputs are pulled from injected Providers on every get().
 * Nothing is kept here, so each get() returns whatever the module method produces for that call.
 */
package net.ixdavel.pellatia.app.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.mutliplatform.LogMetadataProvider;
import net.ixdavel.pellatia.core.common.app.ContextProvider;

public final class LoggingModule_ProvideLogMetadataProviderFactory implements Factory<LogMetadataProvider> {
  private final LoggingModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<LocaleProvider> localeProvider;

  public LoggingModule_ProvideLogMetadataProviderFactory(LoggingModule module,
      Provider<ContextProvider> contextProvider, Provider<LocaleProvider> localeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public LogMetadataProvider get() {
    // Dependencies are resolved in argument order, the context first and then the locale.
    return provideLogMetadataProvider(module, contextProvider.get(), localeProvider.get());
  }

  public static LoggingModule_ProvideLogMetadataProviderFactory create(LoggingModule module,
      Provider<ContextProvider> contextProvider, Provider<LocaleProvider> localeProvider) {
    return new LoggingModule_ProvideLogMetadataProviderFactory(module, contextProvider, localeProvider);
  }

  public static LogMetadataProvider provideLogMetadataProvider(LoggingModule instance,
      ContextProvider contextProvider, LocaleProvider localeProvider) {
    // A null result from the module throws NullPointerException instead of being handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideLogMetadataProvider(contextProvider, localeProvider));
  }
}
