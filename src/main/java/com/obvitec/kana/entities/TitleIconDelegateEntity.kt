package com.obvitec.kana.entities

import android.graphics.drawable.Drawable

/** A menu entry: its title, icon (a resource, or a drawable that overrides it) and action. */
data class TitleIconDelegateEntity(val title: String, val iconRes: Int, val icon: Drawable?, val action: () -> Unit)
