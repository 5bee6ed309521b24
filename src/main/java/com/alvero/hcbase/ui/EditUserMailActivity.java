package com.alvero.hcbase.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvero.hcbase.ui.fragment.AddSecurityEmailFragment;

import aa.ThemeManager;

@Route(path = "/HCAccount/EditUser")
public final class EditUserMailActivity extends BaseCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultContentView(false);
        setRootBackground(ThemeManager.INSTANCE.getBackground());
        // Uses plain commit, which throws if it runs after state has been saved. A fragment
        // restored from saved state is kept, so one is added only on a first start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(getDefaultContainerId(), AddSecurityEmailFragment.Companion.newInstance()).commit();
        }
    }

    @Override
    protected boolean isImmerseBarEnable() {
        return true;
    }
}
