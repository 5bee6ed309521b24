/*
 * Registers the Account group's two routes into the path atlas. One is an activity route for the
 * account and security settings screen, and the other is a fragment route for its embeddable part.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvero.hcbase.ui.AccountAndSecuritySettingsActivity;
import com.alvero.hcbase.ui.fragment.AccountAndSecuritySettingsFragment;

import java.util.Map;

public class ARouter$$Group$$Account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the path's case, while the RouteMeta gets the lowercase copy, the group name,
    // no parameter types and priority -1.
    atlas.put("/Account/AccountAndSecuritySettingsActivity", RouteMeta.build(RouteType.ACTIVITY, AccountAndSecuritySettingsActivity.class, "/account/accountandsecuritysettingsactivity", "account", null, -1, -2147483648));
    atlas.put("/Account/AccountAndSecuritySettingsFragment", RouteMeta.build(RouteType.FRAGMENT, AccountAndSecuritySettingsFragment.class, "/account/accountandsecuritysettingsfragment", "account", null, -1, -2147483648));
  }
}
