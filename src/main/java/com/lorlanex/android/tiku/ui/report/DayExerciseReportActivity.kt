/*
 * Shows the daily exercise report on top of ExerciseReportActivityV2 and adds a picture share
 * built from the days count, done count and clock time. start packs the extras, and
 * parseIntentExtras reads three of them back and fixes recordType. showExerciseReport may replace
 * clockTime with the answer's end time and, when launched with fromExercise set, opens the share
 * window at once. The share window blurs a capture of the screen behind the picture choices. Each
 * chosen channel goes either to the WeChat share or to an image share plus a statistics event.
 */
package com.lorlanex.android.tiku.ui.report

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import com.lorlanex.android.platform.model.ShareTypeModel
import com.lorlanex.android.platform.stat.StatAgent
import com.lorlanex.android.platform.widgets.SharePopWindowV2
import com.lorlanex.android.tiku.data.homework.ExerciseReportModel
import com.lorlanex.android.tiku.ui.dayexercise.DayExerciseShareContentView
import com.lorlanex.android.tiku.widgets.TikuSharePopWindow
import com.umeng.socialize.bean.SHARE_MEDIA
import java.util.UUID
import jp.wasabeef.blurry.Blurry

/**
 *
 * desc   : 日常练习报告
 */

class DayExerciseReportActivity : ExerciseReportActivityV2() {

    private var daysCount = 0
    /**
     * This starts as the launch extra. showExerciseReport overwrites it with a positive end_time
     * before any automatic share.
     */
    private var clockTime:Long = 0
    private var fromExercise:Boolean=false

    override fun parseIntentExtras() {
        super.parseIntentExtras()
        val intent = intent
        if (null != intent) {
            daysCount = intent.getIntExtra("extra_daysCount", 0)
            clockTime = intent.getLongExtra("extra_clockTime", 0)
            fromExercise = intent.getBooleanExtra("extra_fromExercise", false)
        }
        // This is assigned after super.parseIntentExtras(), so it is the value in place when
        // parsing returns.
        recordType = 1
    }

    override fun onShareReportClick() {
        // Every call builds a fresh share view and pop window from the current daysCount,
        // doneCount and clockTime.
        val shareView = DayExerciseShareContentView(this)
        shareView.setData(daysCount, doneCount, clockTime)

        mSharePopWindow = object : TikuSharePopWindow(this@DayExerciseReportActivity) {

            override fun getDefaultDatas(): ArrayList<ShareTypeModel>? {
                return getTikuPictureTypeDatas()
            }
        }
        mSharePopWindow!!.addShareContentView(shareView, false)
        // The blur needs an API level above LOLLIPOP (22 or later) and a non-null screen capture.
        // Otherwise a translucent dark fill is used instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && captureRootBitmap() != null) {
            mSharePopWindow!!.sharePopBinding.ivBg.visibility = View.VISIBLE
            Blurry.with(this@DayExerciseReportActivity).radius(15).sampling(5).
                from(captureRootBitmap()!!).into(mSharePopWindow!!.sharePopBinding.ivBg)
        } else {
            mSharePopWindow!!.sharePopBinding.root.setBackgroundColor(Color.parseColor("#99000000"))
        }
        mSharePopWindow!!.setOnDismissListener { }
        mSharePopWindow!!.setCommonSharePopListener(object : SharePopWindowV2.CommonSharePopListener {
            override fun onShareMediaResult(m: SHARE_MEDIA?) {
            }

            override fun onShareTypeSelected(shareTypeModel: ShareTypeModel) {
                // WeChat goes through shareWeChat. Every other channel shares the rendered bitmap
                // via shareWeChatImg with that channel's SHARE_MEDIA and logs a share event tagged
                // with a new random UUID.
                if (shareTypeModel == ShareTypeModel.SHARE_WECHAT) {
                    shareWeChat()
                } else {
                    val sharedId = UUID.randomUUID().toString()
                    val bitmap = shareView.shareBitmap
                    mSharePopWindow!!.shareWeChatImg(this@DayExerciseReportActivity, bitmap, shareTypeModel.shareMedia)

                    StatAgent.onAppShare(this@DayExerciseReportActivity, pageTitle, shareTypeModel.shareChannel, userAnswerId, categoryId,
                        "图片",
                        sharedId, "右上角分享")
                }
            }

            override fun onImageSaved(s: String?) {}
        })
        mSharePopWindow!!.showAtLocation(window.decorView, Gravity.NO_GRAVITY, 0, 0)
    }

    override fun showExerciseReport(exerciseReportModel: ExerciseReportModel) {
        super.showExerciseReport(exerciseReportModel)
        // Each level is null-checked, and only a positive end_time replaces clockTime, so 0 or a
        // negative value keeps the launch extra.
        if (exerciseReportModel.homeworkAnswer != null){
            if (exerciseReportModel.homeworkAnswer.homeworkAnswerInfo != null){
                if (exerciseReportModel.homeworkAnswer.homeworkAnswerInfo.end_time > 0){
                    clockTime = exerciseReportModel.homeworkAnswer.homeworkAnswerInfo.end_time
                }
            }

        }
        // This runs after the clockTime update, so an automatic share shows the report's end time.
        if (fromExercise){
            onShareReportClick()
        }
    }

    override fun getPageName(): String {
        return "每日一练-练习报告页"
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            homeWorkId: String,
            userAnswerId: String,
            categoryId: Int,
            daysCount: Int,
            clockTime: Long = System.currentTimeMillis(),
            fromExercise : Boolean = false
        ) {
            val intent = Intent(context, DayExerciseReportActivity::class.java)
            // The last three keys must match the ones read in parseIntentExtras, or those fields
            // fall back to 0, 0 and false.
            intent.putExtra("extra_user_answer_id", userAnswerId)
            intent.putExtra("extra_homework_id", homeWorkId)
            intent.putExtra("extra_category_id", categoryId)
            intent.putExtra("extra_daysCount", daysCount)
            intent.putExtra("extra_clockTime", clockTime)
            intent.putExtra("extra_fromExercise",fromExercise)
            context.startActivity(intent)
        }
    }
}
