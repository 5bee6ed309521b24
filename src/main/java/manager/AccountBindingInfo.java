package manager;

import util.Prefs;

import platform.ThirdPartyPlatforms;

/** The platforms the app is set up to sign in with (each one's name; empty when it is not). */
public final class AccountBindingInfo {
    private static final AccountBindingInfo INSTANCE = new AccountBindingInfo();

    public static AccountBindingInfo getInstance() {
        return INSTANCE;
    }

    private String name(int type) {
        // A type outside getPlatformTypes(false) gives an empty name, which isHwBound reads as not
        // set up.
        return ThirdPartyPlatforms.INSTANCE.getPlatformTypes(false).contains(type) ? Prefs.app().getString(ThirdPartyPlatforms.INSTANCE.getPlatformName(type)) : "";
    }

    public String getWechatName() {
        return name(0);
    }

    public String getQqName() {
        return name(2);
    }

    public String getWeiboName() {
        return name(4);
    }

    public boolean isHwBound() {
        return !name(8).isEmpty();
    }
}
