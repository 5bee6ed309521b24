/*
 * Registers the CancelAccount group's one route, so navigating to
 * /CancelAccount/CancelAccountActivity starts CancelAccountActivity. The group name in the
 * RouteMeta is the lowercase cancelaccount.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvero.hcbase.ui.CancelAccountActivity;

import java.util.Map;

public class ARouter$$Group$$CancelAccount implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/CancelAccount/CancelAccountActivity", RouteMeta.build(RouteType.ACTIVITY, CancelAccountActivity.class, "/cancelaccount/cancelaccountactivity", "cancelaccount", null, -1, -2147483648));
  }
}
