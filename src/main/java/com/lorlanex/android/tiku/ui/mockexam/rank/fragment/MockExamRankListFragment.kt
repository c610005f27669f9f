/*
 * Shows a mock exam ranking list built from a ranking detail passed in as fragment arguments.
 * newInstance packs the detail and an exam id into a Bundle, and onCreate reads both back.
 * onViewCreated sets up a vertical list and gives its adapter three kinds of rows in order: a
 * personal-rank row, a title row, then one row per ranking entry. The list is refreshed once at
 * the end. The arguments must be set through newInstance before onCreate, because the row setup in
 * onViewCreated depends on the rankDetail read there.
 */
package com.lorlanex.android.tiku.ui.mockexam.rank.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.tiku.selfstudy.R
import com.lorlanex.android.tiku.R.id
import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.data.mockexam.response.MockRankingListDetailRes
import com.lorlanex.android.tiku.ui.mockexam.rank.adapter.MockExamRankDetailAdapter
import com.lorlanex.android.tiku.ui.mockexam.rank.model.MockExamRankDetailTitleModel
import com.lorlanex.android.tiku.ui.mockexam.rank.model.MockExamUserRankDetailModel
import com.lorlanex.android.tiku.ui.mockexam.rank.model.MockExamUserRankModel

class MockExamRankListFragment: AppBaseFragment() {

    /**
     * Set in onCreate from the arguments and left null when the fragment has no arguments.
     */
    private var rankDetail: MockRankingListDetailRes.MockRankingListDetail? = null

    /**
     * Set in onCreate; Bundle.getLong yields 0 when the key is absent.
     */
    private var examId: Long? = null

    /**
     * Assigned in onViewCreated, so any use before the view is created throws an
     * uninitialized-property exception.
     */
    private lateinit var adapter: MockExamRankDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            rankDetail = arguments?.getParcelable(KEY_RANK_DATA)
            examId = arguments?.getLong(KEY_EXAMID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If inflation throws, null is returned, the fragment has no view, and onViewCreated is
        // not called.
        return try {
            inflater.inflate(R.layout.fragment_mock_exam_rank_list, container, false)
        } catch (e: Exception) {
            null
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycleView)!!
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        adapter = MockExamRankDetailAdapter(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycleView)!!.adapter = adapter

        //个人排行
        val userDetailModel = MockExamUserRankDetailModel()
        userDetailModel.rankDetail = rankDetail
        // Added first so the user's own rank sits above the title row and the ranking entries.
        adapter.addModel(userDetailModel)

        //排行榜单
        val list = rankDetail?.mockRankingList

        val userTitleModel = MockExamRankDetailTitleModel()
        adapter.addModel(userTitleModel)
        list!!.forEach {
            val item = MockExamUserRankModel()
            item.rankPair = it
            // The row's position is the entry's index in mockRankingList, so the third entry gets
            // 2.
            item.position = list.indexOf(it)
            adapter.addModel(item)
        }
        // One full refresh after every row has been added.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        //排行数据
        private const val KEY_RANK_DATA = "data"

        private const val KEY_EXAMID = "examId"

        /**
         * Keeps the data in the fragment's arguments Bundle, which survives fragment re-creation
         * and is read back in onCreate.
         */
        fun newInstance(data: MockRankingListDetailRes.MockRankingListDetail, examId: Long): MockExamRankListFragment {
            val fragment = MockExamRankListFragment()
            val extra = Bundle()
            extra.putLong(KEY_EXAMID, examId)
            extra.putParcelable(KEY_RANK_DATA, data)
            fragment.arguments = extra
            return fragment
        }
    }
}
