package l9;

/** The address of the app's help pages. */
public final class HelpUrls {
    private HelpUrls() {
    }

    public static String getUrl() {
        // Every user gets the same address; no language is added.
        return "https://www.appsupport.example/help/";
    }
}
