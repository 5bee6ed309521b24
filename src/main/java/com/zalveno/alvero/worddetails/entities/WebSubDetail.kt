/*
 * Holds one word sub-detail decoded by Gson, where "wordId" and "objectId" also fill knowledgeID
 * and subdetailsID; initData then reformats the title.
 */
package com.zalveno.alvero.worddetails.entities

import com.google.gson.annotations.SerializedName
import text.TextFormatter

data class WebSubDetail(
    @SerializedName(value = "detailsID", alternate = ["detailsId"])
    var detailsID: String? = "",
    @SerializedName(value = "examples", alternate = ["tempExamples"])
    var examples: MutableList<WebExample>? = mutableListOf(),
    @SerializedName(value = "knowledgeID", alternate = ["wordId"])
    var knowledgeID: String? = "",
    @SerializedName(value = "subdetailsID", alternate = ["objectId"])
    var subdetailsID: String? = "",
    @SerializedName("title")
    var title: String? = "",
) {
    fun initData() {
        // A null formatter result becomes an empty string, so title is non-null afterwards.
        title = TextFormatter.formatTextFromNet(title) ?: ""
    }
}
