/*
 * Renders one live-course item into views that subclasses supply. bind passes the bean's start and
 * end times to LiveTimeUtils.a and hands the resulting isLiving flag to a fixed series of
 * overridable bind steps, so badge, count, button, start time and teacher all reflect one state.
 * Nullable view properties let a layout omit a view, and that view's step then does nothing.
 * bindSubscribeButton puts the bean in the button's tag, and the click listener from init reads it
 * to forward clicks to the OnLiveBookListener.
 */
package com.lorlanex.android.examchannel.viewholder

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean
import com.lorlanex.android.examchannel.R
import com.lorlanex.android.examchannel.delegate.OnLiveBookListener
import com.lorlanex.android.livechannel.viewholder.VideoViewHolder
import com.lorlanex.android.liveplatform.LiveTimeUtils
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.utils.TimeUtils
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class BaseLiveViewHolder(
    view: View,
    listener: OnLiveBookListener?
) : VideoViewHolder(view) {
    open fun bind(bean: GoodsLiveDetailBean) {
        val isLiving = LiveTimeUtils.a(bean.startTime, bean.endTime)
        // Kept under R.id.tag_live so the bound bean can be read back from the item view.
        itemView.setTag(R.id.tag_live, bean)
        bindBadge(bean)
        bindAudienceCount(bean, isLiving)
        bindCover(bean)
        bindSubscribeButton(bean, isLiving)
        bindStartTime(bean, isLiving)
        bindTeacherName(bean, isLiving)
        bindTitle(bean)
    }

    init {
        // 预约按钮的tag为当前绑定的GoodsLiveDetailBean
        subscribeButton?.setOnClickListener { v ->
            val bean = v.tag as? GoodsLiveDetailBean
            // A missing tag, or one of another type, makes the as? cast yield null and the click
            // is dropped; the click is also dropped when listener is null.
            if (bean != null) {
                listener?.onLiveBookClick(v, bean)
            }
        }
    }

    /**
     * Non-null because bindCover loads into it without a null check.
     */
    abstract val coverImageView: ImageView

    abstract val titleView: TextView?

    open val badgeView: TextView?
        get() = null

    abstract val liveIconView: ImageView?

    abstract val startTimeView: TextView?

    abstract val audienceCountView: TextView?

    abstract val teacherNameView: TextView?

    abstract val subscribeButton: TextView?

    open fun bindTitle(bean: GoodsLiveDetailBean) {
        // Example: categoryAliasName 数学 and title 基础 render as [数学]基础.
        titleView?.text = "[${bean.categoryAliasName}]${bean.title}"
    }

    open fun bindBadge(bean: GoodsLiveDetailBean) {
        badgeView?.let { badgeView ->
            badgeView.visibility = View.VISIBLE
            // Summit wins over paid, so isSummit true shows the summit icon even when isFree is
            // false. Only a free, non-summit live hides the badge, after it has first been made
            // visible.
            if (bean.isSummit) {
                // 学科领军
                setSummitBackground(badgeView)
            } else if (!bean.isFree) {
                // 收费直播-优课
                applyExcellentBackground(badgeView)
            } else {
                badgeView.visibility = View.GONE
            }
        }
    }

    open fun applyExcellentBackground(view: TextView) {
        view.setBackgroundResource(excellentIconRes)
    }

    open fun setSummitBackground(view: TextView) {
        view.setBackgroundResource(summitIconRes)
    }

    /**
     * Subclasses can override these resource getters to change the badge artwork while keeping the
     * selection rules in bindBadge.
     */
    open val excellentIconRes: Int
        get() = R.mipmap.home_mall_ic_live_excellent

    open val summitIconRes: Int
        get() = R.mipmap.home_mall_ic_live_summit

    open fun bindAudienceCount(bean: GoodsLiveDetailBean, isLiving: Boolean) {
        // Three states. Living shows the living image on its shape background, with the online
        // count plus 观看. Subscribed shows the subscribe background with total plus 预约. Otherwise
        // the icon is hidden and total plus 人 is centered. The first two states use an 18f left
        // padding value; the third uses 5f on both sides.
        if (isLiving) {
            // 直播中
            liveIconView?.let {
                it.visibility = View.VISIBLE
                it.setBackgroundResource(R.drawable.home_mall_shape_bg_living)
                Glide.e(itemView.context).a(R.mipmap.home_mall_ic_living).a(it)
            }
            audienceCountView?.let {
                it.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                val leftPadding =
                    DisplayUtils.a(itemView.context, 18f)
                it.setPadding(
                    leftPadding, 0, DisplayUtils.a(itemView.context, 5f), 0
                )
                it.text =
                    formatCount(bean.liveOnlineNum) + "观看"
            }
        } else {
            if (bean.isSubscribe) {
                // 已预约
                liveIconView?.let {
                    it.visibility = View.VISIBLE
                    it.setBackgroundResource(R.mipmap.home_mall_ic_live_subscribe)
                    // Removes an image that an earlier living bind may have loaded, leaving only
                    // the subscribe background.
                    it.setImageDrawable(null)
                }
                audienceCountView?.let {
                    it.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    val leftPadding = DisplayUtils.a(
                        itemView.context,
                        18f
                    )
                    it.setPadding(
                        leftPadding, 0, DisplayUtils.a(itemView.context, 5f), 0
                    )
                    it.text =
                        formatCount(bean.total) + "预约"
                }
            } else {
                // 观看人数
                audienceCountView?.let {
                    it.gravity = Gravity.CENTER
                    val leftPadding =
                        DisplayUtils.a(itemView.context, 5f)
                    it.setPadding(
                        leftPadding, 0, DisplayUtils.a(itemView.context, 5f), 0
                    )
                    it.text =
                        formatCount(bean.total) + "人"
                }
                liveIconView?.let {
                    it.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Counts below 10000, including negatives, print as they are. Larger ones are divided by 10000
     * and keep two decimals under DecimalFormat's default half-even rounding. Example: 12345 gives
     * 1.2345, formatted as 1.23万; 10000 gives 1.00万.
     */
    private fun formatCount(count: Int): String {
        return if (count < 10000) {
            count.toString()
        } else {
            val decimalFormat = DecimalFormat("##.00")
            decimalFormat.format(count / 10000.0) + "万"
        }
    }

    open fun bindCover(bean: GoodsLiveDetailBean) {
        // An empty or null picture skips the load, so the view keeps whatever image it already
        // shows. When loading, only the top corners are rounded.
        if (!TextUtils.isEmpty(bean.teacherLivePic)) {
            val cornerRadius = DisplayUtils.a(itemView.context, 4f)
            Glide.e(itemView.context)
                .load(bean.teacherLivePic)
                .b(
                    RoundedCornersTransformation(
                        itemView.context,
                        cornerRadius,
                        0,
                        RoundedCornersTransformation.CornerType.TOP
                    )
                )
                .c()
                .e(R.drawable.ec_default_hqwx)
                .a(coverImageView)
        }
    }

    private fun formatTime(time: Long): String {
        val calendar = Calendar.getInstance()
        val date = Date(time)
        calendar.time = date
        // The first passing check picks the prefix: 今天 when TimeUtils.D(time) holds, 明天 when
        // TimeUtils.f(calendar) holds, otherwise month/day. Formatting uses the default locale and
        // time zone.
        val sdf: SimpleDateFormat = when {
            TimeUtils.D(time) -> {
                SimpleDateFormat("今天 HH:mm", Locale.getDefault())
            }
            TimeUtils.f(calendar) -> {
                SimpleDateFormat("明天 HH:mm", Locale.getDefault())
            }
            else -> {
                SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
            }
        }
        return sdf.format(date)
    }

    /**
     * 绑定开始时间
     * @param bean GoodsLiveDetailBean
     * @param isLiving Boolean
     */
    open fun bindStartTime(
        bean: GoodsLiveDetailBean,
        isLiving: Boolean
    ) {
        // The living branch sets only the text and leaves visibility as it is, unlike the other
        // branch.
        if (isLiving) {
            // 直播中
            startTimeView?.text = "直播中..."
        } else {
            startTimeView?.visibility = View.VISIBLE
            startTimeView?.text = formatTime(bean.startTime)
        }
    }

    /**
     * 绑定老师
     * @param bean GoodsLiveDetailBean
     * @param isLiving Boolean
     */
    open fun bindTeacherName(bean: GoodsLiveDetailBean, isLiving: Boolean) {
        // Hidden while living, shown with teacherName otherwise.
        if (isLiving) {
            teacherNameView?.visibility = View.GONE
        } else {
            teacherNameView?.visibility = View.VISIBLE
            teacherNameView?.text = bean.teacherName
        }
    }

    /**
     * 绑定预约按钮
     * @param bean GoodsLiveDetailBean
     * @param isLiving Boolean
     */
    open fun bindSubscribeButton(bean: GoodsLiveDetailBean, isLiving: Boolean) {
        if (isLiving) {
            // 直播中
            subscribeButton?.visibility = View.GONE
        } else {
            subscribeButton?.visibility = View.VISIBLE
            // A subscribed live disables the button, so it cannot be booked again from here.
            if (bean.isSubscribe) {
                subscribeButton?.isEnabled = false
                subscribeButton?.text = "已预约"
            } else {
                subscribeButton?.isEnabled = true
                subscribeButton?.text = "点击预约"
            }
        }
        // 设置subscribeButton的tag为GoodsLiveDetailBean
        subscribeButton?.tag = bean
    }

}
