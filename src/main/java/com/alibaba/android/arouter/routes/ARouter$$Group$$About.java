/*
 * Registers the About group's single route, which maps /About/AboutActivity to AboutActivity so
 * that navigation starts it. ARouter calls loadInto the first time it needs a path in this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvitec.kana.ui.AboutActivity;

import java.util.Map;

public class ARouter$$Group$$About implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/About/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/about/aboutactivity", "about", null, -1, -2147483648));
  }
}
