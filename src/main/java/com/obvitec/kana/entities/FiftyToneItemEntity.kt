package com.obvitec.kana.entities

import android.content.Context

/**
 * One row of the kana table: its kana in both scripts and their romaji, "" where the row has no
 * kana in that column.
 */
class FiftyToneItemEntity(val hira: List<String>, val kata: List<String>, val roma: List<String>) {

    fun kana(isHira: Boolean): List<String> = if (isHira) hira else kata

    /** The row's name as the exam gets it: its kana of one script, written together. */
    fun name(isHira: Boolean): String = kana(isHira).joinToString("")

    /** The row's non-empty cells as (kana, romaji). */
    fun cells(isHira: Boolean): List<Pair<String, String>> = kana(isHira).zip(roma).filter { it.first.isNotEmpty() }

    companion object {
        /** Reads the table that ships in assets/fifty_tone.txt. */
        @JvmStatic
        fun load(context: Context): FiftyToneListEntity {
            // Rows keep their file order within each section tag.
            val sections = HashMap<String, MutableList<FiftyToneItemEntity>>()
            context.assets.open("fifty_tone.txt").bufferedReader().useLines { lines ->
                lines.filter { it.isNotBlank() && !it.startsWith("#") }.forEach { line ->
                    val parts = line.trim().split(Regex("\\s+"))
                    // Each cell is kana/kana/romaji and must have all three parts, e.g. "あ/ア/a".
                    // "-" gives "" in all three lists, so columns stay aligned.
                    val cells = parts.drop(1).map { if (it == "-") listOf("", "", "") else it.split("/") }
                    sections.getOrPut(parts[0]) { ArrayList() }
                        .add(FiftyToneItemEntity(cells.map { it[0] }, cells.map { it[1] }, cells.map { it[2] }))
                }
            }
            // Only the tags qing, zhuo and ao are kept. A missing tag gives an empty section, and
            // other tags are ignored.
            return FiftyToneListEntity(sections["qing"].orEmpty(), sections["zhuo"].orEmpty(), sections["ao"].orEmpty())
        }
    }
}
