/*
 * Shows one live session at a time from a list, inside a home list cell. bindLiveList stores the
 * list and shows its first entry, and showNextLive steps through the entries in a cycle.
 * markSubscribed flags a matching entry as booked and rebinds it. bindLiveItem picks a "live now"
 * state or a booking state by comparing the current time with LiveTimeUtils bounds. It also stores
 * the bound bean in the tags that the listeners from init read back. bindLiveList must run before
 * markSubscribed or showNextLive, because liveList is lateinit.
 */
package com.lorlanex.android.tiku.ui.home.viewholder

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.tiku.selfstudy.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean
import com.zaltenex.newclass.mall.liveinfo.GoodsLiveDetailActivity
import com.lorlanex.android.liveplatform.LiveTimeUtils
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation
import com.lorlanex.android.platform.widgets.text.IconTextSpan
import com.lorlanex.android.tiku.databinding.HomeItemLiveBinding
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.live.CategoryLiveListActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.text.SimpleDateFormat
import java.util.Date

class HomeLiveViewHolder(
    private val binding: HomeItemLiveBinding,
    private val bookClickCallback: (data: GoodsLiveDetailBean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    // 预热的课程
    private lateinit var liveList: List<GoodsLiveDetailBean>

    // 当前正在展示的索引
    private var currentIndex = 0

    /**
     * Rounds the teacher image by 7dp. It is applied after FitCenter in bindLiveItem.
     */
    private val cornersTransformation = RoundedCornersTransformation(
        itemView.context, DisplayUtils.dp2px(7f), 0
    )

    init {
        itemView.setOnClickListener{
            // The root tag is set by bindLiveItem, so this opens the detail page for whichever
            // session is currently shown.
            val data = (it.tag) as GoodsLiveDetailBean
            GoodsLiveDetailActivity.start(it.context, data.id)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnBook.setOnClickListener {
            bookClickCallback.invoke(it.tag as GoodsLiveDetailBean)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.moreLayout.setOnClickListener {
            // The stored second category id is converted to Int and used as the list's category.
            val categoryLiveListId = EduPrefStore.getInstance().getSecondCategoryId(
                it.context
            ).toInt()
            CategoryLiveListActivity.start(it.context, categoryLiveListId)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    /**
     * 格式化时间
     */
    @SuppressLint("SimpleDateFormat")
    fun formatTime(time: Long): String {
        val date = Date(time)
        // 24-hour hour and minute, formatted in the device's default time zone.
        return SimpleDateFormat("HH:mm").format(date)
    }

    /**
     * 标记此课程已经预约
     */
    fun markSubscribed(goodsId: Long) {
        // Accessing liveList here throws if bindLiveList has not run yet.
        if (liveList.isEmpty()) return
        for (item in liveList) {
            // goodsId is converted to Int so it can be compared with item.id.
            if (item.id == goodsId.toInt()) {
                // This mutates the bean held in liveList, so later showNextLive rotations also
                // show it as booked.
                item.isSubscribe = 1
                bindLiveItem(item)
                // Only the first entry with a matching id is updated.
                break
            }
        }
    }

    /**
     * 绑定数据
     */
    fun bindLiveList(liveList: List<GoodsLiveDetailBean>) {
        this.liveList = liveList
        // Expects a non-empty list, since it reads index 0.
        bindLiveItem(liveList[0])
    }

    /**
     * 填充Item数据
     */
    private fun bindLiveItem(data: GoodsLiveDetailBean) {
        // One snapshot of now is used for both bounds. The comparisons are strict, so a moment
        // exactly on a bound takes the booking branch.
        val time = System.currentTimeMillis()
        // 绑定“预约”和“直播”
        if (time > LiveTimeUtils.getEntryOpenTime(data.startTime)
            && time < LiveTimeUtils.getLiveEndTime(data.endTime)) {
            // 正在直播
            binding.dateTime.visibility = View.GONE
            binding.liveImage.visibility = View.VISIBLE
            binding.liveText.visibility = View.VISIBLE
            // Glide plays the animated drawable used as the live indicator.
            Glide.with(itemView.context).load(R.drawable.home_ic_living).into(binding.liveImage) // 播放直播动画
            binding.btnBook.isEnabled = true
            binding.btnBook.text = "进入直播"
        } else {
            binding.dateTime.visibility = View.VISIBLE
            binding.liveText.visibility = View.GONE
            binding.liveImage.visibility = View.GONE
            binding.dateTime.text = "时间：" + formatTimeRange(data.startTime, data.endTime)
            // A booked session shows a disabled "已预约" button. Otherwise the button stays enabled
            // for booking.
            if (data.isSubscribe()) {
                binding.btnBook.text = "已预约"
                binding.btnBook.isEnabled = false
            } else {
                binding.btnBook.isEnabled = true
                binding.btnBook.text = "立即预约"
            }
        }
        // 绑定头像
        Glide.with(itemView.context).load(data.teacherBigPic).transform(
            FitCenter(itemView.context),
            cornersTransformation
        ).into(binding.teacherImage)
        // 绑定讲师和标题
        binding.name.text = "讲师：" + (
                if (data.teacherName.length > 4) data.teacherName.substring(0, 4)
                else data.teacherName
                )
        binding.textHaveBook.text = data.total.toString() + "人已预约"
        val title = data.title
        val spannable = SpannableStringBuilder(title)
        if (data.isSummit()) {
            // Example: title "X" becomes "峰会 X". The span over [0, 2) draws the two inserted
            // characters as a badge, and the space keeps it apart from the title.
            spannable.insert(0, "峰会 ")
            val size = DisplayUtils.dp2px(15f).toFloat()
            spannable.setSpan(
                IconTextSpan(
                    itemView.context,
                    R.color.primary_color,
                    "峰会",
                    size
                ),
                0,
                2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.title.text = spannable
        // 绑定tag
        binding.btnBook.tag = data
        // The itemView click listener reads this tag; the book button gets the same bean.
        binding.root.tag = data
    }

    /**
     * 格式化时间区间
     */
    private fun formatTimeRange(startTime: Long, endTime: Long): String {
        // The threshold is 86,400,000 ms. A two-hour session gives "MM月dd日 09:00-11:00". Exactly
        // 24 hours still takes this short form.
        return if (endTime - startTime > 24 * 60 * 60 * 1000L) {
            // 超过一天，结束时间也显示日期
            "${formatDateTime(startTime)}-${formatDateTime(endTime)}"
        } else {
            // 不超过一天，结束时间只显示时分
            "${formatDateTime(startTime)}-${formatTime(endTime)}"
        }
    }

    /**
     * 格式化时间
     */
    @SuppressLint("SimpleDateFormat")
    fun formatDateTime(time: Long): String {
        val date = Date(time)
        return SimpleDateFormat("MM月dd日 HH:mm").format(date)
    }

    /**
     * 显示下一个预热课程
     */
    fun showNextLive() {
        // With 3 sessions, the index goes 0 → 1 → 2 → 0.
        currentIndex = (currentIndex + 1) % liveList.size
        bindLiveItem(liveList[currentIndex])
    }
}
