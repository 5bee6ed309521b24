package r9

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

/** Reads words out through the device's text-to-speech engine, one play list at a time. */
object PlayController : TextToSpeech.OnInitListener {
    private var engine: TextToSpeech? = null
    private var ready = false
    private var waiting: String? = null
    private var playList: String? = null

    /** Reads the text; before the engine is ready, the last text asked for waits for it. */
    fun play(context: Context, list: String, text: String) {
        playList = list
        // The application context keeps the long-lived engine from holding an activity.
        val tts = engine ?: TextToSpeech(context.applicationContext, this).also { engine = it }
        // Before onInit only the latest text is kept; earlier ones are dropped.
        if (ready) tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, list) else waiting = text
    }

    override fun onInit(status: Int) {
        // On failure nothing is spoken. The engine is not retried until release() and a later
        // play.
        ready = status == TextToSpeech.SUCCESS
        if (ready) {
            engine?.language = Locale.JAPANESE
            waiting?.let { engine?.speak(it, TextToSpeech.QUEUE_FLUSH, null, playList) }
        }
        waiting = null
    }

    /**
     * True only while the engine speaks for this same list.
     */
    fun isPlaying(list: String): Boolean = playList == list && engine?.isSpeaking == true

    fun stop() {
        engine?.stop()
        playList = null
    }

    /** Shuts the engine down; the next play starts a new one. */
    fun release() {
        engine?.shutdown()
        engine = null
        ready = false
    }
}
