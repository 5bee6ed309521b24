package com.alvero.hcbase.entities

/** The account center's image row: review status of the avatar and of the cover (0 shown, 1 auditing, 2 not allowed). */
class UserProfileAvatarItem(var avatarStatus: Int, var userBgStatus: Int)
