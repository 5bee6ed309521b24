package l9;

/** Keys of settings that belong to the word page's current page version. */
public final class UrlKeys {
    private UrlKeys() {
    }

    /** Whether the examples are folded. */
    public static String currentKey() {
        // A changed key starts from the default; the old value is left behind.
        return "word_page_v1_fold";
    }
}
