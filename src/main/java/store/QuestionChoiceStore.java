package store;

import com.alvero.obvitec.exercise.model.TestTarget;
import com.zalveno.obvitec.core.db.ParamDb;

import choice.ChoiceItem;

/**
 * A question's choices, kept as TestTarget rows whose parentId is the question's identity: the
 * choice's text as title and, when items are given, the target it stands for.
 */
public final class QuestionChoiceStore {
    private QuestionChoiceStore() {
    }

    public static long getChoiceCount(ParamDb<?> db, String questionId) {
        return db.getRealm().where(TestTarget.class).equalTo("parentId", questionId).count();
    }

    /** Replaces the question's choices with these; choiceItems may be null for text-only choices. */
    public static void saveChoices(ParamDb<?> db, String questionId, String[] choices, ChoiceItem[] choiceItems) {
        db.getRealm().executeTransaction(realm -> {
            // Old rows go first, so a shorter list leaves no stale choices.
            realm.where(TestTarget.class).equalTo("parentId", questionId).findAll().deleteAllFromRealm();
            for (int i = 0; i < choices.length; i++) {
                // Ids are questionId_index, e.g. "q1_0".
                TestTarget row = new TestTarget(questionId + "_" + i);
                row.setParentId(questionId);
                row.setIndex(i);
                row.setTitle(choices[i]);
                if (choiceItems != null) {
                    // choiceItems must be at least as long as choices; index i pairs them.
                    row.setTargetId(choiceItems[i].getTargetId());
                    row.setTargetType(choiceItems[i].getTargetType());
                }
                realm.copyToRealmOrUpdate(row);
            }
        });
    }
}
