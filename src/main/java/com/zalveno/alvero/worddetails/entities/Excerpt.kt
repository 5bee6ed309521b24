/*
 * Holds a title, id and subtitle text that Gson maps from JSON keys of the same names.
 */
package com.zalveno.alvero.worddetails.entities

import com.google.gson.annotations.SerializedName

data class Excerpt (
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("subTitles")
    var subTitles: String? = ""
){

}
