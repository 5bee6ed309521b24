/*
 * Routes Realm's per-class operations for the five exercise model classes to the matching proxy
 * classes. Each dispatch method compares the requested class against TestTarget, Schedule,
 * Question, MissionTarget and Mission in that fixed order. It then calls the same-named static
 * method on that model's proxy, and throws getMissingProxyClassException when nothing matches. An
 * object that is already a RealmObjectProxy is routed by its superclass, because the proxy extends
 * the model. The class-to-name and name-to-class lookups must stay mirror images of each other. A
 * model added to MODEL_CLASSES needs a matching branch in every dispatch method here.
 */
package io.realm;

import android.util.JsonReader;

import com.alvero.obvitec.exercise.model.Mission;
import com.alvero.obvitec.exercise.model.MissionTarget;
import com.alvero.obvitec.exercise.model.Question;
import com.alvero.obvitec.exercise.model.Schedule;
import com.alvero.obvitec.exercise.model.TestTarget;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods that take a Class argument call checkClass before dispatching, except isEmbedded and
 * hasPrimaryKeyImpl. Methods that take an object work out the class from that object instead.
 */
@RealmModule
@SuppressWarnings("all")
class ExerciseModulesMediator extends RealmProxyMediator {

    /**
     * Fixed set of the five model classes, built once in the static block and wrapped as
     * unmodifiable. Every caller of getModelClasses therefore shares this one instance without
     * being able to change it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity is set to the number of models added below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(5);
        modelClasses.add(com.alvero.obvitec.exercise.model.TestTarget.class);
        modelClasses.add(com.alvero.obvitec.exercise.model.Schedule.class);
        modelClasses.add(com.alvero.obvitec.exercise.model.Question.class);
        modelClasses.add(com.alvero.obvitec.exercise.model.MissionTarget.class);
        modelClasses.add(com.alvero.obvitec.exercise.model.Mission.class);
        // Wrapping happens after all adds, and the inner set is not referenced anywhere else, so
        // the contents stay fixed for the life of the class.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds one entry per model, each taken from that proxy's getExpectedObjectSchemaInfo.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is created on every call, so a caller may keep or modify it without affecting
        // later calls.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(5);
        infoMap.put(com.alvero.obvitec.exercise.model.TestTarget.class, com_alvero_obvitec_exercise_model_TestTargetRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.alvero.obvitec.exercise.model.Schedule.class, com_alvero_obvitec_exercise_model_ScheduleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.alvero.obvitec.exercise.model.Question.class, com_alvero_obvitec_exercise_model_QuestionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.alvero.obvitec.exercise.model.MissionTarget.class, com_alvero_obvitec_exercise_model_MissionTargetRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.alvero.obvitec.exercise.model.Mission.class, com_alvero_obvitec_exercise_model_MissionRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column info for one model, built by that model's proxy from schemaInfo.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass is called before dispatch; the final else throws
        // getMissingProxyClassException for any class that has no branch here.
        checkClass(clazz);

        if (clazz.equals(com.alvero.obvitec.exercise.model.TestTarget.class)) {
            return com_alvero_obvitec_exercise_model_TestTargetRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Schedule.class)) {
            return com_alvero_obvitec_exercise_model_ScheduleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Question.class)) {
            return com_alvero_obvitec_exercise_model_QuestionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.MissionTarget.class)) {
            return com_alvero_obvitec_exercise_model_MissionTargetRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Mission.class)) {
            return com_alvero_obvitec_exercise_model_MissionRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to its simple name. getClazzImpl performs the inverse: Question.class
     * gives "Question", and "Question" gives back Question.class. The two lists of strings must
     * stay in step, or a round trip will fail.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.alvero.obvitec.exercise.model.TestTarget.class)) {
            return "TestTarget";
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Schedule.class)) {
            return "Schedule";
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Question.class)) {
            return "Question";
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.MissionTarget.class)) {
            return "MissionTarget";
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Mission.class)) {
            return "Mission";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inverse of getSimpleClassNameImpl: it turns a simple name back into its model class.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // checkClassName runs before the comparisons. Names are matched exactly and
        // case-sensitively by String.equals, so "question" falls through to the exception.
        checkClassName(className);

        if (className.equals("TestTarget")) {
            return com.alvero.obvitec.exercise.model.TestTarget.class;
        } else if (className.equals("Schedule")) {
            return com.alvero.obvitec.exercise.model.Schedule.class;
        } else if (className.equals("Question")) {
            return com.alvero.obvitec.exercise.model.Question.class;
        } else if (className.equals("MissionTarget")) {
            return com.alvero.obvitec.exercise.model.MissionTarget.class;
        } else if (className.equals("Mission")) {
            return com.alvero.obvitec.exercise.model.Mission.class;
        } else {
            // An unknown name throws instead of returning null.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Creates the proxy object for one row of the given class. The row, column info, default-value
     * flag and excluded field list are placed in the context from BaseRealm.objectContext before
     * the proxy constructor runs. The new proxy is therefore built while that context holds them.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass runs, so even a rejected class leaves a
            // filled context, which the finally block must clear.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.alvero.obvitec.exercise.model.TestTarget.class)) {
                return clazz.cast(new com_alvero_obvitec_exercise_model_TestTargetRealmProxy());
            } else if (clazz.equals(com.alvero.obvitec.exercise.model.Schedule.class)) {
                return clazz.cast(new com_alvero_obvitec_exercise_model_ScheduleRealmProxy());
            } else if (clazz.equals(com.alvero.obvitec.exercise.model.Question.class)) {
                return clazz.cast(new com_alvero_obvitec_exercise_model_QuestionRealmProxy());
            } else if (clazz.equals(com.alvero.obvitec.exercise.model.MissionTarget.class)) {
                return clazz.cast(new com_alvero_obvitec_exercise_model_MissionTargetRealmProxy());
            } else if (clazz.equals(com.alvero.obvitec.exercise.model.Mission.class)) {
                return clazz.cast(new com_alvero_obvitec_exercise_model_MissionRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally empties the context on every path, including when checkClass or
            // the missing-proxy branch throws. Row data from this call cannot then carry over into
            // the next one.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set, not a copy.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Returns true unconditionally.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

    /**
     * Copies the object into the realm, or updates an existing one, according to the update flag
     * and the proxy's own handling. The managed result is cast back to E.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object is a proxy subclass of its model, so its superclass is the model class.
        // An unmanaged object is the model class itself. For example, both the Mission proxy and a
        // plain new Mission() resolve to Mission.class.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.alvero.obvitec.exercise.model.TestTarget.class)) {
            // Column info is fetched from the realm's schema for the model class and downcast to
            // the proxy's ColumnInfo subtype; cache and flags are forwarded as given.
            return clazz.cast(com_alvero_obvitec_exercise_model_TestTargetRealmProxy.copyOrUpdate(realm, (com_alvero_obvitec_exercise_model_TestTargetRealmProxy.TestTargetColumnInfo) realm.getSchema().getColumnInfo(com.alvero.obvitec.exercise.model.TestTarget.class), (com.alvero.obvitec.exercise.model.TestTarget) obj, update, cache, flags));
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Schedule.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_ScheduleRealmProxy.copyOrUpdate(realm, (com_alvero_obvitec_exercise_model_ScheduleRealmProxy.ScheduleColumnInfo) realm.getSchema().getColumnInfo(com.alvero.obvitec.exercise.model.Schedule.class), (com.alvero.obvitec.exercise.model.Schedule) obj, update, cache, flags));
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Question.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_QuestionRealmProxy.copyOrUpdate(realm, (com_alvero_obvitec_exercise_model_QuestionRealmProxy.QuestionColumnInfo) realm.getSchema().getColumnInfo(com.alvero.obvitec.exercise.model.Question.class), (com.alvero.obvitec.exercise.model.Question) obj, update, cache, flags));
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.MissionTarget.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_MissionTargetRealmProxy.copyOrUpdate(realm, (com_alvero_obvitec_exercise_model_MissionTargetRealmProxy.MissionTargetColumnInfo) realm.getSchema().getColumnInfo(com.alvero.obvitec.exercise.model.MissionTarget.class), (com.alvero.obvitec.exercise.model.MissionTarget) obj, update, cache, flags));
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Mission.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_MissionRealmProxy.copyOrUpdate(realm, (com_alvero_obvitec_exercise_model_MissionRealmProxy.MissionColumnInfo) realm.getSchema().getColumnInfo(com.alvero.obvitec.exercise.model.Mission.class), (com.alvero.obvitec.exercise.model.Mission) obj, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its proxy and returns the long that the proxy's insert returns.
     * The cache is passed in so that a caller can share it across several inserts.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Same rule as copyOrUpdate: a proxy instance is resolved to its model superclass, and a
        // plain object uses its own class.
        Class<? extends RealmModel> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(com.alvero.obvitec.exercise.model.TestTarget.class)) {
            return com_alvero_obvitec_exercise_model_TestTargetRealmProxy.insert(realm, (com.alvero.obvitec.exercise.model.TestTarget) object, cache);
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Schedule.class)) {
            return com_alvero_obvitec_exercise_model_ScheduleRealmProxy.insert(realm, (com.alvero.obvitec.exercise.model.Schedule) object, cache);
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Question.class)) {
            return com_alvero_obvitec_exercise_model_QuestionRealmProxy.insert(realm, (com.alvero.obvitec.exercise.model.Question) object, cache);
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.MissionTarget.class)) {
            return com_alvero_obvitec_exercise_model_MissionTargetRealmProxy.insert(realm, (com.alvero.obvitec.exercise.model.MissionTarget) object, cache);
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Mission.class)) {
            return com_alvero_obvitec_exercise_model_MissionRealmProxy.insert(realm, (com.alvero.obvitec.exercise.model.Mission) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert routed by the class of the first element. That element goes through the
     * single-object insert. The same iterator, already past it, is then handed to that proxy's
     * iterator-based insert for the rest. The first element's class therefore decides the proxy
     * for every element.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, presized to the collection size, serves both the first insert and the
        // iterator insert. Entries made for the first element are therefore visible while the rest
        // are inserted.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // There is no else branch: an empty collection routes nothing, inserts nothing and
        // performs no class check.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            Class<? extends RealmModel> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(com.alvero.obvitec.exercise.model.TestTarget.class)) {
                com_alvero_obvitec_exercise_model_TestTargetRealmProxy.insert(realm, (com.alvero.obvitec.exercise.model.TestTarget) object, cache);
            } else if (clazz.equals(com.alvero.obvitec.exercise.model.Schedule.class)) {
                com_alvero_obvitec_exercise_model_ScheduleRealmProxy.insert(realm, (com.alvero.obvitec.exercise.model.Schedule) object, cache);
            } else if (clazz.equals(com.alvero.obvitec.exercise.model.Question.class)) {
                com_alvero_obvitec_exercise_model_QuestionRealmProxy.insert(realm, (com.alvero.obvitec.exercise.model.Question) object, cache);
            } else if (clazz.equals(com.alvero.obvitec.exercise.model.MissionTarget.class)) {
                com_alvero_obvitec_exercise_model_MissionTargetRealmProxy.insert(realm, (com.alvero.obvitec.exercise.model.MissionTarget) object, cache);
            } else if (clazz.equals(com.alvero.obvitec.exercise.model.Mission.class)) {
                com_alvero_obvitec_exercise_model_MissionRealmProxy.insert(realm, (com.alvero.obvitec.exercise.model.Mission) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // This step is skipped for a one-element collection. The iterator is not rewound, so
            // the first element is never inserted twice.
            if (iterator.hasNext()) {
                if (clazz.equals(com.alvero.obvitec.exercise.model.TestTarget.class)) {
                    com_alvero_obvitec_exercise_model_TestTargetRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.alvero.obvitec.exercise.model.Schedule.class)) {
                    com_alvero_obvitec_exercise_model_ScheduleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.alvero.obvitec.exercise.model.Question.class)) {
                    com_alvero_obvitec_exercise_model_QuestionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.alvero.obvitec.exercise.model.MissionTarget.class)) {
                    com_alvero_obvitec_exercise_model_MissionTargetRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.alvero.obvitec.exercise.model.Mission.class)) {
                    com_alvero_obvitec_exercise_model_MissionRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, but it calls each proxy's insertOrUpdate and
     * returns its long result.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        Class<? extends RealmModel> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(com.alvero.obvitec.exercise.model.TestTarget.class)) {
            return com_alvero_obvitec_exercise_model_TestTargetRealmProxy.insertOrUpdate(realm, (com.alvero.obvitec.exercise.model.TestTarget) obj, cache);
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Schedule.class)) {
            return com_alvero_obvitec_exercise_model_ScheduleRealmProxy.insertOrUpdate(realm, (com.alvero.obvitec.exercise.model.Schedule) obj, cache);
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Question.class)) {
            return com_alvero_obvitec_exercise_model_QuestionRealmProxy.insertOrUpdate(realm, (com.alvero.obvitec.exercise.model.Question) obj, cache);
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.MissionTarget.class)) {
            return com_alvero_obvitec_exercise_model_MissionTargetRealmProxy.insertOrUpdate(realm, (com.alvero.obvitec.exercise.model.MissionTarget) obj, cache);
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Mission.class)) {
            return com_alvero_obvitec_exercise_model_MissionRealmProxy.insertOrUpdate(realm, (com.alvero.obvitec.exercise.model.Mission) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the bulk insert above, using insertOrUpdate. The first element fixes the proxy for
     * the whole collection, and an empty collection does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The shared cache is presized to the element count and reused by both calls below.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            Class<? extends RealmModel> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(com.alvero.obvitec.exercise.model.TestTarget.class)) {
                com_alvero_obvitec_exercise_model_TestTargetRealmProxy.insertOrUpdate(realm, (com.alvero.obvitec.exercise.model.TestTarget) object, cache);
            } else if (clazz.equals(com.alvero.obvitec.exercise.model.Schedule.class)) {
                com_alvero_obvitec_exercise_model_ScheduleRealmProxy.insertOrUpdate(realm, (com.alvero.obvitec.exercise.model.Schedule) object, cache);
            } else if (clazz.equals(com.alvero.obvitec.exercise.model.Question.class)) {
                com_alvero_obvitec_exercise_model_QuestionRealmProxy.insertOrUpdate(realm, (com.alvero.obvitec.exercise.model.Question) object, cache);
            } else if (clazz.equals(com.alvero.obvitec.exercise.model.MissionTarget.class)) {
                com_alvero_obvitec_exercise_model_MissionTargetRealmProxy.insertOrUpdate(realm, (com.alvero.obvitec.exercise.model.MissionTarget) object, cache);
            } else if (clazz.equals(com.alvero.obvitec.exercise.model.Mission.class)) {
                com_alvero_obvitec_exercise_model_MissionRealmProxy.insertOrUpdate(realm, (com.alvero.obvitec.exercise.model.Mission) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Only the remaining elements reach the iterator-based call, because the first one was
            // already handled above.
            if (iterator.hasNext()) {
                if (clazz.equals(com.alvero.obvitec.exercise.model.TestTarget.class)) {
                    com_alvero_obvitec_exercise_model_TestTargetRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.alvero.obvitec.exercise.model.Schedule.class)) {
                    com_alvero_obvitec_exercise_model_ScheduleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.alvero.obvitec.exercise.model.Question.class)) {
                    com_alvero_obvitec_exercise_model_QuestionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.alvero.obvitec.exercise.model.MissionTarget.class)) {
                    com_alvero_obvitec_exercise_model_MissionTargetRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.alvero.obvitec.exercise.model.Mission.class)) {
                    com_alvero_obvitec_exercise_model_MissionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object of clazz from a JSONObject through its proxy. A JSONException
     * thrown by the proxy propagates to the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(com.alvero.obvitec.exercise.model.TestTarget.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_TestTargetRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Schedule.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_ScheduleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Question.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_QuestionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.MissionTarget.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_MissionTargetRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Mission.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_MissionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of clazz from an Android JsonReader through its proxy. An IOException
     * raised while reading propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(com.alvero.obvitec.exercise.model.TestTarget.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_TestTargetRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Schedule.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_ScheduleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Question.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_QuestionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.MissionTarget.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_MissionTargetRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Mission.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_MissionRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a detached copy of a managed object through its proxy, passing maxDepth and the
     * caller's cache along.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The superclass is always taken, without the instanceof check used in copyOrUpdate and
        // insert, so realmObject is expected to be a proxy instance.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.alvero.obvitec.exercise.model.TestTarget.class)) {
            // The current depth starts at 0 for the top-level object, while maxDepth and the cache
            // are passed through unchanged.
            return clazz.cast(com_alvero_obvitec_exercise_model_TestTargetRealmProxy.createDetachedCopy((com.alvero.obvitec.exercise.model.TestTarget) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Schedule.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_ScheduleRealmProxy.createDetachedCopy((com.alvero.obvitec.exercise.model.Schedule) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Question.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_QuestionRealmProxy.createDetachedCopy((com.alvero.obvitec.exercise.model.Question) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.MissionTarget.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_MissionTargetRealmProxy.createDetachedCopy((com.alvero.obvitec.exercise.model.MissionTarget) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Mission.class)) {
            return clazz.cast(com_alvero_obvitec_exercise_model_MissionRealmProxy.createDetachedCopy((com.alvero.obvitec.exercise.model.Mission) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * None of the five models is embedded, so every known class returns false. Any other class
     * throws getMissingProxyClassException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(com.alvero.obvitec.exercise.model.TestTarget.class)) {
            return false;
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Schedule.class)) {
            return false;
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Question.class)) {
            return false;
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.MissionTarget.class)) {
            return false;
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Mission.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Since no model in this module is embedded, every branch throws. A known model gets
     * getNotEmbeddedClassException with its fully qualified name, and any other class gets the
     * missing-proxy exception.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The class comes from managedObject's superclass, so managedObject is expected to be a
        // proxy instance.
        Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();

        if (clazz.equals(com.alvero.obvitec.exercise.model.TestTarget.class)) {
            throw getNotEmbeddedClassException("com.alvero.obvitec.exercise.model.TestTarget");
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Schedule.class)) {
            throw getNotEmbeddedClassException("com.alvero.obvitec.exercise.model.Schedule");
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Question.class)) {
            throw getNotEmbeddedClassException("com.alvero.obvitec.exercise.model.Question");
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.MissionTarget.class)) {
            throw getNotEmbeddedClassException("com.alvero.obvitec.exercise.model.MissionTarget");
        } else if (clazz.equals(com.alvero.obvitec.exercise.model.Mission.class)) {
            throw getNotEmbeddedClassException("com.alvero.obvitec.exercise.model.Mission");
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns true when clazz is any of the five models or a subclass of one, such as its proxy,
     * and false otherwise. Unlike the dispatch methods, it returns false for an unknown non-null
     * class instead of throwing.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        return com.alvero.obvitec.exercise.model.TestTarget.class.isAssignableFrom(clazz)
                || com.alvero.obvitec.exercise.model.Schedule.class.isAssignableFrom(clazz)
                || com.alvero.obvitec.exercise.model.Question.class.isAssignableFrom(clazz)
                || com.alvero.obvitec.exercise.model.MissionTarget.class.isAssignableFrom(clazz)
                || com.alvero.obvitec.exercise.model.Mission.class.isAssignableFrom(clazz);
    }
}
