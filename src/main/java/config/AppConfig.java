package config;

import com.blankj.utilcode.util.AppUtils;

/** The app's fixed settings: the addresses of its terms of use and privacy policy. */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getTermsOfUseUrl() {
        return "https://www.appsupport.example/terms";
    }

    public String getPrivacyUrl() {
        return "https://www.appsupport.example/privacy";
    }

    /**
     * The installed app's version name, read again on each call.
     */
    public String getVersionName() {
        return AppUtils.getAppVersionName();
    }

    /** Whether signing in with the third-party platforms is offered. */
    public boolean isThirdLoginEnabled() {
        // Always true, so every caller offers third-party sign-in.
        return true;
    }
}
