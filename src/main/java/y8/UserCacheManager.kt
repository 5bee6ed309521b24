package y8

import android.content.SharedPreferences
import com.blankj.utilcode.util.FileUtils
import java.io.File
import util.Prefs

/** What the app keeps of the user's data on the device: cached files and cached settings. */
object UserCacheManager {
    /**
     * Made on each access, so size and clear never meet a missing directory.
     */
    private fun directory() = File(Prefs.app().filesDir, "user_cache").apply { mkdirs() }

    fun getPreferences(): SharedPreferences = Prefs.get("user_cache")

    fun getCacheSize(): Long = FileUtils.getLength(directory())

    fun clear() {
        FileUtils.deleteAllInDir(directory())
    }
}
