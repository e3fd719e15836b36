/*
 * Static facade over one preference provider, offering typed reads and writes addressed by either
 * an int key or a String name. Every read and write first checks that initialize has set a
 * provider and throws PreferencesInitializationException otherwise. Change listeners work
 * differently: those registered before initialize wait in a list and are attached to the provider
 * when initialize runs, so callers can subscribe at any time.
 */
package net.ixdavel.pellatia.core.persistence;

import java.util.ArrayList;
import java.util.List;

public class PreferenceManager {

	private static PreferenceProvider preferenceProvider;

	/**
	 * The list is kept after initialize, so each later initialize call, for example after
	 * tearDown, attaches these listeners again to the new provider.
	 */
	private static final List<PreferenceProvider.OnPellatiaPreferenceChangeListener> preInitializeListener = new ArrayList<>();

	/**
	 * The provider is set before the queued listeners are replayed, because registration goes
	 * through the new provider field.
	 */
	public static void initialize(PreferenceProvider preferenceProvider) {
		PreferenceManager.preferenceProvider = preferenceProvider;

		for (PreferenceProvider.OnPellatiaPreferenceChangeListener listener : preInitializeListener) {
			PreferenceManager.preferenceProvider.registerOnPellatiaPreferenceChangeListener(listener);
		}
	}

	private static void checkInitialization() {
		if (preferenceProvider == null) {
			throw new PreferencesInitializationException();
		}
	}

	public static void removeAllPreferenceChangeListener() {
		preferenceProvider.removeAllPreferenceChangeListener();
	}

	/**
	 * Clears only the provider; listeners already attached stay with the old provider, and the
	 * queue is untouched. Later reads and writes throw until initialize runs again, while new
	 * listeners go back into the queue.
	 */
	public static void tearDown() {
		preferenceProvider = null;
	}


	public static void registerOnPellatiaPreferenceChangeListener(PreferenceProvider.OnPellatiaPreferenceChangeListener listener) {
		if (preferenceProvider != null) {
			preferenceProvider.registerOnPellatiaPreferenceChangeListener(listener);
		} else {
			preInitializeListener.add(listener);
		}
	}

	/**
	 * Wraps the listener so it fires only when the changed key equals preferenceKey ignoring case,
	 * e.g. "Units" matches "units". The provider holds the wrapper, which is a new object, not the
	 * caller's listener.
	 */
	public static void registerOnPellatiaPreferenceChangeListener(final String preferenceKey, final PreferenceProvider.OnPellatiaPreferenceChangeListener on) {
		PreferenceProvider.OnPellatiaPreferenceChangeListener listener = changedPrefKey -> {
			if (preferenceKey.equalsIgnoreCase(changedPrefKey)) {
				on.onPreferenceChanged(changedPrefKey);
			}
		};

		if (preferenceProvider != null) {
			preferenceProvider.registerOnPellatiaPreferenceChangeListener(listener);
		} else {
			preInitializeListener.add(listener);
		}
	}

	/**
	 * Each int and String overload below forwards to the matching provider method; which stored
	 * value an int key maps to is up to the provider.
	 */
	public static boolean getBoolean(int key) {
		checkInitialization();
		return preferenceProvider.getBoolean(key);
	}

	/**
	 * The defValue overloads leave the fallback to the provider.
	 */
	public static boolean getBoolean(int key, boolean defValue) {
		checkInitialization();
		return preferenceProvider.getBoolean(key, defValue);
	}

	public static boolean getBoolean(String prefName) {
		checkInitialization();
		return preferenceProvider.getBoolean(prefName);
	}

	public static boolean getBoolean(String prefName, boolean defValue) {
		checkInitialization();
		return preferenceProvider.getBoolean(prefName, defValue);
	}

	public static float getFloat(int key) {
		checkInitialization();
		return preferenceProvider.getFloat(key);
	}

	public static float getFloat(String prefName) {
		checkInitialization();
		return preferenceProvider.getFloat(prefName);
	}

	public static int getInt(int key) {
		checkInitialization();
		return preferenceProvider.getInt(key);
	}

	public static int getInt(int key, int defValue) {
		checkInitialization();
		return preferenceProvider.getInt(key, defValue);
	}

	public static int getInt(String prefName) {
		checkInitialization();
		return preferenceProvider.getInt(prefName);
	}

	public static int getInt(String prefName, int defValue) {
		checkInitialization();
		return preferenceProvider.getInt(prefName, defValue);
	}

	public static String getString(int key) {
		checkInitialization();
		return preferenceProvider.getString(key);
	}

	public static String getString(String prefName) {
		checkInitialization();
		return preferenceProvider.getString(prefName);
	}

	public static void storeBoolean(int key, boolean value) {
		checkInitialization();
		preferenceProvider.storeBoolean(key, value);
	}

	public static void storeBoolean(String prefName, boolean value) {
		checkInitialization();
		preferenceProvider.storeBoolean(prefName, value);
	}

	public static void storeFloat(int key, float value) {
		checkInitialization();
		preferenceProvider.storeFloat(key, value);
	}

	public static void storeFloat(String prefName, float value) {
		checkInitialization();
		preferenceProvider.storeFloat(prefName, value);
	}

    public static long getLong(String prefName) {
        checkInitialization();
        return preferenceProvider.getLong(prefName);
    }

    public static long getLong(int key) {
        checkInitialization();
        return preferenceProvider.getLong(key);
    }

    public static void storeLong(String prefName, long value) {
        checkInitialization();
        preferenceProvider.storeLong(prefName, value);
    }

	public static void storeLong(int key, long value) {
		checkInitialization();
		preferenceProvider.storeLong(key, value);
	}

	public static void storeInt(int key, int value) {
		checkInitialization();
		preferenceProvider.storeInt(key, value);
	}

	public static void storeInt(String prefName, int value) {
		checkInitialization();
		preferenceProvider.storeInt(prefName, value);
	}

	public static void storeString(int key, String value) {
		checkInitialization();
		preferenceProvider.storeString(key, value);
	}

	public static void storeString(String prefName, String value) {
		checkInitialization();
		preferenceProvider.storeString(prefName, value);
	}

	/**
	 * Forwards to the provider's flush; none of the store methods here call it themselves.
	 */
	public static void flush() {
		checkInitialization();
		preferenceProvider.flush();
	}

	public static void clearValue(String prefName) {
		checkInitialization();
		preferenceProvider.clearValue(prefName);
	}

	public static void clearValue(int prefName) {
		checkInitialization();
		preferenceProvider.clearValue(prefName);
	}

	/**
	 * Unchecked, so it reaches callers of any getter or store method without a throws clause.
	 */
	public static class PreferencesInitializationException extends RuntimeException {

		public PreferencesInitializationException() {
			super("No PreferenceProvider set yet. Please call PreferenceManager.initialize() first");
		}
	}
}
