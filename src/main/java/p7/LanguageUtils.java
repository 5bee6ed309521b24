package p7;

import android.content.Context;

import java.util.Arrays;
import java.util.Locale;

import language.Language;
import language.LanguagePair;
import util.Prefs;

/** The content language: the dictionary language the user reads, as last switched on the server; and the system's Chinese script. */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    /** Japanese explained in simplified Chinese until the user switches. */
    public static LanguagePair getCurrentLanguage() {
        // The stored value must hold an underscore: "zh-cn_ja" splits into "zh-cn" first and "ja"
        // second.
        String[] codes = Prefs.get("user_context").getString("language", "zh-cn_ja").split("_");
        return LanguagePair.of(Language.fromCode(codes[0]), Language.fromCode(codes[1]));
    }

    /** Whether the context's locale is traditional Chinese: the Hant script, or Taiwan, Hong Kong or Macau without a script. */
    public static boolean isTraditional(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Locale.getScript() gives "" when no script is set. So zh-TW counts as traditional and
        // zh-Hans-TW does not.
        return "zh".equals(locale.getLanguage()) && ("Hant".equals(locale.getScript()) || locale.getScript().isEmpty() && Arrays.asList("TW", "HK", "MO").contains(locale.getCountry()));
    }
}
