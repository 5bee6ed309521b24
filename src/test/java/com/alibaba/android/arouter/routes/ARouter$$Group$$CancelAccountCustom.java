/*
 * Registers a single ARouter activity route, the custom cancel-account page, so the group that the
 * test root file maps to "CancelAccountCustom" resolves its path to CustomCancelActivity.
 */
package com.alibaba.android.arouter.routes;

import android.app.Activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$CancelAccountCustom implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/CancelAccountCustom/CancelAccountActivity", RouteMeta.build(RouteType.ACTIVITY, CustomCancelActivity.class, "/cancelaccountcustom/cancelaccountactivity", "cancelaccountcustom", null, -1, -2147483648));
    }
}

class CustomCancelActivity extends Activity {
}
