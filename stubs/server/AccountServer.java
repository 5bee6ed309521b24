// Stand-in for the app's account server (accounts and sessions, SMS codes, sign-in). It keeps its
// state in memory; the app's own client code (viewmodel.LoginViewModel) calls it.
package server;

import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** Accounts by phone (with country code), e-mail or user name; SMS codes; sessions. */
public final class AccountServer {
    /** Error codes, in the app's own tip codes (util.ToastHelper). */
    public static final int WRONG_PASSWORD = 2;
    public static final int NO_ACCOUNT = 3;
    public static final int WRONG_CODE = 34;

    private static final AccountServer INSTANCE = new AccountServer();

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String lastCode;

    public static AccountServer getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        accounts.clear();
        smsCodes.clear();
        sessions.clear();
        platformUsers.clear();
        userPlatforms.clear();
        lastCode = null;
    }

    public synchronized Account createAccount(String countryCode, String phone, String email, String userName, String password) {
        Account account = new Account(UUID.randomUUID().toString(), countryCode, phone, email, userName, password);
        accounts.add(account);
        return account;
    }

    public synchronized boolean isRegistered(String countryCode, String phone) {
        return byPhone(countryCode, phone) != null;
    }

    /** Issues a new code for the phone, replacing an unused one; it is shown in the log. */
    public synchronized void sendSmsCode(String countryCode, String phone) {
        lastCode = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(countryCode + " " + phone, lastCode);
        Log.i("AccountServer", "SMS code for +" + countryCode + " " + phone + ": " + lastCode);
    }

    /** The last code sent, as the phone would show it. */
    public synchronized String getLastCode() {
        return lastCode;
    }

    /** Signs in with an SMS code; a phone not yet known gets a new account. The code is used up. */
    public synchronized Session loginWithCode(String countryCode, String phone, String code) throws Failure {
        String key = countryCode + " " + phone;
        if (code == null || !code.equals(smsCodes.get(key))) {
            throw new Failure(WRONG_CODE);
        }
        smsCodes.remove(key);
        Account account = byPhone(countryCode, phone);
        return open(account != null ? account : createAccount(countryCode, phone, null, null, null));
    }

    public synchronized Session loginWithPassword(String countryCode, String phone, String password) throws Failure {
        return check(byPhone(countryCode, phone), password);
    }

    /** Signs in with an e-mail, a user name or a phone number, and the password. */
    public synchronized Session login(String name, String password) throws Failure {
        for (Account account : accounts) {
            if (name.equalsIgnoreCase(account.email) || name.equals(account.userName) || name.equals(account.phone)) {
                return check(account, password);
            }
        }
        throw new Failure(NO_ACCOUNT);
    }

    /** Opens a new session for the account of an existing session (another app's sign-in). */
    public synchronized Session loginWithToken(String token) throws Failure {
        String id = sessions.get(token);
        for (Account account : accounts) {
            if (account.id.equals(id)) {
                return open(account);
            }
        }
        throw new Failure(NO_ACCOUNT);
    }

    private Account byPhone(String countryCode, String phone) {
        for (Account account : accounts) {
            if (phone.equals(account.phone) && countryCode.equals(account.countryCode)) {
                return account;
            }
        }
        return null;
    }

    private Session check(Account account, String password) throws Failure {
        if (account == null) {
            throw new Failure(NO_ACCOUNT);
        }
        if (account.password == null || !account.password.equals(password)) {
            throw new Failure(WRONG_PASSWORD);
        }
        return open(account);
    }

    private Session open(Account account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account.id);
        return new Session(token, account);
    }

    public static final class Account {
        public final String id;
        public final String countryCode;
        public final String phone;
        public final String email;
        public final String userName;
        final String password;

        Account(String id, String countryCode, String phone, String email, String userName, String password) {
            this.id = id;
            this.countryCode = countryCode;
            this.phone = phone;
            this.email = email;
            this.userName = userName;
            this.password = password;
        }
    }

    public static final class Session {
        public final String token;
        public final Account account;

        Session(String token, Account account) {
            this.token = token;
            this.account = account;
        }
    }

    public static final class Failure extends Exception {
        public final int code;

        Failure(int code) {
            super("account error " + code);
            this.code = code;
        }
    }

    // Codes by e-mail or SMS to an account name, password reset, sign-up by account.
    public static final int ACCOUNT_EXISTS = 23;

    /** Issues a code for an account name or e-mail (sent by e-mail or SMS); it is shown in the log. */
    public synchronized void sendVerifyCode(String name) {
        lastCode = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(name.toLowerCase(Locale.ROOT), lastCode);
        Log.i("AccountServer", "Code for " + name + ": " + lastCode);
    }

    /** Gives the account of an e-mail, user name or phone a new password, with a code sent to it; signs in. */
    public synchronized Session resetPassword(String name, String code, String password) throws Failure {
        useCode(name.toLowerCase(Locale.ROOT), code);
        Account account = byName(name);
        if (account == null) {
            throw new Failure(NO_ACCOUNT);
        }
        return open(replace(account, new Account(account.id, account.countryCode, account.phone, account.email, account.userName, password)));
    }

    /** A new account for an e-mail address or phone number (else a user name), with a code sent to it; signs in. */
    public synchronized Session signUp(String name, String code, String password) throws Failure {
        useCode(name.toLowerCase(Locale.ROOT), code);
        if (byName(name) != null) {
            throw new Failure(ACCOUNT_EXISTS);
        }
        boolean email = name.contains("@");
        boolean phone = name.matches("\\+?[0-9]+");
        return open(createAccount(null, phone ? name : null, email ? name : null, email || phone ? null : name, password));
    }

    private void useCode(String key, String code) throws Failure {
        if (code == null || !code.equals(smsCodes.get(key))) {
            throw new Failure(WRONG_CODE);
        }
        smsCodes.remove(key);
    }

    private Account byName(String name) {
        for (Account account : accounts) {
            if (name.equalsIgnoreCase(account.email) || name.equals(account.userName) || name.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private Account byId(String id) {
        for (Account account : accounts) {
            if (account.id.equals(id)) {
                return account;
            }
        }
        return null;
    }

    private Account replace(Account old, Account account) {
        accounts.set(accounts.indexOf(old), account);
        return account;
    }

    // The session's account: its password, security e-mail and phone, and its deletion.

    /** The account of a session. */
    public synchronized Account accountOf(String token) throws Failure {
        Account account = byId(sessions.get(token));
        if (account == null) {
            throw new Failure(NO_ACCOUNT);
        }
        return account;
    }

    public synchronized void setPassword(String token, String password) throws Failure {
        Account old = accountOf(token);
        replace(old, new Account(old.id, old.countryCode, old.phone, old.email, old.userName, password));
    }

    /** Checks a code sent to the session's account's own phone, or (phone null) its own e-mail; the code is used up. */
    public synchronized void verify(String token, String countryCode, String phone, String email, String code) throws Failure {
        Account account = accountOf(token);
        if (phone != null ? !phone.equals(account.phone) : !email.equalsIgnoreCase(account.email)) {
            throw new Failure(NO_ACCOUNT);
        }
        useCode(phone != null ? countryCode + " " + phone : email.toLowerCase(Locale.ROOT), code);
    }

    /** Makes an e-mail the security e-mail of the session's account, one no other account holds, with the code sent to it. */
    public synchronized Account bindEmail(String token, String email, String code) throws Failure {
        Account old = accountOf(token);
        useCode(email.toLowerCase(Locale.ROOT), code);
        Account holder = byName(email);
        if (holder != null && holder != old) {
            throw new Failure(ACCOUNT_EXISTS);
        }
        return replace(old, new Account(old.id, old.countryCode, old.phone, email, old.userName, old.password));
    }

    /** Binds a phone no other account holds, with the SMS code sent to it, to the session's account. */
    public synchronized Account bindPhone(String token, String countryCode, String phone, String code) throws Failure {
        Account old = accountOf(token);
        useCode(countryCode + " " + phone, code);
        Account holder = byPhone(countryCode, phone);
        if (holder != null && holder != old) {
            throw new Failure(ACCOUNT_EXISTS);
        }
        return replace(old, new Account(old.id, countryCode, phone, old.email, old.userName, old.password));
    }

    /** Deletes the session's account with its sessions and platform sign-ins. */
    public synchronized void deleteAccount(String token) throws Failure {
        Account account = accountOf(token);
        accounts.remove(account);
        sessions.values().removeIf(account.id::equals);
        platformUsers.values().removeIf(account.id::equals);
    }

    // Third-party sign-in: accounts by the platform's id of the user (its open id); a phone bound to
    // one, or an existing account linked to one.
    public static final int AUTH_FAILED = 23;
    private final Map<String, String> platformUsers = new HashMap<>();

    /**
     * Signs in a platform user whose token the platform confirms; the first time (or the first since
     * a reset) makes a new account, bound to the platform, with no phone yet.
     */
    public synchronized Session loginWithPlatform(int platform, String userId, String token) throws Failure {
        if (!signin.SignInService.isValid(platform, userId, token)) {
            throw new Failure(AUTH_FAILED);
        }
        Account account = linkedAccount(userId);
        if (account == null) {
            account = createAccount(null, null, null, null, null);
            platformUsers.put(userId, account.id);
        }
        userPlatforms.put(userId, platform);
        return open(account);
    }

    /** Binds a phone, with its SMS code, to the account of a platform user; signs in. */
    public synchronized Session bindPlatformPhone(String userId, String countryCode, String phone, String code) throws Failure {
        Account account = linkedAccount(userId);
        if (account == null) {
            throw new Failure(NO_ACCOUNT);
        }
        useCode(countryCode + " " + phone, code);
        if (byPhone(countryCode, phone) != null) {
            throw new Failure(ACCOUNT_EXISTS);
        }
        return open(replace(account, new Account(account.id, countryCode, phone, account.email, account.userName, account.password)));
    }

    /** Signs in with a phone's SMS code, linking the platform user (when given) to that account. */
    public synchronized Session linkWithCode(String userId, String countryCode, String phone, String code) throws Failure {
        return link(userId, loginWithCode(countryCode, phone, code));
    }

    /** Signs in with an account and its password, linking the platform user to it. */
    public synchronized Session linkWithPassword(String userId, String name, String password) throws Failure {
        return link(userId, login(name, password));
    }

    /** The account a platform user signs in to, or null. */
    public synchronized Account linkedAccount(String userId) {
        return byId(platformUsers.get(userId));
    }

    private Session link(String userId, Session session) {
        if (userId != null) {
            platformUsers.put(userId, session.account.id);
        }
        return session;
    }

    // Platforms bound to signed-in accounts: the platform each platform user came from.
    private final Map<String, Integer> userPlatforms = new HashMap<>();

    /** Binds a platform user the platform confirms to the session's account; one bound elsewhere fails. */
    public synchronized void bindPlatform(String token, int platform, String userId, String platformToken) throws Failure {
        Account account = accountOf(token);
        if (!signin.SignInService.isValid(platform, userId, platformToken)) {
            throw new Failure(AUTH_FAILED);
        }
        if (linkedAccount(userId) != null) {
            throw new Failure(ACCOUNT_EXISTS);
        }
        platformUsers.put(userId, account.id);
        userPlatforms.put(userId, platform);
    }

    /** The platforms bound to the session's account, each with its platform user id. */
    public synchronized Map<Integer, String> platformsOf(String token) throws Failure {
        String id = accountOf(token).id;
        Map<Integer, String> bound = new HashMap<>();
        platformUsers.forEach((userId, accountId) -> {
            if (accountId.equals(id)) {
                bound.put(userPlatforms.get(userId), userId);
            }
        });
        return bound;
    }

    /** Unbinds a platform from the session's account; one not bound fails. */
    public synchronized void unbindPlatform(String token, int platform) throws Failure {
        String id = accountOf(token).id;
        if (!platformUsers.entrySet().removeIf(e -> e.getValue().equals(id) && Integer.valueOf(platform).equals(userPlatforms.get(e.getKey())))) {
            throw new Failure(NO_ACCOUNT);
        }
    }
}
