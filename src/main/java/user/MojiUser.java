package user;

/** The signed-in user, as the server describes the account. */
public final class MojiUser {
    private final String userId;
    private final String countryCode;
    private final String phone;
    private final String email;

    public MojiUser(String userId, String countryCode, String phone, String email) {
        this.userId = userId;
        this.countryCode = countryCode;
        this.phone = phone;
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    /** The account's standing as the server tells it ("block" when blocked); null when it tells none. */
    private String status;

    /**
     * Never set in this class; Gson fills it from the stored JSON.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Null and "" both count as no phone.
     */
    public boolean isPhoneBound() {
        return phone != null && !phone.isEmpty();
    }
}
