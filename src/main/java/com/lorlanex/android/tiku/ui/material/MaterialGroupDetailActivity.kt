/*
 * Shows one material group activity and lets the user open a group in it. onCreate reads openId
 * and activityId from the intent extras, attaches the presenter and asks for the activity detail.
 * onGetActivityDetail fills the title and status, then asks for the documents of the detail's
 * packId, which onGetDocuments lists. A successful group creation reloads the detail, so the
 * status and the button follow the server. The presenter is attached in onCreate and detached in
 * onDestroy, and every callback here answers one presenter request.
 */
package com.lorlanex.android.tiku.ui.material

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.tiku.common.base.BaseActivity
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.databinding.ActivityMaterialGroupDetailBinding
import com.lorlanex.android.tiku.ui.material.data.ActivityDetailRes
import com.lorlanex.android.tiku.ui.material.data.DocumentsRes
import com.yy.android.educommon.log.YLog

/**
 * One material group activity: its name and the user's group status, a button that opens a
 * group, the documents the group gets, and a link to the user's own material packs.
 */
class MaterialGroupDetailActivity : BaseActivity(),
    MaterialGroupDetailActivityContract.IMaterialGroupDetailMvpView {

    private lateinit var binding: ActivityMaterialGroupDetailBinding
    private lateinit var presenter: IMaterialGroupDetailPresenterImpl<MaterialGroupDetailActivityContract.IMaterialGroupDetailMvpView>
    /**
     * Empty until onCreate reads the extra, and it stays empty when the extra is absent; both ids
     * are reused by every later reload.
     */
    private var openId = ""
    private var activityId = 0

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this from a context that is not an activity.
         * The categoryId extra is written as well.
         */
        @JvmStatic
        fun start(context: Context, openId: String, categoryId: Int, activityId: Int) {
            val intent = Intent(context, MaterialGroupDetailActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("openId", openId)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("activityId", activityId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaterialGroupDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        openId = intent.getStringExtra("openId") ?: ""
        activityId = intent.getIntExtra("activityId", 0)
        binding.recycleView.layoutManager = LinearLayoutManager(this)
        binding.myMaterial.setOnClickListener(MaterialPackageListOpener)
        // The lambda reads presenter only when clicked, and by then the next line has assigned it.
        binding.createGroup.setOnClickListener { presenter.createGroup(activityId, openId) }
        presenter = IMaterialGroupDetailPresenterImpl(ApiFactory.getInstance().tikuApi)
        presenter.onAttach(this)
        // The view is attached before the first request, so the detail reply has a view to reach.
        presenter.getActivityDetail(openId, activityId)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
    }

    override fun onCreateGroupSuccess() {
        ToastUtil.showToast(this, "开团成功")
        // Reloading the detail is what updates the status text and hides the button once the
        // status is no longer 0.
        presenter.getActivityDetail(openId, activityId)
    }

    override fun onCreateGroupFailure(throwable: Throwable) {
        ToastUtil.showToast(this, "开团失败，请重试")
        YLog.error(this, "onCreateGroupFailure: ", throwable)
    }

    override fun onGetActivityDetail(bean: ActivityDetailRes.DataBean) {
        binding.title.text = bean.activityName
        // The same statuses as the group list: 0 can still open a group, 1 is grouping, 2 done, 3 failed.
        binding.status.text = when (bean.userGroupStatus) {
            1 -> "拼团中"
            2 -> "已成团"
            3 -> "拼团失败"
            else -> "去拼团"
        }
        // Only status 0 shows the button. A status missing from the reply also reads as 0, because
        // the field is a primitive int.
        binding.createGroup.visibility = if (bean.userGroupStatus == 0) View.VISIBLE else View.GONE
        // Documents are requested only after a detail arrives, because the pack id comes from it;
        // a failed detail leaves the list empty.
        presenter.getDocuments(bean.packId)
    }

    override fun onGetActivityDetailFailure(throwable: Throwable) {
        YLog.error(this, "onGetActivityDetailFailure: ", throwable)
    }

    override fun onGetDocuments(beans: List<DocumentsRes.DataBean>) {
        // A new adapter is set for each reply and holds that reply's list; rows are never updated
        // in place.
        binding.recycleView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(android.R.layout.simple_list_item_1, parent, false)
                return object : RecyclerView.ViewHolder(view) {}
            }

            // The cast holds because the root view of simple_list_item_1 is a TextView. Each row
            // shows the name that documentName derives from the document's url.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = MaterialPackageDetailActivity.documentName(beans[position])
            }

            override fun getItemCount(): Int = beans.size
        }
    }

    override fun onGetDocumentsFailure(throwable: Throwable) {
        YLog.error(this, "onGetDocumentsFailure: ", throwable)
    }
}
