/*
 * Describes the activity entries on the home screen, each pairing a type constant with a drawable
 * and string resource id. The companion's list getter builds a fresh list on every read, in a
 * fixed order. The game entry is always included, and the study-strategy and earn-copybook entries
 * are added only when FeatureGate allows them for UserManager.
 */
package com.obvitec.kana.entities

import com.obvitec.kana.R
import feature.FeatureGate
import user.UserManager

data class HomeActEntity(val type: Int, val icon: Int, val title: Int) {
    companion object {
        const val TYPE_STUDY_STRATEGY = 0
        const val TYPE_GAME = 1
        const val TYPE_EARN_COPYBOOK = 2
        val list: List<HomeActEntity>
            get() {
                val list: MutableList<HomeActEntity> = ArrayList()
                if (FeatureGate.isStudyStrategyEnabled(UserManager)) {
                    list.add(
                        HomeActEntity(
                            TYPE_STUDY_STRATEGY,
                            R.drawable.ic_home_study_strategy,
                            R.string.home_study_strategy
                        )
                    )
                }
                list.add(
                    HomeActEntity(
                        TYPE_GAME,
                        R.drawable.ic_home_game,
                        R.string.home_game
                    )
                )
                if (FeatureGate.isEarnCopybookEnabled(UserManager)) {
                    list.add(
                        HomeActEntity(
                            TYPE_EARN_COPYBOOK,
                            R.drawable.ic_home_earn_copybook,
                            R.string.home_earn_copybook
                        )
                    )
                }

                // Returns a read-only copy, so callers never hold the mutable list used while
                // building.
                return list.toList()
            }
    }
}
