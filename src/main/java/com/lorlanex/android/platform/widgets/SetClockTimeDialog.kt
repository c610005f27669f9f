/*
 * Shows a bottom-anchored dialog with two wheels, hours "00" to "23" and minutes in five-minute
 * steps, and reports the chosen pair as integers. The constructor inflates the binding, sizes the
 * window and fills both lists and wheels through initData, so everything is ready before setTime
 * or any click. setTime preselects wheel positions by matching an "HH:mm" string against the same
 * padded labels. Confirming maps the wheel indices back into those lists, turns the labels into
 * ints, calls timeListener if set, then dismisses, while cancel only dismisses.
 */
package com.lorlanex.android.platform.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.lorlanex.android.platform.R
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.tiku.databinding.PlatformDialogSetClockTimeBinding

/**
 * 设置闹钟的时间选择弹窗
 */
class SetClockTimeDialog(context: Context) : Dialog(context, R.style.school_remind_time_dialog),
    View.OnClickListener {

    /**
     * Assigned once in init before initData runs, so every later method can use it.
     */
    lateinit var binding: PlatformDialogSetClockTimeBinding

    /**
     * Optional callback; when it is null, confirming still closes the dialog but reports nothing.
     */
    var timeListener: OnSelectTimeListener? = null

    /**
     * Hour labels whose indices equal hour-wheel positions, which both onClick and setTime rely
     * on.
     */
    private var hours = ArrayList<String>()
    /**
     * Twelve minute labels, where index i stands for minute i*5, for example index 6 is "30".
     */
    private var minutes = ArrayList<String>()
    private val context: Context = context

    init {
        binding = PlatformDialogSetClockTimeBinding.inflate(LayoutInflater.from(context))
        val rootView = binding.root
        setContentView(rootView)
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        val wl = window.attributes
        // The width comes from DisplayUtils.d and replaces the default window width.
        wl.width = DisplayUtils.d(getContext())
        window.attributes = wl
        window.setWindowAnimations(R.style.hq_common_dialog_from_bottom_anim)

        binding.tvCancel.setOnClickListener(this)
        binding.tvSure.setOnClickListener(this)

        // Must follow the binding assignment, because initData writes to the wheels.
        initData()
    }

    private fun initData() {

        //选项
        //小时
        for (i in 0..23) { //设置小时
            // Pads single digits to two characters, so 7 becomes "07", the exact form setTime must
            // match.
            if (i < 10) {
                hours.add("0$i")
            } else {
                hours.add("" + i)
            }
        }

        // The hour wheel opens on index 8, the label "08".
        binding.wheelviewHour.setCurrentItem(8)
        binding.wheelviewHour.setDividerType(WheelView.DividerType.FIX_LENGTH) //样式
        binding.wheelviewHour.adapter = ArrayWheelAdapter(hours)
        binding.wheelviewHour.setOnItemSelectedListener {

        }
        //分钟
        minutes = ArrayList<String>()
        for (i in 0..11) { //设置分钟
            // For example, i=1 gives 5, stored as "05", and i=7 gives 35, stored as "35".
            val min = i * 5
            if (min == 0) {
                minutes.add("00")
            } else if (min < 10) {
                minutes.add("0" + min)
            } else {
                minutes.add("" + min)
            }
        }


        // The minute wheel opens on "00".
        binding.wheelviewMinute.setCurrentItem(0)
        binding.wheelviewMinute.setDividerType(WheelView.DividerType.FIX_LENGTH) //样式
        binding.wheelviewMinute.adapter = ArrayWheelAdapter(minutes)
        binding.wheelviewMinute.setOnItemSelectedListener {


        }

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_sure -> {
                if (timeListener != null) {
                    // Strips one leading zero before parsing, so "09" becomes 9 and "00" becomes
                    // "0", which is 0.
                    val hourStr = hours[binding.wheelviewHour.currentItem]
                    val hour: Int
                    if (hourStr.startsWith("0")) {
                        hour = Integer.parseInt(hourStr.substring(1, hourStr.length))
                    } else {
                        hour = Integer.parseInt(hourStr)
                    }
                    val minStr = minutes[binding.wheelviewMinute.currentItem]

                    val minute: Int
                    // Same conversion for minutes: "05" gives 5, "00" gives 0 and "45" gives 45.
                    if (minStr.startsWith("0")) {
                        minute = Integer.parseInt(minStr.substring(1, minStr.length))
                    } else {
                        minute = Integer.parseInt(minStr)
                    }

                    timeListener!!.onTimeSelected(hour, minute)
                }
                dismiss()
            }
        }
    }

    /**
     * Splits on ":" and needs at least two parts, ignoring any extras such as seconds. "07:30"
     * selects index 7 and index 6. "7:30" leaves the hour wheel unchanged, and "07:32" leaves the
     * minute wheel unchanged, because only exact padded labels match. Exceptions are printed and
     * swallowed.
     */
    fun setTime(time: String) {
        try {
            val datas = time.split(":".toRegex()).toTypedArray()
            if (datas.size < 2) {
                return
            }
            val indexHour = hours.indexOf(datas[0])
            if (indexHour != -1) {
                binding.wheelviewHour.setCurrentItem(indexHour)
            }
            val indexMin = minutes.indexOf(datas[1])
            if (indexMin != -1) {
                binding.wheelviewMinute.setCurrentItem(indexMin)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Receives an hour from 0 to 23 and a minute that is a multiple of five.
     */
    interface OnSelectTimeListener {
        fun onTimeSelected(hour: Int, minute: Int)
    }

}
