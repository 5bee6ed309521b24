package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** Test routes: an app's own cancel-account page, which account & security opens in place of the default one. */
public class ARouter$$Root$$settingsTest implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // The group name must equal the route path's first segment, CancelAccountCustom, so
        // ARouter finds this group.
        routes.put("CancelAccountCustom", ARouter$$Group$$CancelAccountCustom.class);
    }
}
