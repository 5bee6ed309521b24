/*
 * A single switch, built in code, that mirrors and edits the VoiceSettings online-spell flag under
 * a sound_setting_title toolbar.
 */
package com.obvitec.kana.ui;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import com.alvero.hcbase.ui.BaseCompatActivity;
import com.alvero.hcbase.widget.MojiToolbar;
import com.obvitec.kana.R;

import ma.VoiceSettings;

/** Pronunciation: whether words are read by the online voice or the device's. */
public final class SoundSettingActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwitchCompat online = new SwitchCompat(this);
        online.setPadding(48, 24, 48, 24);
        online.setText(R.string.settings_online_spell);
        // Set before the listener is attached, so loading the saved state does not write it back.
        online.setChecked(VoiceSettings.getInstance().isOnlineSpell());
        // Each toggle is saved at once; there is no confirm or cancel step.
        online.setOnCheckedChangeListener((view, checked) -> VoiceSettings.getInstance().setOnlineSpell(checked));
        setDefaultContentView(online, true);
    }

    @Override
    protected void initMojiToolbar(MojiToolbar toolbar) {
        super.initMojiToolbar(toolbar);
        toolbar.setToolbarTitle(getString(R.string.sound_setting_title));
    }
}
