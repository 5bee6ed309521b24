// Stand-in for ARouter's runtime API (com.alibaba:arouter-api): what a navigation tells its caller.
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface NavigationCallback {
    /** The route exists. */
    void onFound(Postcard postcard);

    /** No route has the path. */
    void onLost(Postcard postcard);

    /** The screen was started (or the page made). */
    void onArrival(Postcard postcard);

    void onInterrupt(Postcard postcard);
}
