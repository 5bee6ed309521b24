/*
 * An immutable pair of languages built only through the static factory; equality and hashing use
 * both members, so equal pairs are interchangeable in sets and maps.
 */
package language;

import java.util.Objects;

/** A dictionary's pair of languages: the one it explains in and the one it explains. */
public final class LanguagePair {
    private final Language fromLanguage;
    private final Language toLanguage;

    private LanguagePair(Language fromLanguage, Language toLanguage) {
        this.fromLanguage = fromLanguage;
        this.toLanguage = toLanguage;
    }

    public static LanguagePair of(Language fromLanguage, Language toLanguage) {
        return new LanguagePair(fromLanguage, toLanguage);
    }

    public Language getFromLanguage() {
        return fromLanguage;
    }

    public Language getToLanguage() {
        return toLanguage;
    }

    @Override
    public boolean equals(Object o) {
        // Enum constants are single instances, so == suffices; instanceof also makes null unequal.
        return o instanceof LanguagePair && fromLanguage == ((LanguagePair) o).fromLanguage
                && toLanguage == ((LanguagePair) o).toLanguage;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fromLanguage, toLanguage);
    }

    /** The pair's code, e.g. zh-cn_ja. */
    public String getCode() {
        // A pair built with a null language throws NullPointerException here, since of does not
        // check its arguments.
        return fromLanguage.getCode() + "_" + toLanguage.getCode();
    }
}
