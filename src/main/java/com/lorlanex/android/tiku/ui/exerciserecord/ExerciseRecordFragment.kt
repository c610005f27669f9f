package com.lorlanex.android.tiku.ui.exerciserecord

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.activity.ExerciseReportActivity
import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.storage.bean.PaperRecordItem
import com.lorlanex.android.tiku.utils.DateUtils
import com.lorlanex.android.tiku.utils.paging.Status

import java.util.concurrent.Executors

/**
 * One question box's page of the exercise record screen: the box's answered papers, loaded a page
 * at a time as the list scrolls (ExerciseRecordViewModel); a tap opens the paper's report.
 */
class ExerciseRecordFragment : AppBaseFragment() {

    private val adapter = RecordAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.frg_exercise_record_list, container, false)
        val recordList = view.requireViewById<RecyclerView>(R.id.rv_exercise_record)
        recordList.layoutManager = LinearLayoutManager(context)
        recordList.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val boxId = requireArguments().getLong(ARG_BOX_ID)
        val categoryId = requireArguments().getLong(ARG_CATEGORY_ID)
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ExerciseRecordViewModel(boxId, categoryId,
                    ExerciseRecordRepository(ApiFactory.getInstance().tikuApi, NETWORK_IO)) as T
        }).get(ExerciseRecordViewModel::class.java)
        val stateView = view.requireViewById<TextView>(R.id.tv_exercise_record_state)
        viewModel.pagedList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            stateView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            stateView.setText(R.string.exercise_record_empty)
        }
        viewModel.refreshState.observe(viewLifecycleOwner) {
            if (it.status == Status.FAILED) {
                stateView.visibility = View.VISIBLE
                stateView.setText(R.string.exercise_record_failed)
            }
        }
        // All the box's paper records, of any paper type and source.
        viewModel.requestRecords(null, null, 0)
    }

    private class RecordAdapter : PagedListAdapter<RecordModel<Any>, RecordHolder>(DIFF) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordHolder =
            RecordHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_exercise_record, parent, false))

        override fun onBindViewHolder(holder: RecordHolder, position: Int) {
            val record = getItem(position) ?: return
            holder.name.text = record.title
            holder.time.text = DateUtils.getYYYYMMDDhhmmssStingDate(record.date)
            holder.itemView.setOnClickListener { view ->
                val paper = record.record as? PaperRecordItem ?: return@setOnClickListener
                val intent = Intent(view.context, ExerciseReportActivity::class.java)
                intent.putExtra("isHomeWork", false)
                intent.putExtra("paperId", paper.paperId)
                intent.putExtra("userAnsId", paper.userAnsId.toString())
                intent.putExtra("updateTime", paper.updateTime)
                view.context.startActivity(intent)
            }
        }
    }

    private class RecordHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.tv_record_name)
        val time: TextView = view.requireViewById(R.id.tv_record_time)
    }

    companion object {
        private const val ARG_BOX_ID = "boxId"
        private const val ARG_CATEGORY_ID = "categoryId"
        private val NETWORK_IO = Executors.newFixedThreadPool(2)

        private val DIFF = object : DiffUtil.ItemCallback<RecordModel<Any>>() {
            override fun areItemsTheSame(oldItem: RecordModel<Any>, newItem: RecordModel<Any>) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: RecordModel<Any>, newItem: RecordModel<Any>) = oldItem == newItem
        }

        @JvmStatic
        fun newInstance(boxId: Long, categoryId: Int): ExerciseRecordFragment {
            val fragment = ExerciseRecordFragment()
            fragment.arguments = Bundle().apply {
                putLong(ARG_BOX_ID, boxId)
                putLong(ARG_CATEGORY_ID, categoryId.toLong())
            }
            return fragment
        }
    }
}
