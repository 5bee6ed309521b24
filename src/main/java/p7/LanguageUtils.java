package p7;

import android.content.Context;

import language.Language;
import language.LanguagePair;
import util.Prefs;

/** The content language: the dictionary language the user reads, as last switched on the server. */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    /** Japanese explained in simplified Chinese until the user switches. */
    public static LanguagePair getCurrentLanguage() {
        String[] codes = Prefs.get("user_context").getString("language", "zh-cn_ja").split("_");
        return LanguagePair.of(Language.fromCode(codes[0]), Language.fromCode(codes[1]));
    }

    public static boolean isTraditional(Context context) {
        return getCurrentLanguage().getFromLanguage() == Language.TRADITIONAL_CHINESE;
    }
}
