/*
 * Static entry point that forwards each persistence call to one provider set by initialize. Every
 * method first checks that a provider is set and throws PersistenceInitializationException
 * otherwise, listener registration included.
 */
package net.ixdavel.pellatia.core.persistence;

import java.util.List;

public class PersistenceManager {

	private static PersistenceProvider persistenceProvider;

	/**
	 * Replaces any earlier provider; passing null makes later calls throw again.
	 */
	public static void initialize(PersistenceProvider persistenceProvider) {
		PersistenceManager.persistenceProvider = persistenceProvider;
	}

	private static void checkInitialization() {
		if (persistenceProvider == null) {
			throw new PersistenceInitializationException();
		}
	}

	/**
	 * The provider's success flag is dropped, so callers cannot tell whether the store worked.
	 */
	public static <A> void storeItem(A item, String fileName) {
		checkInitialization();
		persistenceProvider.storeItem(item, fileName);
	}

	public static <A> A loadItem(String fileName) {
		checkInitialization();
		return persistenceProvider.loadItem(fileName);
	}

	/**
	 * Discards the provider's result, as storeItem does.
	 */
	public static <A> void storeItems(List<A> items, String fileName) {
		checkInitialization();
		persistenceProvider.storeItems(items, fileName);
	}

	public static boolean hasItem(String fileName) {
		checkInitialization();
		return persistenceProvider.hasItem(fileName);
	}

	public static <A> List<A> loadItems(String fileName) {
		checkInitialization();
		return persistenceProvider.loadItems(fileName);
	}

	/**
	 * Exceptions from the provider's addItems pass through unchanged.
	 */
	public static <A> void addItems(String fileName, A... items) throws Exception {
		checkInitialization();
		persistenceProvider.addItems(fileName, items);
	}

	public static void deleteItem(String fileName) {
		checkInitialization();
		persistenceProvider.deleteItem(fileName);
	}

    /**
     * Listeners cannot be queued before initialize here; registering early throws.
     */
    public static void registerItemChangedListener(PersistenceProvider.OnPersistedItemChangedListener itemChangedListener) {
        checkInitialization();
        persistenceProvider.registerItemChangedListener(itemChangedListener);
    }

    public static void unregisterItemChangedListener(PersistenceProvider.OnPersistedItemChangedListener itemChangedListener) {
        checkInitialization();
        persistenceProvider.unregisterItemChangedListener(itemChangedListener);
    }

    public static void unregisterAllListeners() {
        checkInitialization();
        persistenceProvider.unregisterAllListeners();
    }

    /**
     * Unchecked, so callers need no throws clause; it signals that initialize has not run.
     */
    public static class PersistenceInitializationException extends RuntimeException{

        public PersistenceInitializationException(){
            super("No PersistenceProvider set yet. Please call PersistenceManager.initialize() first");
        }
    }
}
