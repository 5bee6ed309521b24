/*
 * Holds one details record read by Gson, which also accepts the keys objectId, wordId and
 * tempSubdetails in place of the primary names.
 */
package com.zalveno.alvero.worddetails.entities

import com.google.gson.annotations.SerializedName
import text.TextFormatter

data class WebDetails(

    @SerializedName("detailsID", alternate = ["objectId"])
    var detailsID: String? = "",

    @SerializedName("knowledgeID", alternate = ["wordId"])
    var knowledgeID: String? = "",

    @SerializedName("subdetails", alternate = ["tempSubdetails"])
    var subdetails: List<WebSubDetail>? = arrayListOf(),
    @SerializedName("title")
    var title: String? = "",


){
    /**
     * Replaces title with its TextFormatter result, or with an empty string when that result is
     * null.
     */
    fun initData(): Unit {
        title = TextFormatter.format(title) ?: ""
    }
}
