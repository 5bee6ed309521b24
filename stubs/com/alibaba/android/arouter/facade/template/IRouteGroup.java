// Stand-in for ARouter's runtime API (the served arouter-api scans an APK's dex files for its tables).
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

/** One route group: path to its destination. */
public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
