/*
 * Supplies HistoryEntryUpdater by fetching the contacts and history repositories from their
 * providers on each get() call and passing them to the module method. The result is checked for
 * null, and a null return throws. Each call of get() runs the module method again, including its
 * listener registration, so single-instance behaviour must come from scoping around this factory.
 */
package net.ixdavel.pellatia.history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.contacts.repository.ContactsRepository;
import net.ixdavel.pellatia.history.repository.HistoryRepository;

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
    // The repositories are fetched inside get(), not in the constructor, so their providers are
    // called only when an updater is actually needed.
    return provideHistoryEntryUpdater(module, contactsRepositoryProvider.get(), historyRepositoryProvider.get());
  }

  public static HistoryModule_ProvideHistoryEntryUpdaterFactory create(HistoryModule module,
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new HistoryModule_ProvideHistoryEntryUpdaterFactory(module, contactsRepositoryProvider, historyRepositoryProvider);
  }

  public static HistoryEntryUpdater provideHistoryEntryUpdater(HistoryModule instance,
      ContactsRepository contactsRepository, HistoryRepository historyRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // instead of passing null on to injected fields.
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryEntryUpdater(contactsRepository, historyRepository));
  }
}
