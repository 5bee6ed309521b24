package ma;

import android.content.SharedPreferences;

import util.Prefs;

/** Per user and image kind: the review request of an uploaded image, and its local file. */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void saveRequestId(String userId, String key, String requestId) {
        // User u1 and kind k store the request under u1.k.request and the path under u1.k.local,
        // so the two never clash.
        prefs().edit().putString(userId + "." + key + ".request", requestId).apply();
    }

    public void saveLocalPath(String userId, String key, String path) {
        prefs().edit().putString(userId + "." + key + ".local", path).apply();
    }

    private static SharedPreferences prefs() {
        return Prefs.get("image_cache");
    }

    /** The review request of the user's image of this kind, "" when none waits. */
    public String getImageId(String userId, String key) {
        // Reads the same key that saveRequestId writes.
        return prefs().getString(userId + "." + key + ".request", "");
    }
}
