/*
 * Looks up the app-specific settings fragment by route first and falls back to the default
 * settings route. It adds the result to the default container and sets the toolbar title from
 * settings_title.
 */
package com.alvero.hcbase.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvero.hcbase.R;
import com.alvero.hcbase.widget.MojiToolbar;

import aa.ThemeManager;

/** The settings screen: the app's own settings page (/SettingsCustom/SettingsFragment) where it has one, else the default page. */
public class SettingsActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultContentView(true);
        setRootBackground(ThemeManager.INSTANCE.getBackground());
        Object fragment = ARouter.getInstance().build("/SettingsCustom/SettingsFragment").navigation();
        // A null result means the custom route gave no page, and only then is the default path
        // tried.
        if (fragment == null) {
            fragment = ARouter.getInstance().build("/Settings/SettingsFragment").navigation();
        }
        // Whichever route answered, its result must be a Fragment for this cast.
        getSupportFragmentManager().beginTransaction().add(getDefaultContainerId(), (Fragment) fragment).commit();
    }

    @Override
    protected void initMojiToolbar(MojiToolbar toolbar) {
        super.initMojiToolbar(toolbar);
        toolbar.setToolbarTitle(getString(R.string.settings_title));
    }

    @Override
    protected boolean isSupportRemoveAllFragment() {
        return true;
    }
}
