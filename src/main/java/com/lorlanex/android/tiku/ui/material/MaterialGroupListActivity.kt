/*
 * Shows a vertical list of group-buy activities for the category id passed in the launching
 * intent. The presenter is created and attached in onCreate, asked for the list in every onStart,
 * and detached in onDestroy. Its results come back through showActivityList, or through
 * onGetActivityListError, which only logs. A tap on a row opens the WeChat mini program while no
 * WeChat open id has been received through onGetWxAppOpenId; once one has arrived, a tap opens
 * MaterialGroupDetailActivity instead.
 */
package com.lorlanex.android.tiku.ui.material

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.widgets.TitleBar
import com.lorlanex.android.tiku.Constants
import com.lorlanex.android.tiku.common.base.BaseActivity
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.databinding.ActivityMaterialGroupBinding
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes
import com.lorlanex.android.tiku.ui.material.widget.MaterialGroupListAdapter
import com.lorlanex.android.tiku.utils.Manifest
import com.lorlanex.android.tiku.utils.UserHelper
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yy.android.educommon.log.YLog

class MaterialGroupListActivity : BaseActivity(), MaterialGroupListActivityContract.IMaterialGroupListView {

    companion object {
        @JvmStatic
        fun start(context: Context, categoryId: Int) {
            val intent = Intent(context, MaterialGroupListActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context, which Android
            // requires for startActivity from outside an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("categoryId", categoryId)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityMaterialGroupBinding
    /**
     * Stays 0 when the intent carries no "categoryId" extra, and 0 is then sent to the presenter
     * as the category.
     */
    private var categoryId = 0
    private lateinit var presenter : MaterialGroupListPresenter<MaterialGroupListActivityContract.IMaterialGroupListView>
    /**
     * Set only by the presenter callback; while it is null or blank, item taps launch the mini
     * program instead of the detail screen.
     */
    private var wxAppOpenId : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaterialGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setOnRightClickListener(object : TitleBar.OnRightClickListener {
            override fun onRightClick(v: View?, titleBar: TitleBar?) {
                // The view's context is force-unwrapped, so a null view would throw here.
                MaterialPackageListActivity.start(v?.context!!)
            }
        })

         categoryId = intent.getIntExtra("categoryId", 0)
        binding.recycleView.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        // Each row gets 15dp on the left, top and right but none at the bottom, so the gap between
        // rows is the next row's top margin.
        binding.recycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val spec = DisplayUtils.dip2px(15f)
                outRect.set(spec, spec, spec, 0)
            }
        })

        // Must run in onCreate because onStart, which always follows, calls the presenter.
        presenter = MaterialGroupListPresenter<MaterialGroupListActivityContract.IMaterialGroupListView>(ApiFactory.getInstance().tikuApi)
        presenter.onAttach(this)


    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
    }

    override fun onGetActivityListError(throwable: Throwable) {
        YLog.error(this,"onGetActivityListError: ",throwable)
    }

    override fun onGetWxAppOpenId(openId: String?) {
        wxAppOpenId = openId
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the screen, so the list reloads with the current authorization
        // each time.
        presenter.getActivityList(categoryId, UserHelper.getAuthorization())
    }

    override fun showActivityList(list: List<ActivityListRes.DataBean.ListBean>) {
        // A new adapter is built for each result; the lambda reads wxAppOpenId at tap time, so an
        // open id that arrives after the list still changes the tap behaviour.
        val adapter = MaterialGroupListAdapter { item ->
                if(wxAppOpenId.isNullOrBlank()){
                    val webId = Manifest.getWebId(this@MaterialGroupListActivity)
                    // A null or empty web id becomes an empty string, so nothing is appended; a non-empty
                    // one is prefixed with "&" to join the query string.
                    val extStr = if(webId.isNullOrEmpty()){
                        ""
                    }else{
                        "&${webId}"
                    }
                    val api = WXAPIFactory.createWXAPI(this@MaterialGroupListActivity, Manifest.getWxAppId(this@MaterialGroupListActivity))
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "gh_xxxxxxxxxxxx" // 填小程序原始ID
                    // Example: user id 42, item id 7, token t and web id w give
                    // "pages/activity/activity?hquid=42&activityId=7&groupSource=8&token=t&w".
                    req.path = "pages/activity/activity?hquid=${UserHelper.getUserId()}&activityId=${item.id}&groupSource=8&token=${UserHelper.getAuthorization()}${extStr}"
                    // Debug builds open the preview type of the mini program; other builds open
                    // the release type.
                    req.miniprogramType = if(Constants.isDebug) WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW else WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
                    api.sendReq(req)


                }else{
                    // The elvis is needed because a mutable property cannot be smart-cast to
                    // non-null after the blank check.
                    MaterialGroupDetailActivity.start(this@MaterialGroupListActivity, wxAppOpenId ?: "",item.categoryId, item.id)
                }
        }
        adapter.setItems(list)
        binding.recycleView.adapter = adapter
    }
}
