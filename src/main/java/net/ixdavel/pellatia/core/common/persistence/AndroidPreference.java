/*
 * Reads and writes app settings in the default SharedPreferences file. Each accessor is offered by
 * string key and by string resource id, and the id is resolved to its key through the context
 * first. init must run before any other call, since it sets the preferences and the context that
 * every method uses. Writes use commit, so they are on disk before the call returns. Change
 * listeners are wrapped in delegates that forward only the changed key.
 */
package net.ixdavel.pellatia.core.common.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import net.ixdavel.pellatia.core.persistence.PreferenceProvider;
import net.ixdavel.pellatia.core.utils.LogUtilsKt;

/**
 * Implementation of the PreferenceProvider to persist the Pellatia Preference values
 */
public class AndroidPreference implements PreferenceProvider {

    /**
     * Holds strong references to the delegates, because SharedPreferences keeps change listeners
     * only weakly and a delegate held nowhere else could be garbage collected and stop getting
     * callbacks.
     */
    private final List<SharedPreferences.OnSharedPreferenceChangeListener> mRegisteredListener = new ArrayList<>();
    /**
     * Null until init runs; any getter or store called before then fails with a
     * NullPointerException.
     */
    private SharedPreferences mSharedPreferences;
    private Context context;

    /**
     * Initialize the Pellatia preferences
     */
    public void init(final Context context, int prefsRoot) {
        // Writes the XML defaults from prefsRoot into the default preference file. With readAgain true
        // this runs on every init, but existing values are not overwritten.
        PreferenceManager.setDefaultValues(context, prefsRoot, true);
        // getDefaultSharedPreferences opens the same file that setDefaultValues just filled, so
        // the defaults are readable right away.
        this.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }

    @Override
    public void registerOnPellatiaPreferenceChangeListener(OnPellatiaPreferenceChangeListener listener) {
        // A new delegate is made on each call, so registering the same listener twice gives two
        // delegates and two callbacks per change.
        PreferencesChangeListenerDelegate preferencesChangeListenerDelegate = new PreferencesChangeListenerDelegate(listener);
        this.mRegisteredListener.add(preferencesChangeListenerDelegate);
        this.mSharedPreferences.registerOnSharedPreferenceChangeListener(preferencesChangeListenerDelegate);
    }

    @Override
    public void removeAllPreferenceChangeListener() {
        // Each delegate is unregistered before the list is cleared; a single listener cannot be
        // removed on its own.
        for (SharedPreferences.OnSharedPreferenceChangeListener registeredListener : this.mRegisteredListener) {
            this.mSharedPreferences.unregisterOnSharedPreferenceChangeListener(registeredListener);
        }
        this.mRegisteredListener.clear();
    }

    /**
     * Returns a boolean preference value.
     */
    @Override
    public boolean getBoolean(int keyId) {
        // The int overloads resolve the key from the resource id on every call; an unknown id
        // makes getString throw.
        return mSharedPreferences.getBoolean(context.getString(keyId), false);
    }

    /**
     * Returns a boolean preference value with the given default.
     */
    @Override
    public boolean getBoolean(int keyId, boolean defaultValue) {
        // As with every getter here, a key that holds a value of another type makes
        // SharedPreferences throw a ClassCastException.
        return mSharedPreferences.getBoolean(context.getString(keyId), defaultValue);
    }

    @Override
    public boolean getBoolean(String keyId) {
        return mSharedPreferences.getBoolean(keyId, false);
    }

    @Override
    public boolean getBoolean(String keyId, boolean defaultValue) {
        return mSharedPreferences.getBoolean(keyId, defaultValue);
    }

    @Override
    public float getFloat(int keyId) {
        // A missing key gives 0f; the other numeric getters likewise fall back to zero.
        return mSharedPreferences.getFloat(context.getString(keyId), 0f);
    }

    @Override
    public float getFloat(String keyId) {
        return mSharedPreferences.getFloat(keyId, 0f);
    }


    /**
     * Returns a int preference value.
     */
    @Override
    public int getInt(int keyId) {
        return mSharedPreferences.getInt(context.getString(keyId), 0);
    }

    /**
     * Returns a int preference value with the given default.
     */
    @Override
    public int getInt(int keyId, int defaultValue) {
        return mSharedPreferences.getInt(context.getString(keyId), defaultValue);
    }

