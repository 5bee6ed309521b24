package com.alvero.hcbase.entities;

import java.io.Serializable;

/** A way of signing in picked by the user (its auth type, see platform.ThirdPartyPlatforms), with the account and password typed for it. */
public class ThirdAuthItem implements Serializable {
    /**
     * Serializable, so it can be put in an Intent or Bundle, and every field goes with it. Until
     * set, authType is 0, the strings are null and fromPhoneLogin is false.
     */
    private int authType;
    private String account;
    private String password;

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** A third-party platform's id of the user, while their sign-in waits to be linked to an account. */
    private String openId;
    /** Whether that sign-in began on the phone page (so the user has a phone to bind already). */
    private boolean fromPhoneLogin;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isFromPhoneLogin() {
        return fromPhoneLogin;
    }

    public void setFromPhoneLogin(boolean fromPhoneLogin) {
        this.fromPhoneLogin = fromPhoneLogin;
    }
}
