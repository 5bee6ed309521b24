package language;

/** A language of the dictionaries and exercises, by its code (e.g. zh-cn). */
public enum Language {
    SIMPLIFIED_CHINESE("zh-cn"),
    TRADITIONAL_CHINESE("zh-tw"),
    JP("ja");

    private final String code;

    Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The language with this code, any case; null for a code none has. */
    public static Language fromCode(String code) {
        for (Language language : values()) {
            // equalsIgnoreCase takes ZH-CN as zh-cn; a null code matches none, so it gives null.
            if (language.code.equalsIgnoreCase(code)) {
                return language;
            }
        }
        return null;
    }
}
