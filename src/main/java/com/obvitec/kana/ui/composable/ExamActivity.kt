package com.obvitec.kana.ui.composable

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.alvero.hcbase.ui.BaseCompatActivity
import viewmodel.ExamViewModel

/** The kana exam on the rows in the "kana" extra; answers 101 once the exam has its result. */
class ExamActivity : BaseCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, which makes it the same instance that examViewModel() gives the
        // routes.
        val examViewModel = ViewModelProvider(this)[ExamViewModel::class.java]
        examViewModel.start(intent.getStringExtra("kana"))
        // 101 is set once a non-null result arrives; the activity still finishes on its own.
        examViewModel.result.observe(this) { if (it != null) setResult(101) }
        setContent { ExamContainer() }
    }
}
