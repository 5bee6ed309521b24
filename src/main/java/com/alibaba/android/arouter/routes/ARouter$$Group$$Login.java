/*
 * Registers the Login group's three fragment routes, so navigation returns a new
 * PhonePasswordAndSMSFragment, SubsetLoginFragment or ThirdPartyLoginFragment for the caller to
 * show. These are in group login, apart from the HCAccount group's PhoneLoginFragment and
 * EmailLoginFragment routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvero.hcbase.ui.fragment.PhonePasswordAndSMSFragment;
import com.alvero.hcbase.ui.fragment.SubsetLoginFragment;
import com.alvero.hcbase.ui.fragment.ThirdPartyLoginFragment;

import java.util.Map;

public class ARouter$$Group$$Login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps its path's case, for example /Login/PhonePasswordAndSMSFragment, while the
    // RouteMeta holds the all-lowercase copy.
    atlas.put("/Login/PhonePasswordAndSMSFragment", RouteMeta.build(RouteType.FRAGMENT, PhonePasswordAndSMSFragment.class, "/login/phonepasswordandsmsfragment", "login", null, -1, -2147483648));
    atlas.put("/Login/SubsetLoginFragment", RouteMeta.build(RouteType.FRAGMENT, SubsetLoginFragment.class, "/login/subsetloginfragment", "login", null, -1, -2147483648));
    atlas.put("/Login/ThirdPartyLoginFragment", RouteMeta.build(RouteType.FRAGMENT, ThirdPartyLoginFragment.class, "/login/thirdpartyloginfragment", "login", null, -1, -2147483648));
  }
}
