package com.alvero.hcbase.entities

import androidx.annotation.StringRes

/** A row of the account center: its title and field type (9 nickname, 1 sex, 2 birthday, 6 brief, 8 suggestion box...); divider sets it apart from the row above. */
class UserProfileItem(val icon: Int, @StringRes val title: Int, val type: Int, val divider: Boolean)
