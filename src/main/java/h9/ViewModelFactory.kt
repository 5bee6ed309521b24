/*
 * Returns a WordViewModel over the repository whatever class is asked for; any other class fails
 * at the caller's cast.
 */
package h9

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import x8.WordRepository

class ViewModelFactory(private val repository: WordRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = WordViewModel(repository) as T
}
