/*
 * Inflates the preference XML named by getXmlID. For each key in initPreferenceMap, it attaches
 * this fragment as the click listener only when that preference exists and has the expected class.
 * It then calls updateUI, so subclasses get clicks in onPreferenceClick and style the rows in
 * updateUI.
 */
package com.alvero.hcbase.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.alvero.hcbase.ui.BaseCompatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the settings pages: inflates the page's preference XML, and hands the clicks of the
 * preferences its map names (by key, with the class each must be) to onPreferenceClick; updateUI
 * then styles the rows.
 */
public abstract class HCSettingFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

    /**
     * The default map is empty, so no preference gets a click listener unless a subclass fills it.
     */
    protected HashMap<String, Class<? extends Preference>> initPreferenceMap() {
        return new HashMap<>();
    }

    protected abstract int getXmlID();

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        // The XML must be inflated before the loop, or findPreference cannot find the keys.
        setPreferencesFromResource(getXmlID(), rootKey);
        for (Map.Entry<String, Class<? extends Preference>> entry : initPreferenceMap().entrySet()) {
            Preference preference = findPreference(entry.getKey());
            // isInstance is false for null, so a missing key or a preference of another class is
            // skipped without a NullPointerException; for example, a key mapped to
            // SwitchPreferenceCompat attaches only if that row is that class or a subclass of it.
            if (entry.getValue().isInstance(preference)) {
                preference.setOnPreferenceClickListener(this);
            }
        }
        // Runs after inflation and after the listeners are attached, so every mapped row already
        // exists when updateUI styles it.
        updateUI();
    }

    public void updateUI() {
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning false reports the click as not handled, so the preference's default handling
        // still runs.
        return false;
    }

    @Nullable
    public BaseCompatActivity getBaseCompatActivity() {
        Activity activity = getActivity();
        return activity instanceof BaseCompatActivity ? (BaseCompatActivity) activity : null;
    }

    public boolean isActivityDestroyed() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
