/*
 * Renders one event coupon card by inflating a view binding into this ConstraintLayout and filling
 * it from a UserCouponBean. Each public ICouponView method first sets its own mode-specific
 * controls, such as the state icon, action text, alpha and enabled flag. It then calls setCoupon,
 * which rebuilds the value text, condition, description, validity period and logo from scratch.
 * Because setCoupon touches only those content views, the visibility and alpha the caller's mode
 * chose stay as set.
 */
package com.zaltenex.newclass.coupon.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.velrono.data.server.entity.UserCouponBean
import com.zaltenex.newclass.order.R
import com.zaltenex.newclass.order.databinding.OrderCouponEventCouponViewBinding
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.widgets.text.LinearGradientForegroundSpan

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

class EventCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr), ICouponView {

    /**
     * Inflated and attached to this view at construction, so every binding field exists before any
     * setter runs.
     */
    private val binding = OrderCouponEventCouponViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Builds a two-line styled text: the large value line, then the spending threshold in red.
     * Each span range is taken by reading ssb.length before an append and again after it, so spans
     * cover exactly the newly appended text.
     */
    private fun setCoupon(userCouponBean: UserCouponBean) {
        // The end pattern has no year, so the period prints the full start date and time, then
        // only month.day and time for the end.
        val beginTimeFormat = SimpleDateFormat("yyyy.M.d HH:mm", Locale.getDefault())
        val endTimeFormat = SimpleDateFormat("M.d HH:mm", Locale.getDefault())
        val ssb = SpannableStringBuilder()
        // 折扣券，满减券
        if(userCouponBean.couponType == 0) {
            binding.ivType.setImageResource(R.drawable.order_event_coupon_ic_discount)
            // Locale.US forces a '.' separator so the BigDecimal parse below cannot fail in
            // locales that write a comma. The stored value is multiplied by 10, e.g. 0.85 becomes
            // 8.5 and formats as "8.5".
            val discountFormat = DecimalFormat("##.0", DecimalFormatSymbols(Locale.US)) //折扣
            val s = discountFormat.format(userCouponBean.couponRuleCondition.value * 10)
            //去掉结尾的0.0 和小数点
            val discountText = BigDecimal(s).stripTrailingZeros().toPlainString()
            var start = ssb.length
            arrayOf(
                LinearGradientForegroundSpan(
                    Color.parseColor("#FFF66B2F"),
                    Color.parseColor("#FFF5021A"),
                    DisplayUtils.dpToPxFloat(context, 32f)
                ),
                AbsoluteSizeSpan(32, true)
            ).let {
                // The unit character is appended in the same segment, so the gradient and the 32dp
                // size cover the number and its unit together.
                ssb.append("${discountText}折")
                for (span in it) {
                    // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the range would take
                    // the span, but text appended at its end does not, so later segments stay
                    // unstyled.
                    ssb.setSpan(span, start, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        } else {
            binding.ivType.setImageResource(R.drawable.order_event_coupon_ic_full_discount)
            var start = ssb.length
            arrayOf(
                ForegroundColorSpan(Color.parseColor("#FFF94A2F")),
                AbsoluteSizeSpan(14, true)
            ).let {
                // The currency sign gets its own smaller 14dp solid-colour segment ahead of the
                // large amount.
                ssb.append("￥")
                for (span in it) {
                    ssb.setSpan(span, start, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }

            // This pattern has no fraction digits and uses the default locale. A value such as
            // 20.0 prints as "20", and any fraction is rounded away.
            val amountFormat = DecimalFormat("##")

            // Start moves to the end of the currency sign, so the large spans apply only to the
            // amount.
            start = ssb.length
            arrayOf(
                LinearGradientForegroundSpan(
                    Color.parseColor("#FFF66B2F"),
                    Color.parseColor("#FFF5021A"),
                    DisplayUtils.dpToPxFloat(context, 32f)
                ),
                AbsoluteSizeSpan(32, true)
            ).let {
                ssb.append(amountFormat.format(userCouponBean.couponRuleCondition.value))
                for (span in it) {
                    ssb.setSpan(span, start, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        ssb.append("\n")
        val conditionColorSpan: ForegroundColorSpan = ForegroundColorSpan(
            Color.parseColor("#FFEA071D")
        )
        var conditionStart = ssb.length

        // cond_value1 is joined through its plain string form, unlike the amounts above, which go
        // through DecimalFormat.
        ssb.append("满" + userCouponBean.couponRuleCondition.cond_value1 + "可用")
        ssb.setSpan(conditionColorSpan, conditionStart, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        binding.tvCondition.text = ssb
        binding.tvDesc.text = userCouponBean.useRemark
        // Produces "yyyy.M.d HH:mm-M.d HH:mm" from the two patterns above.
        binding.tvTime.text = "${beginTimeFormat.format(userCouponBean.beginTime)}-${endTimeFormat.format(userCouponBean.endTime)}"
        // A null or empty URL falls back to a bundled drawable. Otherwise Glide loads the URL into
        // the same ImageView.
        if (userCouponBean.backgroundPic.isNullOrEmpty()) {
            binding.ivEventLogo.setImageResource(R.drawable.order_ic_618)
        } else {
            Glide.with(context)
                .load(userCouponBean.backgroundPic)
                .into(binding.ivEventLogo)
        }
    }

    /**
     * The selection icon and foreground stroke appear only when the coupon is both selected and
     * enabled, so a selected but disabled coupon looks unselected. The action text is always
     * hidden in this mode.
     */
    override fun setCouponState(userCouponBean: UserCouponBean, selected: Boolean, enabled: Boolean) {
        //默认
        binding.tvReceiveOrShow.visibility = GONE
        if (selected && enabled) {
            binding.ivSelectedOrState.visibility = VISIBLE
            binding.ivSelectedOrState.setImageResource(R.drawable.order_event_coupon_ic_selected)
            binding.root.showForegroundStroke = true
        } else {
            binding.ivSelectedOrState.visibility = GONE
            binding.root.showForegroundStroke = false
        }
        // This is View.setEnabled applied to the whole card container.
        setEnabled(enabled)
        setCoupon(userCouponBean)
    }

    /**
     * This is the same view whose click listener setReceiveOrShowListener installs.
     */
    override fun getShowDetailView(): View = binding.tvReceiveOrShow

    /**
     * Both branches hide the state icon and show the action text. Only its label depends on
     * isTake().
     */
    override fun setCouponForSpecial(userCouponBean: UserCouponBean) {
        if(userCouponBean.isTake()) {
            binding.ivSelectedOrState.visibility = GONE
            binding.tvReceiveOrShow.visibility = VISIBLE
            binding.tvReceiveOrShow.text = "去使用"
        } else {
            binding.ivSelectedOrState.visibility = GONE
            binding.tvReceiveOrShow.visibility = VISIBLE
            binding.tvReceiveOrShow.text = "立即领取"
        }
        setCoupon(userCouponBean)
    }

    override fun setCouponForTake(userCouponBean: UserCouponBean) {
        // The white filter is applied before the branch, so it stays on the state icon whichever
        // state is shown.
        binding.ivSelectedOrState.setColorFilter(Color.WHITE)
        if (userCouponBean.isTake()) {
            binding.ivSelectedOrState.visibility = VISIBLE
            binding.ivSelectedOrState.setImageResource(R.mipmap.order_coupon_ic_state_received)
            binding.tvReceiveOrShow.visibility = GONE
        } else {
            binding.ivSelectedOrState.visibility = GONE
            binding.tvReceiveOrShow.visibility = VISIBLE
            binding.tvReceiveOrShow.text = "立即领取"
        }
        setCoupon(userCouponBean)
    }

    fun setReceiveOrShowListener(onClickListener: View.OnClickListener) {
        binding.tvReceiveOrShow.setOnClickListener(onClickListener)
    }

    /**
     * Status 1 is received and 2 is used; any other value is treated as expired. Only status 1
     * restores full alpha and shows the action text. The other two dim the card to 0.4 and show a
     * state stamp instead.
     */
    override fun setCouponStatus(userCouponBean: UserCouponBean, status: Int) {
        binding.ivSelectedOrState.setColorFilter(Color.WHITE)
        when (status) {
            1 -> { //已领取
                alpha = 1.0f
                binding.tvReceiveOrShow.visibility = VISIBLE
                binding.tvReceiveOrShow.text = "查看"
                binding.ivSelectedOrState.visibility = GONE
            }
            2 -> { //已使用
                alpha = 0.4f
                binding.tvReceiveOrShow.visibility = GONE
                binding.ivSelectedOrState.visibility = VISIBLE
                binding.ivSelectedOrState.setImageResource(R.mipmap.order_coupon_ic_state_used)
            }
            else -> { //已过期
                // This branch also catches 0, negative and unknown codes, which render as expired.
                alpha = 0.4f
                binding.tvReceiveOrShow.visibility = GONE
                binding.ivSelectedOrState.visibility = VISIBLE
                binding.ivSelectedOrState.setImageResource(R.mipmap.order_coupon_ic_state_expired)
            }
        }
        setCoupon(userCouponBean)
    }
}
