/*
 * Registers /SettingsCustom/SettingsFragment as a fragment route to SettingFragment. This is a
 * different class from the Settings group's SettingsFragment, though the last path segment is the
 * same.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvitec.kana.ui.fragment.SettingFragment;

import java.util.Map;

public class ARouter$$Group$$SettingsCustom implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/SettingsCustom/SettingsFragment", RouteMeta.build(RouteType.FRAGMENT, SettingFragment.class, "/settingscustom/settingsfragment", "settingscustom", null, -1, -2147483648));
  }
}
