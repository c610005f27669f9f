/*
 * Lists the current user's material packs, fetched once in onCreate with the user's authorization.
 * A result reaches showPackList. On failure, onError logs the error, shows a toast and installs an
 * adapter with no data, so a failure looks the same as having no packs. PackAdapter draws one row
 * per pack, or a single empty-state row when the list is null or empty. Tapping a pack row opens
 * MaterialPackageDetailActivity with the pack id that bind stored in the row's tag.
 */
package com.lorlanex.android.tiku.ui.material

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.tiku.selfstudy.R
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.platform.widgets.LoadingDataStatusView
import com.lorlanex.android.tiku.common.base.BaseActivity
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.databinding.ActivityMaterialPackageListBinding
import com.lorlanex.android.tiku.databinding.MaterialItemPackBinding
import com.lorlanex.android.tiku.ui.material.data.UserPackRes
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.widgets.EmptyViewHolder
import com.yy.android.educommon.log.YLog

class MaterialPackageListActivity : BaseActivity(),MaterialPackageListActivityContract.MaterialPackageListMvpView{

    private lateinit var binding: ActivityMaterialPackageListBinding

    private lateinit var presenter: MaterialPackageListActivityContract.MaterialPackageListPresenter<MaterialPackageListActivityContract.MaterialPackageListMvpView>

    companion object{
        @JvmStatic
        fun start(context: Context){
            val packListActivity = Intent(context, MaterialPackageListActivity::class.java)
            // The new-task flag allows starting from a non-activity context.
            packListActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(packListActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaterialPackageListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.recycleView.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        // Same 15dp side and top margins as elsewhere, but the last row also gets a 15dp bottom
        // margin. With 3 rows, only position 2 (3 - 1) gets the bottom gap.
        binding.recycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val pos = parent.getChildAdapterPosition(view)
                val spec = DisplayUtils.dip2px(15f)
                if(pos == parent.adapter!!.itemCount - 1){
                    outRect.set(spec, spec, spec, spec)
                }else{
                    outRect.set(spec, spec, spec, 0)
                }
            }
        })

        presenter = MaterialPackageListPresenterImpl(ApiFactory.getInstance().tikuApi)
        presenter.onAttach(this)
        // Requested only here, not in onStart, so the list is not refreshed when the user comes
        // back to this screen.
        presenter.getPackList(UserHelper.getAuthorization())
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
    }

    override fun onError(throwable: Throwable) {
        YLog.error(this,"onError: ",throwable)
        // A null list makes the adapter show its single empty-state row.
        binding.recycleView.adapter = PackAdapter(null)
        ToastUtil.showToast(this,throwable.message)
    }

    override fun showPackList(packList: List<UserPackRes.DataBean>?) {
        binding.recycleView.adapter = PackAdapter(packList)
    }


    class PackAdapter(private var packs : List<UserPackRes.DataBean>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        inner class PackViewHolder(private val binding: MaterialItemPackBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                // The listener is set once per holder and reads the tag at click time, so bind
                // must have stored the pack id there; the cast requires that id to be a Long.
                itemView.setOnClickListener {
                    MaterialPackageDetailActivity.start(it.context,it.tag as Long)
                }
            }
            fun bind(pack : UserPackRes.DataBean, position: Int){
                binding.title.text = pack.packName
                binding.categoryName.text = pack.categoryName
                // Covers cycle by position: rows 0, 3 and 6 get the first image, rows 1 and 4 the
                // second, rows 2 and 5 the third.
                when(position % 3){
                  0 ->  binding.cover.setImageResource(R.mipmap.material_cover_1)
                  1 ->  binding.cover.setImageResource(R.mipmap.material_cover_2)
                  2 ->  binding.cover.setImageResource(R.mipmap.material_cover_3)
                }

                // Rebinding a recycled holder overwrites the tag, so a click always opens the pack
                // currently shown.
                itemView.tag = pack.id
            }
        }

        override fun getItemCount(): Int {
            // an empty or missing list still shows one empty-state item
            return packs?.takeIf { it.isNotEmpty() }?.count() ?: 1
        }

        override fun getItemViewType(position: Int): Int {
            // Type 2 marks the empty state and type 1 a pack row; onCreateViewHolder treats any
            // type other than 1 as empty.
            return if(packs.isNullOrEmpty()) 2 else 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is PackViewHolder){
                // Pack rows exist only when the list is non-empty, and their positions run below
                // its size, so this get stays in range.
                val dataBean = packs?.get(position)
                dataBean?.let {
                    holder.bind(dataBean, position)
                }
            }else if(holder is EmptyViewHolder){
                (holder.itemView as LoadingDataStatusView).showStaticErrorWithBg(R.mipmap.material_ic_empty,"没有资料？可以参加不定期\n资料拼团活动免费领取哦!",android.R.color.transparent)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if(viewType == 1){
                val binding = MaterialItemPackBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                PackViewHolder(binding)
            }else{
                // onBindViewHolder casts this layout's root to LoadingDataStatusView, so
                // item_empty_view must have that view as its root.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view, null)
            }
        }
    }
}
