package com.zalveno.obvitec.core.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A dictionary word as the cloud sends it and the local database keeps it: its spelling, reading,
 * accent, a short meaning, and its senses (details with their sub-details and examples) as the JSON
 * the cloud sent. vTag changes whenever the cloud's copy changes.
 */
public class Wort extends RealmObject {
    /**
     * The cloud's objectId is the local key, so WebWordBuilder finds the stored copy by "pk".
     */
    @PrimaryKey
    @SerializedName("objectId")
    private String pk;
    private String spell;
    private String pron;
    private String accent;
    private String excerpt;
    private String createdBy;
    private String libId;
    private String vTag;
    /**
     * The senses as the cloud's JSON text; WebWordBuilder parses it as a list of WebDetails, and
     * reads null as no senses.
     */
    private String details;

    public String getPk() {
        return pk;
    }

    public String getSpell() {
        return spell;
    }

    public String getPron() {
        return pron;
    }

    public String getAccent() {
        return accent;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getLibId() {
        return libId;
    }

    public String getVTag() {
        return vTag;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /** The spelling with its reading, e.g. 食べる【たべる】; the spelling alone when they are the same. */
    public String formalTitle() {
        // An empty or repeated reading is left out: spell 食べる with pron 食べる gives just 食べる.
        if (pron == null || pron.isEmpty() || pron.equals(spell)) {
            return spell;
        }
        return spell + "【" + pron + "】";
    }

    /**
     * The excerpt as it stands, which may be null.
     */
    public String generateBrief() {
        return excerpt;
    }
}
