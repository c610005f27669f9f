/*
 * Hosts the answer-report screen: it inflates its view binding, puts one report fragment in the
 * container and passes the title bar's right-button click to that fragment's refresh.
 */
package com.lorlanex.android.tiku.ui.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.android.tiku.selfstudy.R
import com.lorlanex.android.tiku.common.base.BaseActivity
import com.lorlanex.android.tiku.databinding.ActivityMyReportBinding
import com.lorlanex.android.tiku.frg.QuestionAllReportFragment

/**
 * 做题报告页面
 */
class MyReportActivity : BaseActivity() {
    private lateinit var questionAllReportFragment: QuestionAllReportFragment

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyReportActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMyReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After a configuration change the fragment manager has already re-added the fragment, so
        // it is reused here; adding a new one would stack a second copy in the same container.
        val restoredFragment = supportFragmentManager.findFragmentById(R.id.container) as? QuestionAllReportFragment
        questionAllReportFragment = restoredFragment ?: QuestionAllReportFragment.newInstance()
        if (restoredFragment == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.container, questionAllReportFragment)
                commit()
            }
        }
        binding.titleBar.setOnRightClickListener{ view, titleBar ->
            questionAllReportFragment.refresh()
        }
    }
}
