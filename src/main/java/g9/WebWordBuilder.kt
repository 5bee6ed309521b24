/*
 * Turns a stored word into the WebWord the word page renders. Its senses JSON is parsed, and each
 * sense, sub-sense and example is initialised in turn.
 */
package g9

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalveno.alvero.worddetails.entities.WebDetails
import com.zalveno.alvero.worddetails.entities.WebWord
import com.zalveno.obvitec.core.model.Wort
import io.realm.Realm
import o7.RealmDBContext

/** Builds the word page's model from a stored word, reading it from [realm] (a frozen snapshot). */
object WebWordBuilder {
    fun build(context: RealmDBContext, wort: Wort, realm: Realm): WebWord {
        // Prefers the snapshot's copy of the word, found by primary key; if the snapshot lacks it,
        // the given object is used as it is.
        val word = realm.where(Wort::class.java).equalTo("pk", wort.pk).findFirst() ?: wort
        // A null details string parses as an empty list, so a word without senses still builds.
        val details: MutableList<WebDetails> =
            Gson().fromJson(word.details ?: "[]", object : TypeToken<MutableList<WebDetails>>() {}.type)
        // Each level is initialised before its children, and examples are given the word they
        // belong to.
        details.forEach { detail ->
            detail.initData()
            detail.subdetails?.forEach { sub ->
                sub.initData()
                sub.examples?.forEach { it.initData(word) }
            }
        }
        // A null vTag becomes empty, matching how MojiWebView treats a missing tag when it
        // compares versions.
        return WebWord(
            accent = word.accent, detailsList = details, knowledgeID = word.pk, original = word.spell,
            pron = word.pron, createdBy = word.createdBy, vTag = word.vTag ?: ""
        ).also { it.initData(context) }
    }
}
