package com.alvero.hcbase.eventtrack

import analytics.EventLogger

/** Time spent on practice pages, for the usage statistics. */
object MojiEventTrack {
    /** Logs that [page] begins, or that it ends after the time since [timing]. */
    fun logPracticeTiming(isBegin: Boolean, page: String, timing: Long = 0L) {
        // timing is the begin time from System.currentTimeMillis: begun at 1000 and ended at 4500
        // gives "quiz_end_3500ms".
        EventLogger.logEvent(if (isBegin) "${page}_begin" else "${page}_end_${System.currentTimeMillis() - timing}ms")
    }
}
