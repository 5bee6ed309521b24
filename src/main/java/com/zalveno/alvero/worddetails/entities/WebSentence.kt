/*
 * Holds a sentence record decoded by Gson. translation and objectID also accept "trans" and
 * "objectId", while srcType and srcTitle read only their own keys. vTag is declared as a
 * non-nullable string. initData is called afterwards to attach an author looked up by the
 * Sentence's creator.
 */
package com.zalveno.alvero.worddetails.entities

import author.AuthorLoader
import com.google.gson.annotations.SerializedName
import com.zalveno.obvitec.core.model.Sentence
import o7.RealmDBContext

data class WebSentence(
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("notationTitle")
    var notationTitle: String? = "",
    @SerializedName(value = "translation", alternate = ["trans"])
    var translation: String? = "",
    @SerializedName(value = "objectID", alternate = ["objectId"])
    var objectID: String? = "",
    @SerializedName("vTag")
    var vTag: String = "",
    @SerializedName("coverUrl")
    var coverUrl: String? = "",
    @SerializedName("srcType")
    var srcType: Int? = null,
    @SerializedName("srcTitle")
    var srcTitle: String? = "",
    @SerializedName("excerpt")
    var excerpt: String? = "",
    var author: AuthorEntity? = null,
) {
    /**
     * Leaves author unchanged, null by default, when loading is disabled.
     */
    fun initData(realmDBContext: RealmDBContext, sentence: Sentence) {
        // The author is only resolved when author loading is enabled
        if (AuthorLoader.shouldLoadAuthor()) {
            author = AuthorLoader.loadAuthor(realmDBContext, sentence.createdBy)
        }
    }
}
