/*
 * Hands out one shared CloudApi. Its deleteUser deletes the signed-in account on the account
 * server using UserManager's current token. It reports to the callback in a fixed order: onStart
 * first, then onResponse, either with an empty response or with an ApiError message and a
 * ParseException that carries the failure code.
 */
package y9;

import com.parse.ParseException;

import java.util.HashMap;

import api.ApiError;
import c8.ApiResponse;
import c8.ResponseCallback;
import server.AccountServer;
import user.UserManager;

/** The app's cloud functions, called in the signed-in user's session. */
public final class CloudManager {
    private static final CloudManager INSTANCE = new CloudManager();
    private final CloudApi cloudApi = new CloudApi();

    public static CloudManager getInstance() {
        return INSTANCE;
    }

    public CloudApi getCloudApi() {
        return cloudApi;
    }

    public static final class CloudApi {
        /** Deletes the signed-in user's account; the server knows the user by the session. */
        public void deleteUser(HashMap<String, Object> params, ResponseCallback<HashMap<String, Object>> callback) {
            callback.onStart();
            try {
                AccountServer.getInstance().deleteAccount(UserManager.INSTANCE.getToken());
                callback.onResponse(new ApiResponse<>(null), null);
            } catch (AccountServer.Failure e) {
                // The message falls back to code 23's text when the failure code has none.
                callback.onResponse(new ApiResponse<>(new ApiError(ErrorMessageResolver.INSTANCE.resolve(e.code, 23))), new ParseException(e.code, e.getMessage()));
            }
        }
    }
}
