package apps;

/** Other apps the sign-in pages hand over to. */
public enum ThirdPartyApp {
    /**
     * Its package name, by which the device identifies the other app.
     */
    OBVITEC("com.alvero.obvitec");

    private final String packageName;

    ThirdPartyApp(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
