package g9

import android.content.Context
import androidx.annotation.StringRes
import com.obvitec.kana.R
import y8.SpellSetting

/** The word page's spelling modes, in the order the picker lists them: 0 as spelt, 1 by the reading (kana). */
object SpellModeUtils {
    /**
     * The order is the mode: index 0 as spelt, 1 kana. fromIndex and getCurrentNameRes rely on it.
     */
    private val names = intArrayOf(R.string.spell_mode_kanji, R.string.spell_mode_kana)

    @StringRes
    fun getCurrentNameRes(): Int = names[SpellSetting.instance().spell()]

    fun getOptions(context: Context): Array<String> = names.map { context.getString(it) }.toTypedArray()

    /** The mode of the picker's option at this index. */
    fun fromIndex(index: Int): Int = index
}
