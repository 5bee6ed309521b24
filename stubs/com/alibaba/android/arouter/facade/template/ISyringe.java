// Stand-in for ARouter's runtime API (the served arouter-api scans an APK's dex files for its tables).
package com.alibaba.android.arouter.facade.template;

/** Fills a target's @Autowired fields from its arguments or extras. */
public interface ISyringe {
    void inject(Object target);
}
