/*
 * Contract for typed preference storage in which each value can be addressed by an int key or a
 * String name, with change listeners.
 */
package net.ixdavel.pellatia.core.persistence;

public interface PreferenceProvider {

    boolean getBoolean(int key);

    /**
     * Overloads with a defValue exist only for booleans and ints.
     */
    boolean getBoolean(int key, boolean defValue);

    boolean getBoolean(String prefName);

    boolean getBoolean(String prefName, boolean defValue);

    float getFloat(int key);

    float getFloat(String prefName);

    int getInt(int key);

    int getInt(int key, int defValue);

    int getInt(String prefName);

    int getInt(String prefName, int defValue);

    String getString(int key);

    String getString(String prefName);

    void storeBoolean(int key, boolean value);

    void storeBoolean(String prefName, boolean value);

    void storeFloat(int key, float value);

    void storeFloat(String prefName, float value);

    long getLong(String prefName);

    long getLong(int key);

    void storeLong(String prefName, long value);

    void storeLong(int key, long value);

    void storeInt(int key, int value);

    void storeInt(String prefName, int value);

    void storeString(int key, String value);

    void storeString(String prefName, String value);

    void flush();

    void clearValue(String prefName);

    void clearValue(int prefName);

    /**
     * Called with the key of the changed preference as a String; PreferenceManager's keyed
     * registration compares it with its own key ignoring case.
     */
    interface OnPellatiaPreferenceChangeListener {
        void onPreferenceChanged(String prefKey);
    }

    void registerOnPellatiaPreferenceChangeListener(OnPellatiaPreferenceChangeListener onPellatiaPreferenceChangeListener);

    /**
     * Removes every registered listener at once; there is no method to remove a single one.
     */
    void removeAllPreferenceChangeListener();

}
