/*
 * Dagger Factory that supplies PellatiaShortcutUpdater instances through
 * ShortcutModule.provideShortcutUpdater. It keeps the module plus Providers for the Context,
 * HistoryRepository, DestinationRepository and RichListEntryFormatter, and resolves them on each
 * get. Each call therefore constructs a new updater, which registers itself as a history listener
 * and is then registered as a destination listener. Reuse as one singleton depends on the
 * component that wraps this factory.
 */
package net.ixdavel.pellatia.shortcuts;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository;
import net.ixdavel.pellatia.core.common.formatter.listentry.RichListEntryFormatter;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShortcutModule_ProvideShortcutUpdaterFactory implements Factory<PellatiaShortcutUpdater> {
  private final ShortcutModule module;

  private final Provider<Context> contextProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<DestinationRepository> destinationRepositoryProvider;

  private final Provider<RichListEntryFormatter> richListEntryFormatterProvider;

  public ShortcutModule_ProvideShortcutUpdaterFactory(ShortcutModule module,
      Provider<Context> contextProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<DestinationRepository> destinationRepositoryProvider,
      Provider<RichListEntryFormatter> richListEntryFormatterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.destinationRepositoryProvider = destinationRepositoryProvider;
    this.richListEntryFormatterProvider = richListEntryFormatterProvider;
  }

  // Every call yields a new updater, and both repositories gain another listener. Calling it twice
  // without scoping would make each change refresh the shortcuts twice.
  @Override
  public PellatiaShortcutUpdater get() {
    return provideShortcutUpdater(module, contextProvider.get(), historyRepositoryProvider.get(), destinationRepositoryProvider.get(), richListEntryFormatterProvider.get());
  }

  // Static creation path that mirrors the constructor and keeps the same provider order.
  public static ShortcutModule_ProvideShortcutUpdaterFactory create(ShortcutModule module,
      Provider<Context> contextProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<DestinationRepository> destinationRepositoryProvider,
      Provider<RichListEntryFormatter> richListEntryFormatterProvider) {
    return new ShortcutModule_ProvideShortcutUpdaterFactory(module, contextProvider, historyRepositoryProvider, destinationRepositoryProvider, richListEntryFormatterProvider);
  }

  // Passes resolved values to the module, and checkNotNullFromProvides throws a
  // NullPointerException if the module returns null.
  public static PellatiaShortcutUpdater provideShortcutUpdater(ShortcutModule instance, Context context,
      HistoryRepository historyRepository, DestinationRepository destinationRepository,
      RichListEntryFormatter richListEntryFormatter) {
    return Preconditions.checkNotNullFromProvides(instance.provideShortcutUpdater(context, historyRepository, destinationRepository, richListEntryFormatter));
  }
}
