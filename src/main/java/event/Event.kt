package event

/** A LiveData value that is acted on once: getContentIfNotHandled gives it only the first time. */
class Event<out T>(val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) return null
        // Set on the first read, so every later read gets null.
        handled = true
        return content
    }
}
