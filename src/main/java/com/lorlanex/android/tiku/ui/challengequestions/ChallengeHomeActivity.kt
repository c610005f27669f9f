/*
 * Shows a single centred text view, holding the challenge name string, as the whole screen; the
 * companion's start opens it from any activity.
 */
package com.lorlanex.android.tiku.ui.challengequestions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.common.base.BaseActivity

/**
 * The question challenge's home, which the home index's challenge tile opens. No file of the tree
 * holds the challenge itself (its rounds, opponents or server calls; only its answer panel,
 * ChallengeQuestionPanel), so this screen shows the challenge's name alone.
 */
class ChallengeHomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is built in code: one TextView fills the window and centres its text.
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            setText(R.string.homeidx_challenge)
        })
    }

    companion object {
        /**
         * JvmStatic lets Java callers write ChallengeHomeActivity.start(activity) without going
         * through Companion.
         */
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ChallengeHomeActivity::class.java))
        }
    }
}
