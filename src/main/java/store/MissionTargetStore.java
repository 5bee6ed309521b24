/*
 * Stores a mission's ordered targets as MissionTarget rows in the given ParamDb's realm, keyed by
 * mission id plus position. saveTargetIds replaces the whole list in one transaction, getTargetIds
 * reads the rows back and hasTargets counts them.
 */
package store;

import com.alvero.obvitec.exercise.model.MissionTarget;
import com.zalveno.obvitec.core.db.ParamDb;

import java.util.ArrayList;
import java.util.List;

import target.TargetRef;

/** A mission's targets, kept as MissionTarget rows whose parentId is the mission's identity. */
public final class MissionTargetStore {
    private MissionTargetStore() {
    }

    public static boolean hasTargets(ParamDb<?> db, String missionId) {
        return db.getRealm().where(MissionTarget.class).equalTo("parentId", missionId).count() > 0;
    }

    /** Replaces the mission's targets with these, in this order. */
    public static void saveTargetIds(ParamDb<?> db, String missionId, List<TargetRef> targets) {
        db.getRealm().executeTransaction(realm -> {
            // Deleting first clears leftover rows when the new list is shorter. For example, five
            // old targets replaced by three leave only rows _0 to _2.
            realm.where(MissionTarget.class).equalTo("parentId", missionId).findAll().deleteAllFromRealm();
            for (int i = 0; i < targets.size(); i++) {
                MissionTarget row = new MissionTarget(missionId + "_" + i);
                row.setParentId(missionId);
                row.setIndex(i);
                row.setTargetId(targets.get(i).getTargetId());
                row.setTargetType(targets.get(i).getTargetType());
                realm.copyToRealmOrUpdate(row);
            }
        });
    }

    public static List<TargetRef> getTargetIds(ParamDb<?> db, String missionId) {
        List<TargetRef> targets = new ArrayList<>();
        // Rows come back in the query's order, with no sort on index.
        for (MissionTarget row : db.getRealm().where(MissionTarget.class).equalTo("parentId", missionId).findAll()) {
            targets.add(new TargetRef(row.getTargetId(), row.getTargetType()));
        }
        return targets;
    }
}
