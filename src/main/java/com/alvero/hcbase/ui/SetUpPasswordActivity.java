/*
 * Hosts the fragment found at the route path in the default container, behind the theme's
 * background. The page itself does the work and closes the activity.
 */
package com.alvero.hcbase.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import aa.ThemeManager;

/** Hosts the set-password page (/HCAccount/SetupPasswordFragment) for a verified account; the page closes it when done. */
public final class SetUpPasswordActivity extends BaseCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultContentView(false);
        setRootBackground(ThemeManager.INSTANCE.getBackground());
        // The route must resolve to a Fragment, or this cast fails.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/HCAccount/SetupPasswordFragment").navigation();
        getSupportFragmentManager().beginTransaction().add(getDefaultContainerId(), fragment).commit();
    }

    @Override
    protected boolean isSupportRemoveAllFragment() {
        return true;
    }
}
