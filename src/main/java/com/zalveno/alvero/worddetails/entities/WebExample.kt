/*
 * Holds one example sentence read by Gson, linked to its details, knowledge and subdetail records
 * through id fields. Calling initData then builds the excerpt from a Wort, when one is given, and
 * formats the translation.
 */
package com.zalveno.alvero.worddetails.entities

import com.google.gson.annotations.SerializedName
import com.zalveno.obvitec.core.model.Wort
import text.TextFormatter

data class WebExample(
    @SerializedName("exampleID", alternate = ["objectId"])
    var exampleID: String? = "",
    @SerializedName("detailsID")
    var detailsID: String? = "",
    @SerializedName("knowledgeID", alternate = ["wordId"])
    var knowledgeID: String? = "",
    @SerializedName("subdetailsID", alternate = ["subdetailsId"])
    var subdetailsID: String? = "",
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("notationTitle")
    var notationTitle: String? = "",
    @SerializedName("translation", alternate = ["trans"])
    var translation: String? = "",
    @SerializedName("excerpt")
    var excerpt: Excerpt? = null,
    @SerializedName("showFav")
    var showFav: Boolean = true,
    @SerializedName("vTag")
    var vTag: String = "",

    ){
    /**
     * Without a Wort, excerpt keeps its deserialized value; the excerpt's id comes from this
     * example's knowledgeID, and null formalTitle or generateBrief results become empty strings.
     */
    fun initData(wort: Wort? = null):Unit{
        wort?.also {
            excerpt = Excerpt(it.formalTitle() ?:"",knowledgeID, it.generateBrief() ?:"")
        }
        // The also block returns its receiver unchanged, so a null formatter result leaves
        // translation empty.
        translation = TextFormatter.format(translation)?.also { it } ?: ""
    }
}
