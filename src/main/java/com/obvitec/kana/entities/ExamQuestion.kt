package com.obvitec.kana.entities

import java.io.Serializable

/**
 * One exam question on [kana] (romaji [roma]); [choices] are what the page offers (romaji or kana;
 * a link-up question's row of kana). [given] and [right] hold the answer once it is made.
 */
class ExamQuestion(
    val type: String,
    val kana: String,
    val roma: String,
    val choices: List<String>,
) : Serializable {
    /**
     * These stay null and false until an answer is stored. The class is Serializable so a question
     * can be kept in a saved state.
     */
    var given: String? = null
    var right: Boolean = false
}
