package c9;

import android.content.Context;
import android.content.Intent;

/** Opens the note editor on a target (a word is type 102); the title shows in its toolbar. */
public final class NoteIntents {
    /**
     * NoteEditActivity reads these same keys back. A missing type extra reads there as 0.
     */
    static final String EXTRA_TARGET_ID = "targetId";
    static final String EXTRA_TARGET_TYPE = "targetType";
    static final String EXTRA_TITLE = "title";

    private NoteIntents() {
    }

    public static Intent newIntent(Context context, String targetId, int targetType, String title) {
        return new Intent(context, NoteEditActivity.class)
                .putExtra(EXTRA_TARGET_ID, targetId)
                .putExtra(EXTRA_TARGET_TYPE, targetType)
                .putExtra(EXTRA_TITLE, title);
    }
}
