/*
 * Holds a sentence record decoded by Gson. Each annotated property reads its primary key or any
 * listed alternate, so "trans" fills translation and "srcTargetType" fills srcType. initData is
 * called separately afterwards to attach an author looked up in the local database.
 */
package com.zalveno.alvero.worddetails.entities

import author.AuthorLoader
import com.google.gson.annotations.SerializedName
import com.zalveno.obvitec.core.model.OstSentence
import o7.RealmDBContext

data class WebOstSentence(
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("notationTitle")
    var notationTitle: String? = "",
    @SerializedName(value = "translation", alternate = ["trans"])
    var translation: String? = "",
    @SerializedName(value = "objectID", alternate = ["objectId"])
    var objectID: String? = "",
    @SerializedName("coverUrl")
    var coverUrl: String? = "",
    @SerializedName(value = "srcType", alternate = ["srcTargetType"])
    var srcType: Int? = null,
    @SerializedName(value = "srcTitle", alternate = ["srcTargetTitle"])
    var srcTitle: String? = "",
    var author: AuthorEntity? = null,
) {
    /**
     * Leaves author unchanged, null by default, when loading is disabled; only the creator of
     * ostSentence is used.
     */
    fun initData(realmDBContext: RealmDBContext, ostSentence: OstSentence) {
        // The author is only resolved when author loading is enabled
        if (AuthorLoader.shouldLoadAuthor()) {
            author = AuthorLoader.loadAuthor(realmDBContext, ostSentence.createdBy)
        }
    }
}
