package q8

import com.obvitec.kana.cloud.CloudWordManager
import o7.RealmDBContext
import o7.WortRepository

/** What the word page knows of a target locally. */
object ContentChecker {
    /** The word is stored and was loaded from the cloud in this session. */
    fun isCached(context: RealmDBContext, id: String?): Boolean =
        isLoaded(context, id) && CloudWordManager.getInstance().isCached(id)

    /**
     * isCached asks this first, so the cloud cache is only consulted for words found here.
     */
    fun isLoaded(context: RealmDBContext, id: String?): Boolean = WortRepository.findWort(context, true, id) != null

    /** A target of type 102 (a word) with an id. */
    fun matches(id: String, type: Int): Boolean = type == 102 && id.isNotEmpty()
}
