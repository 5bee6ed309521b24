// Stand-in for the app's profile server (the nickname and brief of each account). It keeps its
// state in memory; the app's own client code (account.UserRepository) calls it.
package server;

import java.util.HashMap;
import java.util.Map;

/** Profile fields by account, read and written in the account's session. */
public final class ProfileServer {
    private static final ProfileServer INSTANCE = new ProfileServer();

    private final Map<String, Map<String, String>> profiles = new HashMap<>();

    public static ProfileServer getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        profiles.clear();
    }

    public synchronized Map<String, String> getProfile(String token) throws AccountServer.Failure {
        return new HashMap<>(profiles.computeIfAbsent(AccountServer.getInstance().accountOf(token).id, id -> new HashMap<>()));
    }

    public synchronized void update(String token, String field, String value) throws AccountServer.Failure {
        profiles.computeIfAbsent(AccountServer.getInstance().accountOf(token).id, id -> new HashMap<>()).put(field, value);
    }
}
