package com.obvitec.kana.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import auth.AuthHelper
import auth.AuthState
import com.alvero.hcbase.ui.fragment.BaseCompatFragment
import com.obvitec.kana.R
import com.obvitec.kana.entities.FiftyToneItemEntity
import com.obvitec.kana.entities.FiftyToneListEntity
import viewmodel.FiftyToneViewModel

/**
 * The kana table of one script (hiragana, or katakana for the tag "tag_fragment_katakana"):
 * seion, dakuon and yoon as rows of kana with their romaji, each row led by its header cell.
 * Without the full version the dakuon and yoon rows are locked. In select mode a tap on a row goes
 * to the activity, which hands the selection to both tabs.
 */
class FiftyToneListFragment : BaseCompatFragment() {
    private var table: FiftyToneListEntity? = null
    private var content: LinearLayout? = null
    /**
     * Keyed by (section, row index) and rebuilt with the views on each refresh. Insertion order
     * follows the table.
     */
    private val headers = LinkedHashMap<Pair<Int, Int>, TextView>()
    /**
     * Rows picked in select mode, as (section, row index). Cleared on entering and on leaving that
     * mode.
     */
    private val selected = HashSet<Pair<Int, Int>>()
    private var selectMode = false
    private var onTabStateChange: () -> Unit = {}
    private var onItemSelect: (Pair<Int, Int>) -> Unit = {}
    private var onLockedItemClick: () -> Unit = {}

    fun setOnTabStateChangeCallback(callback: () -> Unit) {
        onTabStateChange = callback
    }

    fun setOnItemSelectCallback(callback: (Pair<Int, Int>) -> Unit) {
        onItemSelect = callback
    }

    fun setOnLockedItemClickCallback(callback: () -> Unit) {
        onLockedItemClick = callback
    }

    /**
     * No arguments, or any tag but "tag_fragment_katakana", means hiragana.
     */
    fun isHira(): Boolean = arguments?.getString("key_fragment_tag") != "tag_fragment_katakana"

    fun isSelectMode(): Boolean = selectMode

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(requireContext())
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(dp(12), 0, dp(12), dp(12))
        content = layout
        // content and table must both be set before refreshViewByData. Without content it draws
        // nothing; without the table it has no sections.
        table = FiftyToneItemEntity.load(requireContext())
        refreshViewByData()
        return ScrollView(requireContext()).apply { addView(layout) }
    }

    override fun onResume() {
        super.onResume()
        // Asks for fresh progress each time the tab shows; the redraw happens when
        // refreshViewByData is called.
        progressViewModel().loadLearningProgress()
    }

    /**
     * Converts dp to pixels, e.g. 12 dp at density 2.0 gives 24 px; fractions are dropped.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    private fun progressViewModel() = ViewModelProvider(requireActivity())[FiftyToneViewModel::class.java]

    private fun sections(): List<List<FiftyToneItemEntity>> =
        table?.let { listOf(it.qingSounds, it.zhuoSounds, it.aoSounds) } ?: emptyList()

    /**
     * Section 0 (seion) is always open; the other sections need authorization.
     */
    private fun isLocked(section: Int) = section > 0 && !AuthState.isAuthorized

    /** Draws the table again from the kana data; kana already learned show in their own colour. */
    fun refreshViewByData() {
        val layout = content ?: return
        val context = layout.context
        // Progress not loaded yet counts as nothing learned.
        val learned = progressViewModel().getLearningProgress().value?.learned.orEmpty()
        layout.removeAllViews()
        // Old headers go with their rows, so the map holds only the views now shown.
        headers.clear()
        sections().forEachIndexed { section, rows ->
            val title = TextView(context)
            // SECTION_TITLES is indexed in the same order sections() returns.
            title.setText(SECTION_TITLES[section])
            title.textSize = 16f
            title.setPadding(0, dp(12), 0, dp(4))
            layout.addView(title)
            rows.forEachIndexed { index, row ->
                val line = LinearLayout(context)
                val header = TextView(context)
                header.gravity = Gravity.CENTER
                headers[section to index] = header
                // The header and the cells share the width equally; e.g. a row of five kana gives
                // six columns, one sixth each.
                line.addView(header, LinearLayout.LayoutParams(0, dp(48), 1f))
                row.kana(isHira()).forEachIndexed { column, kana ->
                    val cell = TextView(context)
                    cell.gravity = Gravity.CENTER
                    // An empty cell stays blank. Otherwise it shows the kana over the romaji of
                    // the same column.
                    cell.text = if (kana.isEmpty()) "" else kana + "\n" + row.roma[column]
                    // A kana counts as learned when its string, in the script shown, is in the
                    // progress set.
                    cell.setTextColor(context.getColor(if (kana in learned) R.color.kana_learned else R.color.title_color))
                    line.addView(cell, LinearLayout.LayoutParams(0, dp(48), 1f))
                }
                line.setOnClickListener { onRowClick(section, index) }
                layout.addView(line)
            }
        }
        // Headers are filled after all rows exist, so they show the current lock and select state.
        updateCellHeader()
    }

    private fun onRowClick(section: Int, index: Int) {
        // A locked row asks for authorization first, even in select mode, and passes
        // onLockedItemClick as the callback.
        if (isLocked(section)) {
            AuthHelper.getInstance().authorize(requireActivity()) { onLockedItemClick() }
        } else if (selectMode) {
            // The selection is not toggled here; it changes only when onSelectItemRow is called.
            onItemSelect(section to index)
        }
    }

    /** Header cells: a lock, the row's selection in select mode, else the row's romaji. */
    fun updateCellHeader() {
        val sections = sections()
        headers.forEach { (key, header) ->
            header.text = when {
                isLocked(key.first) -> "\uD83D\uDD12"
                selectMode -> if (key in selected) "✓" else "○"
                else -> sections[key.first][key.second].roma.first()
            }
        }
    }

    fun enterSelectMode() {
        selectMode = true
        selected.clear()
        updateCellHeader()
        onTabStateChange()
    }

    fun exitSelectMode() {
        selectMode = false
        selected.clear()
        updateCellHeader()
        onTabStateChange()
    }

    /** Selects the row (section, row), or unselects it when it was selected. */
    fun onSelectItemRow(row: Pair<Int, Int>) {
        // remove returns false when the row was not selected, so a single call toggles it.
        if (!selected.remove(row)) {
            selected.add(row)
        }
        updateCellHeader()
    }

    /** The selected rows in table order, each named by its kana, joined by ",". */
    fun getSelectHangName(): String {
        val sections = sections()
        // Sorted by section, then row, because the set has no order; e.g. rows (1,0) and (0,2)
        // give the name of (0,2) first.
        return selected.sortedWith(compareBy({ it.first }, { it.second }))
            .joinToString(",") { sections[it.first][it.second].name(isHira()) }
    }

    companion object {
        private val SECTION_TITLES = intArrayOf(R.string.fifty_tone_seion, R.string.fifty_tone_dakuon, R.string.fifty_tone_yoon)
    }
}
