// Stand-in for the app's server: each user's content language (the language pair of the
// dictionaries they read), kept in memory. Signed-out devices share the user id "".
package server;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserContextServer {
    private static final UserContextServer INSTANCE = new UserContextServer();
    private static final List<String> SERVED = Arrays.asList("ja_ja", "zh-cn_ja", "zh-tw_ja");
    private final Map<String, String> languages = new HashMap<>();

    public static UserContextServer getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        languages.clear();
    }

    /** Sets the user's content language; false for a language pair the server has no dictionary of. */
    public synchronized boolean setLanguage(String userId, String code) {
        if (!SERVED.contains(code)) {
            return false;
        }
        languages.put(userId, code);
        return true;
    }

    /** The user's content language, or null when never set. */
    public synchronized String getLanguage(String userId) {
        return languages.get(userId);
    }
}
