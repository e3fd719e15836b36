package net.ixdavel.pellatia.preferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * A settings screen whose preferences can be looked up by the string resource of their key, and
 * which hears the clicks of the preferences it registers itself with (onPreferenceClick: false
 * leaves a click to the preference's own handling).
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat
        implements Preference.OnPreferenceClickListener {

    /**
     * The list of preferences, to which the screens add their toolbar; declared nullable, as the
     * screens check what they get.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The preference whose key is the text of the string resource, or null when the screen has
     * none.
     */
    @Nullable
    public Preference findPreference(@StringRes int keyId) {
        return findPreference(getString(keyId));
    }

    /**
     * Runs the action when the preference of that key is clicked, and consumes the click. Does
     * nothing when the screen has no such preference.
     */
    public void setOnPreferenceClickListener(@StringRes int keyId, Runnable action) {
        Preference preference = findPreference(keyId);
        if (preference != null) {
            preference.setOnPreferenceClickListener(clicked -> {
                action.run();
                return true;
            });
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }
}
