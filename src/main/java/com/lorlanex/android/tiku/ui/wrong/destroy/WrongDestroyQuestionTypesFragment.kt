/*
 * Lists the question types of destroyed wrong questions in one box, each with its count, and opens
 * the collection screen for a tapped type. onCreate reads the arguments stored by newInstance and
 * creates the presenter. The presenter is attached in onCreateView and detached in onDestroyView,
 * so it only serves a live view. onViewCreated sets up the list and requests the types, and each
 * reply installs a fresh adapter.
 */
package com.lorlanex.android.tiku.ui.wrong.destroy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.tiku.selfstudy.R
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.tiku.R.id as TikuId
import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.response.WrongQuestionTypeListRes
import com.lorlanex.android.tiku.ui.wrong.WrongQuestionTypesContract
import com.lorlanex.android.tiku.utils.ActUtils
import com.lorlanex.android.tiku.utils.UserHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.yy.android.educommon.log.YLog

class WrongDestroyQuestionTypesFragment : AppBaseFragment(), WrongQuestionTypesContract.IWrongQuestionTypesMvpView {

    /**
     * Created in onCreate; being lateinit, any use before that throws.
     */
    private lateinit var presenter: WrongQuestionTypesContract.IWrongQuestionTypesMvpPresenter<WrongQuestionTypesContract.IWrongQuestionTypesMvpView>

    /**
     * These stay null until onCreate reads the arguments, and remain null when no arguments were
     * set. In that case boxId!! in onViewCreated throws.
     */
    private var boxId : Long? = null
    private var categoryId: Int? = null
    private var boxName : String? = null

    /**
     * A value of 0 selects the click branch that passes no teach id.
     */
    var teachId : Long? = null

    companion object {
        /**
         * The keys written here must match the ones read back in onCreate.
         */
        fun newInstance(categoryId: Int, boxId: Long, teachId: Long, boxName: String): WrongDestroyQuestionTypesFragment {
            val fragment = WrongDestroyQuestionTypesFragment()
            val arg = Bundle()
            arg.putInt("ARG_CATEGORY_ID", categoryId)
            arg.putLong("ARG_BOX_ID", boxId)
            arg.putLong("ARG_TEACH_ID", teachId)
            arg.putString("ARG_BOX_NAME", boxName)
            fragment.arguments = arg
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Bundle.getLong returns 0 when the key is absent, so a missing id reads as 0 rather
            // than null.
            boxId = this.arguments!!.getLong("ARG_BOX_ID")
            categoryId = this.arguments!!.getInt("ARG_CATEGORY_ID")
            boxName = this.arguments!!.getString("ARG_BOX_NAME")
            teachId = this.arguments!!.getLong("ARG_TEACH_ID")
        }
        // Only jApi is handed to the presenter.
        presenter = WrongDestroyQuestionTypesPresenter(ApiFactory.getInstance().jApi)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Attaching before inflation means the presenter is already bound when onViewCreated makes
        // its request.
        presenter.onAttach(this)
        return inflater!!.inflate(R.layout.fragment_wrong_question_types, container, false)
    }

    override fun onDestroyView() {
        // Detaching before super stops callbacks from arriving once the view is being torn down.
        presenter.onDetach()
        super.onDestroyView()
    }

    /**
     * Errors are only logged; nothing is shown to the user.
     */
    override fun onError(throwable: Throwable?) {
        YLog.error(this, throwable);
    }

    override fun onGetQuestionTypeList(list: List<WrongQuestionTypeListRes.DataBean>) {
        val adapter = QuestionTypesAdapter()
        adapter.questionTypes = list
        // Each result replaces the adapter, so repeated replies redraw the whole list.
        requireView().findViewById<RecyclerView>(TikuId.recycleView)!!.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(TikuId.recycleView)!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val token = UserHelper.getAuthorization()
        // The presenter takes an Int box id; Long.toInt keeps only the low 32 bits.
        presenter.getQuestionTypesList(token, boxId!!.toInt())
    }

    override fun getLoadViewId(): Int {
        return R.id.view_loading
    }

    inner class QuestionTypesAdapter : RecyclerView.Adapter<QuestionTypesAdapter.QuestionTypeViewHolder>() {

        var questionTypes: List<WrongQuestionTypeListRes.DataBean>? = null

        override fun getItemCount(): Int {
            // With no list set yet, the adapter reports zero rows.
            return questionTypes?.size ?: 0
        }

        override fun onBindViewHolder(holder: QuestionTypeViewHolder, position: Int) {
            val item = questionTypes!![position]
            holder.titleView.text = item.typeName
            holder.totalErrorCountView.text = item.total.toString()
            // The item is stored on the tag so that the listener, created once per holder, reads
            // whichever item is currently bound after recycling.
            holder.itemView.tag = item
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionTypeViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_wrong_question_type, parent, false)
            return QuestionTypeViewHolder(itemView)
        }

        inner class QuestionTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val titleView: TextView
            val totalErrorCountView: TextView

            init {
                // The !! makes a missing view id fail at holder creation instead of at bind time.
                titleView = itemView.findViewById<TextView>(R.id.tv_title)!!
                totalErrorCountView = itemView.findViewById<TextView>(R.id.total_error_count)!!

                itemView.setOnClickListener(object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(v: View) {
                        val item = v.tag as WrongQuestionTypeListRes.DataBean
                        // A type with zero destroyed questions shows a toast instead of opening an
                        // empty collection.
                        if (item.total == 0) {
                            ToastUtil.showToast(v.context, "暂无已消灭错题");
                        } else if (teachId == 0L){
                            // The question ids are converted to a LongArray for the call. boxId is
                            // passed as text, together with the fixed values false and 3.
                            ActUtils.toCollectionAct(activity, false, item.questionIds.toLongArray(), 3,
                                    boxId.toString(),
                                    boxName)
                        } else {
                            ActUtils.toCollectionAct(activity, false, item.questionIds.toLongArray(), 3,
                                    boxId.toString(),
                                    arrayOf<String>((teachId.toString())),
                                    boxName)
                        }
                    }
                })
            }
        }
    }
}
