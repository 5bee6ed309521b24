package viewmodel

import androidx.lifecycle.ViewModel

/** The exam's result page scope; the result itself is held by [ExamViewModel]. */
class ExamResultViewModel : ViewModel()
