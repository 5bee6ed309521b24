// Stand-in for ARouter's runtime API (the served arouter-api scans an APK's dex files for its tables).
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

/** A service that ARouter creates once and hands out by its type. */
public interface IProvider {
    void init(Context context);
}
