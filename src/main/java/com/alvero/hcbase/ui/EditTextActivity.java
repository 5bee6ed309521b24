package com.alvero.hcbase.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import aa.ThemeManager;

import ha.ActivityNavigator;

/**
 * Editable information setting page
 */
public class EditTextActivity extends BaseCompatActivity {
    /**
     * Creates the intent that opens the edit page with the given parameters
     *
     * @param context  context
     * @param title    title
     * @param text     initial content
     * @param editType edit type
     *
     * @return the created Intent
     */
    public static Intent newIntent(Context context, String title, String text, int editType) {
        // The extra keys must match those EditTextFragment reads, because onCreate passes the
        // extras to it unchanged.
        Intent intent = new Intent();
        intent.setClass(context, EditTextActivity.class);
        intent.putExtra("com.alvero.hcbase.EditTextFragment.TITLE", title);
        intent.putExtra("com.alvero.hcbase.EditTextFragment.TEXT", text);
        intent.putExtra("com.alvero.hcbase.EditTextFragment.EDIT_TYPE", editType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultContentView(false);
        setRootBackground(ThemeManager.INSTANCE.getBackground());
        // A fragment restored from saved state is kept, so one is added only on a first start.
        if (savedInstanceState == null) {
            Fragment editTextFragment = ActivityNavigator.createEditTextFragment(this);
            // The fragment receives the whole intent extras bundle as its arguments, meaning title,
            // text and edit type.
            editTextFragment.setArguments(getIntent().getExtras());
            // commitAllowingStateLoss means the add goes ahead even if state was already saved, at
            // the cost of possibly losing it on restore.
            getSupportFragmentManager().beginTransaction().add(getDefaultContainerId(), editTextFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected boolean isImmerseBarEnable() {
        return true;
    }
}
