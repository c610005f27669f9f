package com.lorlanex.android.tiku.ui.essence

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.common.base.AppBaseFragment

/**
 * One question box's page of the essence chapter screen: the box's essence chapter papers, as the
 * app's essence chapter list (frg.EssenceChapterFragment) shows them.
 */
class EssenceChapterFragment : AppBaseFragment() {

    private var questionBoxId: String? = null

    fun setQuestionBoxId(questionBoxId: String) {
        this.questionBoxId = questionBoxId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.essence_chapter_papers }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(view.id) == null) {
            val papers = com.lorlanex.android.tiku.frg.EssenceChapterFragment.newInstance()
            papers.setBoxId(questionBoxId)
            childFragmentManager.beginTransaction().add(view.id, papers).commit()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): EssenceChapterFragment = EssenceChapterFragment()
    }
}
