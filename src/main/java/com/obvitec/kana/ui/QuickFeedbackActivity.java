/*
 * Inflates the quick feedback form; tapping send hands the typed text to FeedbackServer, shows a
 * short toast and closes the page.
 */
package com.obvitec.kana.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alvero.hcbase.ui.BaseCompatActivity;
import com.alvero.hcbase.widget.MojiToolbar;
import com.obvitec.kana.R;

import server.FeedbackServer;

/** Route /Main/QuickFeedback: a short note sent to the server. */
public final class QuickFeedbackActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(R.layout.activity_quick_feedback, null);
        setDefaultContentView(content, true);
        EditText text = content.findViewById(R.id.quick_feedback_text);
        content.findViewById(R.id.quick_feedback_send).setOnClickListener(view -> {
            // The text goes as typed, with no trimming or empty check here.
            FeedbackServer.getInstance().submit(text.getText().toString());
            Toast.makeText(this, R.string.quick_feedback_sent, Toast.LENGTH_SHORT).show();
            // Toast and finish follow the submit call directly; no success or failure result from
            // the server is awaited here.
            finish();
        });
    }

    @Override
    protected void initMojiToolbar(MojiToolbar toolbar) {
        super.initMojiToolbar(toolbar);
        toolbar.setToolbarTitle(getString(R.string.quick_feedback_title));
    }
}
