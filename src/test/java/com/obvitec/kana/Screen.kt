/*
 * Reads and taps what a window shows, walking a view tree that can mix plain views with Compose
 * roots. texts() gathers visible strings for assertions. tap() runs a Compose node's click action.
 * find() locates a plain TextView by its exact text.
 */
package com.obvitec.kana

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/** The texts the screen shows: visible text views, and the texts of Compose content. */
fun View.texts(): List<String> = when {
    // A view that is not shown or has no visible on-screen area hides its whole subtree, so texts
    // in hidden tabs drop out.
    !isShown || !getGlobalVisibleRect(Rect()) -> emptyList()
    // A Compose root's texts come from its semantics nodes, and the parts of one node are joined
    // with a space.
    this is ViewRootForTest -> composeNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    // Newlines become spaces, and blank texts are left out.
    this is TextView -> listOfNotNull(text?.toString()?.replace("\n", " ")?.takeIf { it.isNotBlank() })
    else -> emptyList()
}

/**
 * Passing true reads the merged semantics tree, so a clickable row and its texts form one node.
 */
fun View.composeNodes(): List<SemanticsNode> = when (this) {
    is ViewRootForTest -> semanticsOwner.getAllSemanticsNodes(true)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeNodes() }
    else -> emptyList()
}

/** Taps the Compose element that shows [text]. */
fun View.tap(text: String) {
    // Takes the first node whose joined text matches exactly and that has a click action; first
    // throws if there is none.
    val node = composeNodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") == text && it.config.contains(SemanticsActions.OnClick) }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/** The text view showing [text] (views only). */
fun View.find(text: String): TextView? = when (this) {
    is TextView -> takeIf { it.text.toString() == text }
    is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
    else -> null
}
