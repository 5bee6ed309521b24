// Stand-in for the sign-in services of WeChat, QQ, Facebook, Weibo and Huawei (their SDKs and apps).
// The account the user is signed in with on a platform is a test's choice; an authorization answers
// with a new token and that account's platform user id, which the platform confirms to the server.
package signin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class SignInService {
    private static final Map<Integer, String> accounts = new HashMap<>();
    private static final Set<String> tokens = new HashSet<>();

    private SignInService() {
    }

    /** Signs the user in to a platform's app with an account (its user id there). */
    public static synchronized void chooseAccount(int platform, String userId) {
        accounts.put(platform, userId);
    }

    /** The platform's answer to the app's authorization request; null (cancelled) with no account chosen. */
    public static synchronized Authorization authorize(int platform) {
        String userId = accounts.get(platform);
        if (userId == null) {
            return null;
        }
        Authorization authorization = new Authorization(UUID.randomUUID().toString(), userId);
        tokens.add(platform + ":" + userId + ":" + authorization.token);
        return authorization;
    }

    /** Whether the platform gave this token to this user. */
    public static synchronized boolean isValid(int platform, String userId, String token) {
        return tokens.contains(platform + ":" + userId + ":" + token);
    }

    public static final class Authorization {
        public final String token;
        public final String userId;

        Authorization(String token, String userId) {
            this.token = token;
            this.userId = userId;
        }
    }
}
