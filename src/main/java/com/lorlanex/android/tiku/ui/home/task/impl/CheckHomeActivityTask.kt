/*
 * Shows the day's first home-page banner ad as a dialog. prepare returns null when the last ad
 * time in EduPrefStore has the same date as now; otherwise it fetches banners for the stored exam
 * id. doTask takes the first banner and loads its image with Glide on an io thread. Back on the
 * main thread, it either shows BannerDialog or calls resumeContinuation. The last ad time is
 * written only once a bitmap is ready, so a failed load leaves the next run free to try again.
 */
package com.lorlanex.android.tiku.ui.home.task.impl

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation
import com.lorlanex.android.task.Task
import com.lorlanex.android.task.TaskNotificationListener
import com.lorlanex.android.tiku.data.response.TikuBannerRes
import com.lorlanex.android.tiku.model.Banner
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.home.task.network.TaskNetwork
import com.lorlanex.android.tiku.utils.DateUtils
import com.lorlanex.android.tiku.ui.BannerDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.yy.android.educommon.log.YLog
import kotlinx.coroutines.CoroutineScope
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Calendar
import kotlin.jvm.JvmOverloads

/**
 * 检测当日首页弹框广告
 */
class CheckHomeActivityTask @JvmOverloads constructor(
    context: Context,
    private val priority: Int,
    notificationListener: TaskNotificationListener? = null
) : Task(context) {

    override fun getPriority(): Int = priority

    init {
        setNotificationListener(notificationListener)
    }


    override suspend fun prepare(): Any? {
        val todayDate = Calendar.getInstance() // 今日的

        val showTime = Calendar.getInstance()  // 之前显示弹框广告的日期
        showTime.setTimeInMillis(EduPrefStore.getInstance().getLastAdsTime(getContext()))
        // sameDate compares now with the stored time. If they match, null is returned and doTask
        // goes straight to resumeContinuation.
        val today = DateUtils.sameDate(todayDate, showTime)
        if (today) {
            return null
        }

        val examIdStr = EduPrefStore.getInstance().getExamId(getContext())
        // The stored exam id must parse as an Int, because toInt throws otherwise.
        return TaskNetwork.fetchTikuBanner(examIdStr.toInt())
    }

    override fun doTask(data: Any?, coroutineScope: CoroutineScope) {

        if (data != null && data is TikuBannerRes &&
            data.isSuccessful && data.data != null
        ) {
            val banners = data.data as List<Banner>
            if (banners.isNotEmpty()) {
                // Only the first banner is considered; if it is not available, no later banner is
                // tried.
                val banner = banners[0]
                if (banner.isAvailable) {
                    Observable.create<Bitmap> { subscriber ->
                        try {
                            // get() blocks until the image is decoded, which is why the load runs
                            // inside an Observable subscribed on Schedulers.io. skipMemoryCache
                            // keeps the bitmap out of Glide's memory cache.
                            val bitmap = Glide.with(getContext())
                                .load(banner.path)
                                .asBitmap()
                                .skipMemoryCache(true)
                                .transform(
                                    RoundedCornersTransformation(
                                        getContext(), 8,
                                        1, RoundedCornersTransformation.CornerType.ALL
                                    )
                                )
                                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                            subscriber.onNext(bitmap)
                            subscriber.onCompleted()

                        } catch (e: Exception) {
                            // Any load failure goes to onError, which logs it and resumes the
                            // chain.
                            subscriber.onError(e)
                        }
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Subscriber<Bitmap>() {
                            // Nothing is needed here, since onNext or onError has already ended
                            // the task's path.
                            override fun onCompleted() {

                            }

                            override fun onError(e: Throwable) {
                                YLog.error(this, e)
                                resumeContinuation()
                            }

                            override fun onNext(bitmap: Bitmap?) {
                                if (bitmap == null) {
                                    resumeContinuation()
                                } else {
                                    // The time is recorded only here, once a bitmap exists, so
                                    // failed or null loads don't count as today's ad.
                                    EduPrefStore.getInstance().setLastAdsTime(
                                        getContext().applicationContext,
                                        System.currentTimeMillis()
                                    )
                                    val dialog = BannerDialog(getContext(), bitmap)
                                    dialog.setBannerClickListener(object : View.OnClickListener {
                                        @SensorsDataInstrumented
                                        override fun onClick(v: View) {
                                            Banner.jumpByBanner(
                                                getContext(), banner,
                                                "首页", "弹窗广告", null
                                            )
                                            dialog.dismiss()
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                        }
                                    })
                                    // Dismissing the dialog ends the task with trigger.
                                    dialog.setOnDismissListener {
                                        trigger()
                                    }
                                    dialog.showBanner()
                                }
                            }
                        }
                        )
                    // The async load ends the task later through onError or onNext, so
                    // resumeContinuation must not also run here.
                    return
                }
            }
        }
        resumeContinuation()
    }
}
