/*
 * Pairs a getter and a setter for each of seven fields.
 */
package io.realm;

/** Stands in for the accessor interface Realm's annotation processor generates for TestTarget. */
public interface com_alvero_obvitec_exercise_model_TestTargetRealmProxyInterface {
    String realmGet$identity();
    int realmGet$index();
    String realmGet$parentId();
    String realmGet$summary();
    String realmGet$targetId();
    int realmGet$targetType();
    String realmGet$title();
    void realmSet$identity(String identity);
    void realmSet$index(int index);
    void realmSet$parentId(String parentId);
    void realmSet$summary(String summary);
    void realmSet$targetId(String targetId);
    void realmSet$targetType(int targetType);
    void realmSet$title(String title);
}
