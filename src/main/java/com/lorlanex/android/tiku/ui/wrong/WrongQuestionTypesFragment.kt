/*
 * Shows the question-type groups of one wrong-question box as a list and lets the user act on a
 * group. newInstance stores the box, category, teach id and box name as arguments. onCreate reads
 * them back and builds the presenter, onCreateView attaches this view to it, and onViewCreated
 * asks it for the list using the user's authorization and the box id. The presenter answers
 * through onGetQuestionTypeList, which installs a new adapter. Clicking a row opens a dialog, and
 * its choices start activities using the fragment's box and teach fields as they stand at click
 * time.
 */
package com.lorlanex.android.tiku.ui.wrong

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.tiku.selfstudy.R
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.response.WrongQuestionTypeListRes
import com.lorlanex.android.tiku.ui.wrong.WrongQuestionTypesContract.IWrongQuestionTypesMvpPresenter
import com.lorlanex.android.tiku.ui.wrong.WrongQuestionTypesContract.IWrongQuestionTypesMvpView
import com.lorlanex.android.tiku.utils.ActUtils
import com.lorlanex.android.tiku.utils.UserHelper
import com.yy.android.educommon.log.YLog

/**
 * 错题集分类类型
 */
class WrongQuestionTypesFragment : AppBaseFragment(), IWrongQuestionTypesMvpView {
    /**
     * Built in onCreate, so it exists before onCreateView attaches the view to it.
     */
    private lateinit var presenter: IWrongQuestionTypesMvpPresenter<IWrongQuestionTypesMvpView>

    private var categoryId: Int? = null
    private var boxId: Long? = null
    private var boxName: String? = null
    /**
     * Starts at 0, so it stays 0 when there are no arguments. Under "view" in the row dialog, 0
     * selects the collection overload that takes no teach-id array.
     */
    private var teachId: Long? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let{
            boxId = it.getLong(ARG_BOX_ID);
            categoryId = it.getInt(ARG_CATEGORY_ID)
            boxName = it.getString(ARG_BOX_NAME)
            teachId = it.getLong(ARG_TEACH_ID)
        }
        // Must run before onCreateView, because the lateinit presenter is used there.
        presenter = WrongQuestionTypesPresenter(ApiFactory.getInstance().jApi)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Paired with onDetach in onDestroyView, so attach and detach follow the fragment's view
        // lifetime rather than the fragment's own.
        presenter.onAttach(this)
        return inflater.inflate(R.layout.fragment_wrong_question_types, container, false)
    }

    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recycleView)!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The layout manager is set before the request is made. The result comes back later
        // through onGetQuestionTypeList or onError.
        presenter.getQuestionTypesList(UserHelper.getAuthorization(), this.boxId!!.toInt())
    }

    override fun getLoadViewId(): Int {
        return R.id.view_loading
    }

    override fun onError(throwable: Throwable?) {
        YLog.error(this, throwable)
    }

    override fun onGetQuestionTypeList(list: List<WrongQuestionTypeListRes.DataBean>) {
        // Each result gets a fresh adapter that replaces any earlier one, so the list shows only
        // the latest response.
        val adapter = QuestionTypesAdapter()
        adapter.setItems(list)
        requireView().findViewById<RecyclerView>(R.id.recycleView)!!.adapter = adapter
    }

    fun getTeachId(): Long? {
        return teachId
    }

    /**
     * The row dialog reads teachId when an item is chosen, so a new value here changes the next
     * action. If onCreate runs after this call and arguments exist, it overwrites the value.
     */
    fun setTeachId(teachId: Long?) {
        this.teachId = teachId
    }

    companion object {
        private const val ARG_TEACH_ID = "ARG_TEACH_ID"
        private const val ARG_CATEGORY_ID = "ARG_CATEGORY_ID"
        private const val ARG_BOX_NAME = "ARG_BOX_NAME"
        private const val ARG_BOX_ID = "ARG_BOX_ID"

        /**
         * The keys written here are the ones onCreate reads back, so a key must be changed in both
         * places.
         */
        fun newInstance(categoryId: Int, boxId: Long, teachId: Long, boxName: String):
                WrongQuestionTypesFragment {
            return WrongQuestionTypesFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putInt(ARG_CATEGORY_ID, categoryId)
                    bundle.putLong(ARG_BOX_ID, boxId)
                    bundle.putLong(ARG_TEACH_ID, teachId)
                    bundle.putString(ARG_BOX_NAME, boxName)
                }
            }
        }
    }

    inner class QuestionTypesAdapter : RecyclerView.Adapter<QuestionTypesAdapter.QuestionTypeViewHolder>() {

        private var items: List<WrongQuestionTypeListRes.DataBean>? = null

        fun setItems(items: List<WrongQuestionTypeListRes.DataBean>?) {
            this.items = items
        }

        override fun getItemCount(): Int {
            // A null list shows zero rows instead of failing.
            return items?.size ?: 0
        }

        override fun onBindViewHolder(holder: QuestionTypeViewHolder, position: Int) {
            var indx = position
            val bean = items!![indx]
            holder.titleView.text = bean.typeName
            holder.countView.text = bean.total.toString()
            // The click listener is created once per holder and reads the bean from this tag, so a
            // recycled holder always acts on the item it is currently bound to.
            holder.itemView.tag = bean
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionTypeViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wrong_question_type, parent, false)
            return QuestionTypeViewHolder(view)
        }


        inner class QuestionTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val titleView: TextView = view.findViewById<TextView>(R.id.tv_title)!!
            val countView: TextView = view.findViewById<TextView>(R.id.total_error_count)!!

            init {
                view.setOnClickListener {

                    val bean = it.tag as WrongQuestionTypeListRes.DataBean
                    // A group with a total of 0 only shows a toast and opens no dialog.
                    if(bean.total == 0)
                    {
                        ToastUtil.showToast(it!!.context, "暂无错题")
                        return@setOnClickListener
                    }
                    val builder = AlertDialog.Builder(activity!!)
                    // The index which follows the array order: 0 and 1 start activities, and 2
                    // only reaches the dismiss below.
                    builder.setItems(arrayOf("消灭错题", "查看错题", "取消")) { dialog, which ->
                        when (which) {
                            0 -> {
                                // Both ids must be positive. Otherwise the choice does nothing
                                // except close the dialog.
                                if (boxId!! > 0 && teachId!! > 0) {
                                    ActUtils.toSelectQueNumForChapterExerciseActivityForWrong(activity, boxId!!, teachId!!, 0, 0,
                                        5, 4, boxName, bean.typeCode, false)
                                }
                            }
                            1 -> {
                                // A teachId of exactly 0 uses the overload without a teach-id
                                // array. Any other value is passed as a one-element string array.
                                if (teachId == 0L) {
                                    ActUtils.toCollectionAct(activity, false, bean.questionIds.toLongArray(),
                                        2, boxId.toString(), boxName)
                                } else {
                                    ActUtils.toCollectionAct(activity, false, bean?.questionIds!!.toLongArray(),
                                        2, boxId.toString() , arrayOf(teachId.toString()),boxName)
                                }

                            }

                        }
                        // Runs for every choice, including index 2.
                        dialog.dismiss()
                    }

                    builder.show()
                }
            }
        }
    }
}
