/*
 * Reads the target id, type and title from an intent built by NoteIntents. It looks up the stored
 * Note2 for that target and the signed-in user through NoteQuery, and loads its HTML into the
 * editor. Saving asks the page for its HTML asynchronously and writes a new Note2 to NoteStore.
 */
package c9;

import android.os.Bundle;

import com.alvero.hcbase.ui.BaseCompatActivity;
import com.alvero.hcbase.widget.MojiToolbar;
import com.obvitec.kana.R;
import com.zalveno.obvitec.core.model.Note2;

import l7.RealmManager;
import q7.NoteStore;
import user.UserManager;
import v8.NoteQuery;

/**
 * Edits the signed-in user's note on a target: the editor page starts with the saved note, and
 * Save stores the page's HTML and returns RESULT_OK.
 */
public class NoteEditActivity extends BaseCompatActivity {
    private NoteDetailWebView editor;
    private String targetId;
    private int targetType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetId = getIntent().getStringExtra(NoteIntents.EXTRA_TARGET_ID);
        // A missing type reads as 0.
        targetType = getIntent().getIntExtra(NoteIntents.EXTRA_TARGET_TYPE, 0);
        editor = new NoteDetailWebView(this, null);
        setDefaultContentView(editor, true);
        MojiToolbar toolbar = getDefaultToolbar();
        toolbar.setToolbarTitle(getIntent().getStringExtra(NoteIntents.EXTRA_TITLE));
        toolbar.setRightText(getString(R.string.note_save));
        toolbar.getSubText().setOnClickListener(view -> save());
        Note2 note = NoteQuery.findNote(NoteStore.INSTANCE, RealmManager.getInstance().createContext(), targetId, targetType, UserManager.INSTANCE.getUserId());
        // With no saved note, the editor stays empty.
        if (note != null) {
            editor.setHTML(note.getContent());
        }
    }

    private void save() {
        // setResult and finish run only once the page hands back the HTML. setResult must come
        // before finish for the caller to see RESULT_OK.
        editor.requestHtml(html -> {
            NoteStore.INSTANCE.save(new Note2(targetId, targetType, UserManager.INSTANCE.getUserId(), html));
            setResult(RESULT_OK);
            finish();
        });
    }
}
