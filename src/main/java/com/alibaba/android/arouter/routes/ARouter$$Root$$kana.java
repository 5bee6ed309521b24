/*
 * Maps each group name to the class whose loadInto fills that group's paths. ARouter uses a path's
 * first segment to find the group; for example, /Main/QuickFeedback finds Main.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** Root table of the kana module's route groups. */
public class ARouter$$Root$$kana implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("Main", ARouter$$Group$$Main.class);
    routes.put("SettingsCustom", ARouter$$Group$$SettingsCustom.class);
    routes.put("About", ARouter$$Group$$About.class);
  }
}
