/*
 * Opens on a word id passed as an extra, looks the word up through WortRepository and titles the
 * toolbar with its spelling.
 */
package com.obvitec.kana.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvero.hcbase.ui.BaseCompatActivity;
import com.zalveno.obvitec.core.model.Wort;

import l7.RealmManager;
import o7.WortRepository;

/** The conjugation page of a word; its toolbar names the word. */
public class JaInflectorActivity extends BaseCompatActivity {
    public static Intent newIntent(Context context, String wordId) {
        // Key must match the one read in onCreate.
        return new Intent(context, JaInflectorActivity.class).putExtra("wordId", wordId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultContentView(true);
        Wort wort = WortRepository.findWort(RealmManager.getInstance().createContext(), true, getIntent().getStringExtra("wordId"));
        // An empty title when no word is found for the id.
        getDefaultToolbar().setToolbarTitle(wort != null ? wort.getSpell() : "");
    }
}
