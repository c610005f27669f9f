package com.lorlanex.android.tiku.ui.home.course

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.common.message.CommonMessage
import com.lorlanex.android.tiku.databinding.FragmentHomeCourseBinding
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.utils.ActUtils

/**
 * 首页顶tab 我的课程
 */
class HomeCourseFragment : AppBaseFragment() {

    // 题库Fragment
    private var tkFragment: TKHomeCourseFragment? = null

    private lateinit var binding: FragmentHomeCourseBinding

    override fun getTrackTitle(): String {
        return "选课页"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is only valid between onCreateView and onDestroyView.
        binding = FragmentHomeCourseBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.courseManagerView.setOnClickListener {
            ActUtils.toCourseMangerAct(activity, false, false, false)
        }

        //题库选课
        val selectedCourse = EduPrefStore.getInstance().getCategoryId(context)
        if (!TextUtils.isEmpty(selectedCourse)) {
            // toInt() throws if the stored id is not numeric.
            // Reuses a child fragment restored into the container; adds one only when none exists.
            val existing = childFragmentManager.findFragmentById(R.id.fragment_container) as? TKHomeCourseFragment
            if (existing != null) {
                tkFragment = existing
            } else {
                tkFragment = TKHomeCourseFragment.newInstance(selectedCourse.toInt())
                childFragmentManager.beginTransaction().add(R.id.fragment_container, tkFragment!!).commit()
            }
        }
        val titleText = requireView().findViewById<TextView>(R.id.homeTitleText)!!
        titleText.text = EduPrefStore.getInstance().getCategoryName(activity)
    }

    /**
     * Called on the main thread for event-bus messages; only a category switch is handled.
     */
    fun onEventMainThread(message: CommonMessage) {
        if (message.type == CommonMessage.Type.ON_SWITCH_CATEGORY) {
            refreshCategory()
        }
    }

    private fun refreshCategory() {
        val categoryId = EduPrefStore.getInstance().getCategoryId(context)
        val titleText = requireView().findViewById<TextView>(R.id.homeTitleText)!!
        titleText.text = EduPrefStore.getInstance().getCategoryName(activity)
        // Switches the existing child fragment in place; if none was added at startup, one is
        // created for the newly chosen category. The event comes while the chooser covers this
        // screen, after its state was saved, so the add allows state loss.
        if (!TextUtils.isEmpty(categoryId)) {
            if (tkFragment != null) {
                tkFragment!!.switchCategory(categoryId.toInt())
            } else {
                tkFragment = TKHomeCourseFragment.newInstance(categoryId.toInt())
                childFragmentManager.beginTransaction().add(R.id.fragment_container, tkFragment!!).commitAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * @return A new instance of fragment HomeCourseFragment.
         */
        @JvmStatic
        fun newInstance(): HomeCourseFragment {
            return HomeCourseFragment()
        }
    }
}
