/*
 * Pairs each menu label resource with its action, drops the ones the current user may not use, and
 * shows the rest as a list dialog whose tapped row runs its action.
 */
package j9

import android.app.AlertDialog
import com.obvitec.kana.R
import com.obvitec.kana.ui.ContentShowActivity
import n7.TargetItem
import user.UserManager

/** The word page's menu: share, edit (an item the signed-in user created), report, web search, theme, fold, text font, font size. */
class ItemMenuDialog(
    private val activity: ContentShowActivity,
    createdBy: String?,
    targetItem: TargetItem?,
    share: () -> Unit,
    edit: () -> Unit,
    report: () -> Unit,
    searchWeb: () -> Unit,
    applyTheme: () -> Unit,
    fold: () -> Unit,
    textFont: () -> Unit,
    fontSize: () -> Unit
) {
    /**
     * Labels and actions stay in one filtered list, so the dialog's row index finds the matching
     * action; && binds tighter than ||, so only the edit entry is ever tested.
     */
    private val entries = listOf(
        R.string.word_share to share, R.string.word_edit to edit, R.string.report to report,
        R.string.word_search_web to searchWeb, R.string.word_theme to applyTheme, R.string.word_fold_refresh to fold,
        R.string.text_font to textFont, R.string.word_font_size to fontSize
    ).filter { it.first != R.string.word_edit || UserManager.isLoggedIn() && createdBy == UserManager.getUserId() }

    fun show() {
        AlertDialog.Builder(activity)
            .setItems(entries.map { activity.getString(it.first) }.toTypedArray()) { _, which -> entries[which].second() }
            .show()
    }
}
