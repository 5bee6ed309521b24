package l9;

import account.MojiCurrentUserManager;
import server.AccountServer;
import user.UserManager;

/** The signed-in user's account requests to the server. */
public final class AccountService {
    /** Gives the account a password it can sign in with. */
    public void setPassword(String password, Callback callback) {
        String token = MojiCurrentUserManager.INSTANCE.encrypt(UserManager.INSTANCE.getUserId());
        try {
            AccountServer.getInstance().setPassword(token, password);
        } catch (AccountServer.Failure e) {
            callback.onFail(e.code);
            return;
        }
        callback.onSuccess();
    }

    public interface Callback {
        void onFail(int code);

        void onSuccess();
    }
}
