// Stand-in for the Parse SDK's ParseUser (the SDK is not served): the signed-in user of the app's
// server (stubs/server/AccountServer), by the token of the session.
package com.parse;

import java.util.HashMap;
import java.util.Map;

import server.AccountServer;

public class ParseUser {
    /** Parse's names of the platforms' sign-ins, with the server's platform codes. */
    private static final Map<String, Integer> PLATFORMS = new HashMap<>();

    static {
        PLATFORMS.put("weixin", 0);
        PLATFORMS.put("qq", 2);
        PLATFORMS.put("facebook", 3);
        PLATFORMS.put("weibo", 4);
        PLATFORMS.put("huawei", 8);
    }

    private final String sessionToken;

    public ParseUser(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /** Removes a platform's sign-in from the user on the server; one the user does not have is left as it is. */
    public void unlinkFromInBackground(String authType) {
        // This blocks and returns nothing, unlike Parse, whose call returns a background Task.
        Integer platform = PLATFORMS.get(authType);
        try {
            if (platform != null) {
                AccountServer.getInstance().unbindPlatform(sessionToken, platform);
            }
        } catch (AccountServer.Failure ignored) {
            // Nothing to unlink.
        }
    }
}