    @Override
    public int getInt(String keyId) {
        return mSharedPreferences.getInt(keyId, 0);
    }

    @Override
    public int getInt(String keyId, int defaultValue) {
        return mSharedPreferences.getInt(keyId, defaultValue);
    }

    /**
     * Returns a String preference value.
     */
    @Override
    public String getString(int keyId) {
        // A missing key gives the empty string, not null.
        return mSharedPreferences.getString(context.getString(keyId), "");
    }

    @Override
    public String getString(String keyID) {
        return mSharedPreferences.getString(keyID, "");
    }

    /**
     * Stores a boolean preference value.
     */
    @Override
    public void storeBoolean(int keyId, final boolean value) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(context.getString(keyId), value);
        // commit blocks until the value is written and returns a success flag that is ignored;
        // only the String-key store methods log.
        editor.commit();
    }

    @Override
    public void storeBoolean(String keyId, final boolean value) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(keyId, value);
        editor.commit();
        LogUtilsKt.gmLogDebug(this, () -> "Stored " + keyId + " with value [" + value + "]");
    }

    @Override
    public void storeFloat(int keyId, final float value) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putFloat(context.getString(keyId), value);
        editor.commit();
    }

    /**
     * Stores a float preference value.
     */
    @Override
    public void storeFloat(String keyId, final float value) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putFloat(keyId, value);
        editor.commit();
        LogUtilsKt.gmLogDebug(this, () -> "Stored " + keyId + " with value [" + value + "]");
    }

    /**
     * Returns a long preference value.
     */
    @Override
    public long getLong(String keyId) {
        return mSharedPreferences.getLong(keyId, 0);
    }

    @Override
    public long getLong(int keyId) {
        // Unlike the int and String getters, the long getters have no overload that takes a
        // default.
        return mSharedPreferences.getLong(context.getString(keyId), 0);
    }

    /**
     * Stores a long preference value.
     */
    @Override
    public void storeLong(String keyId, final long value) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(keyId, value);
        editor.commit();
        LogUtilsKt.gmLogDebug(this, () -> "Stored " + keyId + " with value [" + value + "]");
    }

    @Override
    public void storeLong(int keyId, final long value) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(context.getString(keyId), value);
        editor.commit();
    }

    @Override
    public void storeInt(int keyId, final int value) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(context.getString(keyId), value);
        editor.commit();
    }

    /**
     * Stores a int preference value.
     */
    @Override
    public void storeInt(String keyId, final int value) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(keyId, value);
        editor.commit();
        LogUtilsKt.gmLogDebug(this, () -> "Stored " + keyId + " with value [" + value + "]");

    }

    @Override
    public void storeString(int keyId, final String value) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(context.getString(keyId), value);
        editor.commit();
    }

    /**
     * Stores a String preference value.
     */
    @Override
    public void storeString(String keyId, final String value) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(keyId, value);
        editor.commit();
        LogUtilsKt.gmLogDebug(this, () -> "Stored " + keyId + " with value [" + value + "]");
    }

    /**
     * Clear all stored preference data
     */
    @Override
    public void flush() {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Removes every key in the file, including the defaults written by init, until init runs
        // again.
        editor.clear();
        editor.commit();
    }

    /**
     * Clear the value for the given preference key
     */
    @Override
    public void clearValue(String keyId) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(keyId);
        editor.commit();
        LogUtilsKt.gmLogDebug(this, () -> "Clear for value [" + keyId + "]");
    }

    @Override
    public void clearValue(int keyId) {
        // Only this int overload catches exceptions, so an unknown resource id here is printed and
        // ignored, while the other int overloads let it propagate.
        try {
            final SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.remove(context.getString(keyId));
            editor.commit();
            LogUtilsKt.gmLogDebug(this, () -> "Clear for value [" + context.getString(keyId) + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class that adapts Android's callback to OnPellatiaPreferenceChangeListener and drops
     * the SharedPreferences argument.
     */
    private class PreferencesChangeListenerDelegate implements SharedPreferences.OnSharedPreferenceChangeListener {

        private final OnPellatiaPreferenceChangeListener listener;

        public PreferencesChangeListenerDelegate(OnPellatiaPreferenceChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences pSharedPreferences, String key) {
            // SharedPreferences calls this on the main thread after a change to this file is
            // written.
            listener.onPreferenceChanged(key);
        }
    }
}
