/*
 * Registers /Main/QuickFeedback to start QuickFeedbackActivity. ProfileItemBinder navigates to
 * this path when the row of type 8 is tapped, which is when ARouter loads this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvitec.kana.ui.QuickFeedbackActivity;

import java.util.Map;

public class ARouter$$Group$$Main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Main/QuickFeedback", RouteMeta.build(RouteType.ACTIVITY, QuickFeedbackActivity.class, "/main/quickfeedback", "main", null, -1, -2147483648));
  }
}
