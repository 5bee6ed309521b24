/*
 * Holds an author's fields, each a nullable string defaulting to empty.
 */
package com.zalveno.alvero.worddetails.entities

data class AuthorEntity(
    var portrait: String? = "",
    var title: String? = "",
    var sign: String? = "",
    var id: String? = ""
)
