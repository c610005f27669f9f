// Stand-in for the synthetic view properties that the Kotlin Android Extensions plugin (not in this
// build) makes for layout fragment_home_course: each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_home_course

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorlanex.android.tiku.R

/**
 * This stub looks the view up on every call without a cache, and throws where the plugin's
 * accessor would give null.
 */
val Fragment.homeTitleText: TextView
    get() = requireView().findViewById<TextView>(R.id.homeTitleText)!!

val Fragment.homeRightTitleText: TextView
    get() = requireView().findViewById<TextView>(R.id.homeRightTitleText)!!

val Fragment.exam_time: TextView
    get() = requireView().findViewById<TextView>(R.id.exam_time)!!
