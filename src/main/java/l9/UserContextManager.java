package l9;

import server.UserContextServer;
import user.UserManager;
import util.Prefs;

/** The user's context on the server: the content language the dictionaries are shown in. */
public final class UserContextManager {
    private static final UserContextManager INSTANCE = new UserContextManager();

    public static UserContextManager getInstance() {
        return INSTANCE;
    }

    /** Switches the content language (a language pair's code) on the server, then here. */
    public void switchLanguage(String code, Callback callback) {
        // Start is reported before the server call, and done after it with the outcome.
        callback.onUserContextStart();
        boolean success = UserContextServer.getInstance().setLanguage(UserManager.INSTANCE.getUserId(), code);
        if (success) {
            // The language is kept locally only after the server accepts it, so a failure leaves
            // the previous one.
            Prefs.get("user_context").edit().putString("language", code).apply();
        }
        callback.onUserContextDone(success);
    }

    public interface Callback {
        void onUserContextStart();

        void onUserContextDone(boolean success);
    }
}
