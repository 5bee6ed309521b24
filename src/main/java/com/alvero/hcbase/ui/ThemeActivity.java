/*
 * Builds a two-button radio group in code whose checked button writes night mode to ThemeManager.
 * As a registered theme listener, the screen recolours the background, button text and toolbar
 * title on every theme change. It registers in onCreate and unregisters in onDestroy.
 */
package com.alvero.hcbase.ui;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alvero.hcbase.R;
import com.alvero.hcbase.widget.MojiToolbar;

import aa.ThemeManager;

/** The app's look, day or night; a pick switches it at once. */
public class ThemeActivity extends BaseCompatActivity implements ThemeManager.ThemeChangeListener {
    private RadioGroup group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        group = new RadioGroup(this);
        group.setPadding(48, 24, 48, 24);
        for (int title : new int[]{R.string.theme_day, R.string.theme_night}) {
            RadioButton button = new RadioButton(this);
            // The string resource id doubles as the view id, so checkedId can be compared directly
            // with R.string.theme_night.
            button.setId(title);
            button.setText(title);
            group.addView(button);
        }
        // The check is set before the listener is attached, so the initial selection does not call
        // setNightMode.
        group.check(ThemeManager.INSTANCE.isNightMode() ? R.string.theme_night : R.string.theme_day);
        group.setOnCheckedChangeListener((view, checkedId) -> ThemeManager.INSTANCE.setNightMode(checkedId == R.string.theme_night));
        setDefaultContentView(group, true);
        ThemeManager.INSTANCE.registerListener(this);
        // Colours are applied once here from the current mode, without waiting for a change.
        onThemeChange();
    }

    @Override
    public void onThemeChange() {
        setRootBackground(ThemeManager.INSTANCE.getBackground());
        // Picks color_fafafa in night mode and color_3a3a3a otherwise, and uses it for both
        // buttons and the toolbar title.
        int textColor = getResources().getColor(ThemeManager.INSTANCE.isNightMode() ? R.color.color_fafafa : R.color.color_3a3a3a);
        for (int i = 0; i < group.getChildCount(); i++) {
            ((RadioButton) group.getChildAt(i)).setTextColor(textColor);
        }
        getDefaultToolbar().getTitleView().setTextColor(textColor);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so ThemeManager no longer calls back into the
        // destroyed screen.
        ThemeManager.INSTANCE.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    protected void initMojiToolbar(MojiToolbar toolbar) {
        super.initMojiToolbar(toolbar);
        toolbar.setToolbarTitle(getString(R.string.theme_title));
    }
}
