/*
 * Shows one centred line, the app name and version name filled into the about_version string,
 * under a toolbar titled about_title.
 */
package com.obvitec.kana.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.alvero.hcbase.ui.BaseCompatActivity;
import com.alvero.hcbase.widget.MojiToolbar;
import com.obvitec.kana.R;

import config.AppConfig;

/** Route /About/AboutActivity: the app's name and version. */
public final class AboutActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        // 96 pixels of top space, not dp, so the gap varies with screen density.
        text.setPadding(0, 96, 0, 0);
        text.setText(getString(R.string.about_version, getString(R.string.app_name), AppConfig.getInstance().getVersionName()));
        setDefaultContentView(text, true);
    }

    @Override
    protected void initMojiToolbar(MojiToolbar toolbar) {
        // super runs first so this title is set after the base toolbar setup.
        super.initMojiToolbar(toolbar);
        toolbar.setToolbarTitle(getString(R.string.about_title));
    }
}
