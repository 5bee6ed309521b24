package r9

import com.blankj.utilcode.util.FileUtils

/** The voice service: the text-to-speech engine and the pronunciations it downloaded. */
object VoiceManager {
    /** Shuts the engine down; the next word read starts a new one. */
    fun restartService() = PlayController.release()

    fun clearUserCache() {
        // Deletes the files inside the voice folder; the folder itself stays.
        FileUtils.deleteAllInDir(AppCacheDir.getDirectory())
    }
}
