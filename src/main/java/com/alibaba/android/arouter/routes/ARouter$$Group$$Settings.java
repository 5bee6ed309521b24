/*
 * Registers /Settings/SettingsFragment as a fragment route with priority -1 and no declared
 * parameters. Navigating to it returns a new SettingsFragment rather than starting an activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvero.hcbase.ui.fragment.SettingsFragment;

import java.util.Map;

public class ARouter$$Group$$Settings implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Settings/SettingsFragment", RouteMeta.build(RouteType.FRAGMENT, SettingsFragment.class, "/settings/settingsfragment", "settings", null, -1, -2147483648));
  }
}
