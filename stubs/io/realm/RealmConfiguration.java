/*
 * Realm.getInstance keeps one store per name, and Realm's table lookup asks hasClass, so a
 * configuration built without modules accepts every model class.
 */
package io.realm;

import io.realm.annotations.RealmModule;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for Realm's io.realm.RealmConfiguration: names an in-memory Realm, and with modules
 * limits its schema to the classes their @RealmModule lists.
 */
public class RealmConfiguration {
    private final String name;
    private final Set<Class<?>> schema;

    private RealmConfiguration(String name, Set<Class<?>> schema) {
        this.name = name;
        this.schema = schema;
    }

    public String getRealmFileName() {
        return name;
    }

    boolean hasClass(Class<?> clazz) {
        return schema == null || schema.contains(clazz);
    }

    public static class Builder {
        private String name = "default.realm";
        private Set<Class<?>> schema;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            schema = new HashSet<>(Arrays.asList(baseModule.getClass().getAnnotation(RealmModule.class).classes()));
            for (Object module : additionalModules) {
                schema.addAll(Arrays.asList(module.getClass().getAnnotation(RealmModule.class).classes()));
            }
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name, schema);
        }
    }
}
