package com.zalveno.obvitec.core.db;

import language.LanguagePair;

import java.util.Objects;

/** What a database is opened for: the languages of its dictionary and its type (e.g. "exercise_0"). */
public class DatabaseParams {
    public LanguagePair dictLanguage;
    public String dbType;

    public DatabaseParams(LanguagePair dictLanguage, String dbType) {
        this.dictLanguage = dictLanguage;
        this.dbType = dbType;
    }

    @Override
    public boolean equals(Object o) {
        // Only objects of the same class, with the same type and language pair, are equal, so a
        // subclass never equals a base instance.
        return o != null && o.getClass() == getClass() && Objects.equals(dbType, ((DatabaseParams) o).dbType)
                && Objects.equals(dictLanguage, ((DatabaseParams) o).dictLanguage);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares. Both fields are mutable and must not change
        // while the object is a hash key.
        return Objects.hash(dictLanguage, dbType);
    }
}
