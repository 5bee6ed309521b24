// Stand-in for ARouter's runtime API (the served arouter-api scans an APK's dex files for its tables).
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Turns objects passed as route parameters into JSON and back; no route of this app registers one. */
public interface SerializationService extends IProvider {
    String object2Json(Object instance);

    <T> T parseObject(String input, Class<T> clazz);
}
