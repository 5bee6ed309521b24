/*
 * Registers the AccountCenter group. /AccountCenter/AccountCenter starts AccountCenterActivity.
 * /AccountCenter/AccountCenterFragment yields a new AccountCenterFragment, because ARouter's
 * navigation returns an instance for FRAGMENT routes instead of starting anything.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvero.hcbase.ui.AccountCenterActivity;
import com.alvero.hcbase.ui.fragment.AccountCenterFragment;

import java.util.Map;

public class ARouter$$Group$$AccountCenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/AccountCenter/AccountCenter", RouteMeta.build(RouteType.ACTIVITY, AccountCenterActivity.class, "/accountcenter/accountcenter", "accountcenter", null, -1, -2147483648));
    atlas.put("/AccountCenter/AccountCenterFragment", RouteMeta.build(RouteType.FRAGMENT, AccountCenterFragment.class, "/accountcenter/accountcenterfragment", "accountcenter", null, -1, -2147483648));
  }
}
