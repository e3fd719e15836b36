/*
 * Supplies the HistoryEntryUpdater binding by passing the values of the contacts and history
 * repository providers to the module's provider method. This class does not cache: every get
 * fetches both repositories and calls the module again, so any reuse of one instance has to come
 * from the singleton scope around it. The static helper can also be called directly with
 * ready-made arguments.
 */
package net.ixdavel.pellatia.feature.history;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HistoryModule_ProvideHistoryEntryUpdaterFactory implements Factory<HistoryEntryUpdater> {
  private final HistoryModule module;

  private final Provider<ContactsRepository> contactsRepositoryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  public HistoryModule_ProvideHistoryEntryUpdaterFactory(HistoryModule module,
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.module = module;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public HistoryEntryUpdater get() {
    // Both providers are read in a fixed order on each call, contacts first and history second,
    // before the module method runs.
    return provideHistoryEntryUpdater(module, contactsRepositoryProvider.get(), historyRepositoryProvider.get());
  }

  public static HistoryModule_ProvideHistoryEntryUpdaterFactory create(HistoryModule module,
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new HistoryModule_ProvideHistoryEntryUpdaterFactory(module, contactsRepositoryProvider, historyRepositoryProvider);
  }

  public static HistoryEntryUpdater provideHistoryEntryUpdater(HistoryModule instance,
      ContactsRepository contactsRepository, HistoryRepository historyRepository) {
    // The binding is not nullable, so a null result from the module method fails right here
    // instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryEntryUpdater(contactsRepository, historyRepository));
  }
}
