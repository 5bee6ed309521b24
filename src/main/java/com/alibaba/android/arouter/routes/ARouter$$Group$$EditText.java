/*
 * Registers /EditText/EditTextFragment as a fragment route, so navigating to it returns a new
 * EditTextFragment. ProfileItemBinder's editors open EditTextActivity by intent instead of using
 * this route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvero.hcbase.ui.fragment.EditTextFragment;

import java.util.Map;

public class ARouter$$Group$$EditText implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/EditText/EditTextFragment", RouteMeta.build(RouteType.FRAGMENT, EditTextFragment.class, "/edittext/edittextfragment", "edittext", null, -1, -2147483648));
  }
}
