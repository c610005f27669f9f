package com.lorlanex.android.tiku.ui.mockexam.area

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.tiku.selfstudy.R
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.tiku.common.base.BaseActivity
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.mockexam.response.MockSysAreaRes
import com.lorlanex.android.tiku.databinding.ActivityMockAreaBinding
import com.lorlanex.android.tiku.databinding.MockItemAreaTextBinding
import com.lorlanex.android.tiku.ui.mockexam.area.MockAreaContract.IMockAreaMvpView
import com.lorlanex.android.tiku.ui.mockexam.area.MockAreaContract.IMockAreaPresenter
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.widgets.GridSpacingItemDecoration
import com.yy.android.educommon.log.YLog

/**
 * Shows a 4-column grid of areas for one category and returns the area the user taps as the
 * activity result. Callers open it with start, passing the category id and the currently selected
 * area id. onCreate attaches the presenter and requests the areas, and the presenter calls back
 * showArea or onError. Tapping a row puts the bound area into the result intent and finishes the
 * activity.
 */
class MockAreaActivity : BaseActivity(), IMockAreaMvpView {

    private lateinit var binding: ActivityMockAreaBinding
    private lateinit var presenter: IMockAreaPresenter<IMockAreaMvpView>
    /**
     * Id of the area to highlight. It is read when rows are bound, so assigning it after the
     * request in onCreate still takes effect.
     */
    private var selectedId = 0
    private lateinit var adapter: MockAreaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMockAreaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        // 计算每个Item间的距离，实现均分
        val spans = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dip2px(72f) * 4) / 5
        // Splits the width left after four 72dp cells into 5 equal gaps. For example, on a 1080px
        // screen at density 3, 72dp is 216px, so 1080 minus 864 gives 216, and 216 / 5 gives 43px.
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(4, spans, true))
        // Missing extras default to 0.
        val secondCategoryId = intent.getIntExtra("secondCategoryId", 0)
        presenter = MockAreaPresenterImpl(ApiFactory.getInstance().jApi)
        presenter.onAttach(this)
        val passport = UserHelper.getUserPassport(this)
        presenter.getArea(secondCategoryId, passport)
        selectedId = intent.getIntExtra("selectedId", 0)
    }

    override fun onDestroy() {
        // Detaches before the activity is torn down, so later responses are not delivered to a
        // destroyed view.
        presenter.onDetach()
        super.onDestroy()
    }

    override fun onError(throwable: Throwable) {
        YLog.error(this, "onError: ", throwable)
        // Shows the raw exception message to the user.
        ToastUtil.showToast(this, throwable.message)
    }

    override fun showArea(areas: List<MockSysAreaRes.DataBean>) {
        // Each result replaces the whole adapter instead of updating the existing one.
        adapter = MockAreaAdapter(areas)
        binding.recyclerView.adapter = adapter
    }

    /**
     * An inner class, so rows can read selectedId and call setResult and finish on the activity.
     */
    inner class MockAreaAdapter(private var areas: List<MockSysAreaRes.DataBean>?) : RecyclerView.Adapter<MockAreaAdapter.MockAreaViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MockAreaViewHolder {
            val binding = MockItemAreaTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MockAreaViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return areas?.size ?: 0
        }

        override fun onBindViewHolder(holder: MockAreaViewHolder, position: Int) {
            areas?.get(position)?.let {
                holder.binding.text.text = it.name
                // The tag carries the area to the click listener set up in the view holder.
                holder.binding.text.tag = it
                // Only the row whose id matches selectedId gets the theme color and selected
                // background. Every other row is explicitly reset, because row views are recycled.
                if (it.id == selectedId) {
                    holder.binding.text.setTextColor(ContextCompat.getColor(applicationContext, R.color.theme_primary_color))
                    holder.binding.text.setBackgroundResource(R.drawable.mock_shape_bg_area_selected)
                } else {
                    holder.binding.text.setTextColor(Color.parseColor("#FF9598A2"))
                    holder.binding.text.setBackgroundResource(R.drawable.mock_shape_bg_area_normal)
                }
            }
        }

        inner class MockAreaViewHolder(val binding: MockItemAreaTextBinding) : RecyclerView.ViewHolder(binding.root) {

            init {
                // Returns the tapped area under the key "area" with RESULT_OK, and then closes the
                // screen.
                binding.root.setOnClickListener {
                    val resultIntent = Intent()
                    resultIntent.putExtra("area", it.tag as MockSysAreaRes.DataBean)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * Launches for a result, so the chosen area arrives in the caller's onActivityResult with
         * this requestCode.
         */
        fun start(context: Activity, secondCategoryId: Int, selectedId: Int, requestCode: Int) {
            val intent = Intent(context, MockAreaActivity::class.java)
            intent.putExtra("secondCategoryId", secondCategoryId)
            intent.putExtra("selectedId", selectedId)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
