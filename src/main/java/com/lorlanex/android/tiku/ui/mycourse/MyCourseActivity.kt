/*
 * Hosts MyCourseFragment in this screen's container view. start launches the activity with
 * FLAG_ACTIVITY_NEW_TASK. onCreate inflates the view binding, sets its root as content and adds
 * the fragment in one committed transaction.
 */
package com.lorlanex.android.tiku.ui.mycourse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.android.tiku.selfstudy.R
import com.lorlanex.android.tiku.common.base.BaseActivity
import com.lorlanex.android.tiku.databinding.ActivityMyCourseBinding
import com.lorlanex.android.tiku.frg.MyCourseFragment

class MyCourseActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MyCourseActivity::class.java)
            // Without this flag, starting an activity from a non-Activity context such as the
            // application context throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityMyCourseBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        with(supportFragmentManager) {
            beginTransaction().apply {
                add(R.id.container, MyCourseFragment.newInstance())
                commit()
            }
        }
    }
}
