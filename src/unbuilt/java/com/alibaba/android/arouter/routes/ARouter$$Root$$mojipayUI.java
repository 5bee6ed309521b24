/*
 * Adds a single entry to the caller's map, linking the group name "Pay" to the class holding that
 * group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$mojipayUI implements IRouteRoot {

  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> xxxRoot) {
    
    xxxRoot.put("Pay", ARouter$$Group$$Pay.class);
    
  }
}
