/*
 * Holds a Gson-parsed word record that accepts alternate JSON keys for several fields.
 * getExampleList walks details, then subdetails, then examples, and tags each example with the ID
 * of its parent detail. initData resolves the author through the given Realm context and formats
 * the title.
 */
package com.zalveno.alvero.worddetails.entities

import com.google.gson.annotations.SerializedName
import o7.RealmDBContext
import text.TextFormatter
import author.AuthorLoader

data class WebWord(
    @SerializedName("accent") var accent: String? = "",
    @SerializedName(value = "detailsList", alternate = ["tempDetails"]) var detailsList: MutableList<WebDetails>? = arrayListOf(),
    @SerializedName(value = "knowledgeID", alternate = ["objectId"]) var knowledgeID: String? = "",
    @SerializedName(value = "title", alternate = ["spell"]) var original: String? = "",
    @SerializedName("partsOfSpeech") var partsOfSpeech: MutableList<String>? = arrayListOf(),
    @SerializedName("pron") var pron: String? = "",
    @SerializedName("createdBy") var createdBy: String? = "",
    @SerializedName("tags") var tags: String? = "",
    var author: AuthorEntity? = null,
    @SerializedName("isFree") var isFree: Boolean? = false,
    @SerializedName("vTag") var vTag: String = ""
) {

    fun getExampleList(): List<WebExample> {
        val list = mutableListOf<WebExample>()
        detailsList?.forEach { webDetails ->
            webDetails.subdetails?.forEach { subDetail ->
                subDetail.examples?.forEach {
                    // Examples are changed in place, so each call stamps the ID again and runs the
                    // formatter again on a notation title it has already formatted.
                    it.detailsID = webDetails.detailsID ?: ""
                    it.notationTitle = TextFormatter.format(it.notationTitle)
                    list.add(it)
                }
            }
        }
        return list
    }


    /**
     * Overwrites author and original; a null result from the formatter becomes an empty string.
     */
    fun initData(realmDBContext: RealmDBContext) {
        author = AuthorLoader.loadAuthor(realmDBContext, createdBy)
        original = TextFormatter.format(original) ?: ""
    }
}
