/*
 * Registers BaseSettingFragment's behaviour under the settings route, adding no code.
 */
package com.alvero.hcbase.ui.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/Settings/SettingsFragment")
public final class SettingsFragment extends BaseSettingFragment {
}
