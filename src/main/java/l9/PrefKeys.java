package l9;

public final class PrefKeys {
    private PrefKeys() {
    }

    /** The fold state the page itself sets; the same setting as the toolbar's fold button. */
    public static String foldKey() {
        // Delegates to UrlKeys so both callers read and write one stored value.
        return UrlKeys.currentKey();
    }

    /** Set once the tip on folding has been shown. */
    public static String foldTipKey() {
        return "word_page_fold_tip_shown";
    }
}
