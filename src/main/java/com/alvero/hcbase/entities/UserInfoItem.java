package com.alvero.hcbase.entities;

import account.MojiCurrentUserManager;

/** What this device remembers of a user for a welcome-back page: the name to show (their e-mail, else their phone). */
public final class UserInfoItem {
    private final String userId;

    public UserInfoItem(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Read from MojiCurrentUserManager on every call, with nothing cached; an empty e-mail falls
     * back to the phone number.
     */
    public String getName() {
        String email = MojiCurrentUserManager.INSTANCE.userEmail(userId);
        return email.isEmpty() ? MojiCurrentUserManager.INSTANCE.phoneNumber(userId) : email;
    }

    /** The version of the user's avatar, which makes its address change with it; none is kept on the device. */
    public String getVTag() {
        return "";
    }
}
