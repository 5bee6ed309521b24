package com.alvero.hcbase.entities

/** Where the app's own web pages are, by page: note is the note editor. */
data class WebVersionConfigPath(var note: String = "file:///android_asset/note/index.html")
