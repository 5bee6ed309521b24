package com.alvero.hcbase.entities;

/** A way of signing in picked by the user (its auth type, see platform.ThirdPartyPlatforms), with the account and password typed for it. */
public class ThirdAuthItem {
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
}
