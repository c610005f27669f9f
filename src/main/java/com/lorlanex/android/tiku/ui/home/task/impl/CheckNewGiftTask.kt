/*
 * Shows a new-user gift popup, asking the server only while a counter in EduPrefStore is below 3.
 * A successful GiftEntranceInfoRes with data makes doTask launch handleNewGiftData in the given
 * scope. If the entry has a JSON URL, the file is downloaded with OkHttp into the app cache and
 * its local path is given to NewGiftDialog. With no URL, a failed download or a failed HTML load,
 * the image URL is fetched as a Bitmap through Glide on an RxJava io thread and shown in an
 * HqImageDialog. Clicking either dialog opens the gift URL in BrowseActivity, and dismissing
 * either calls trigger. The paths that show nothing end in resumeContinuation.
 */
package com.lorlanex.android.tiku.ui.home.task.impl

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.velrono.data.server.newgift.entity.GiftEntranceInfo
import com.velrono.data.server.newgift.response.GiftEntranceInfoRes
import com.zaltenex.android.hqdns.OkHttpHelper
import com.lorlanex.android.platform.utils.DisplayUtils
import com.zaltenex.android.cpssdk.Hash
import com.lorlanex.android.platform.widgets.HqImageDialog
import com.lorlanex.android.platform.widgets.ImageSource
import com.lorlanex.android.task.Task
import com.lorlanex.android.task.TaskNotificationListener
import com.lorlanex.android.tiku.newgift.NewGiftDialog
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.browse.BrowseActivity
import com.lorlanex.android.tiku.ui.home.task.network.TaskNetwork
import com.lorlanex.android.tiku.utils.URLUtils
import com.yy.android.educommon.log.YLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Cache
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * JvmOverloads gives Java callers constructors with and without the listener.
 */
class CheckNewGiftTask @JvmOverloads constructor(
    context: Context,
    private val taskPriority: Int,
    taskNotificationListener: TaskNotificationListener? = null
) :
    Task(context) {

    /**
     * Backing store for the overridden listener getter and setter below. It starts as the
     * constructor argument, which may be null.
     */
    private var taskNotificationListener = taskNotificationListener

    override fun getPriority(): Int {
        return taskPriority
    }

    override fun getNotificationListener(): TaskNotificationListener? {
        return taskNotificationListener
    }

    override fun setNotificationListener(taskNotificationListener: TaskNotificationListener?) {
        this.taskNotificationListener = taskNotificationListener
    }

    override suspend fun prepare(): Any? {
        val count =
            EduPrefStore.getInstance().getNewGiftCheckCount(getContext())
        // The counter is raised before the check, so it counts attempts. Stored values 0, 1 and 2
        // each send a request, leaving 1, 2 and 3. A stored 3 or more returns null, and doTask
        // goes straight to resumeContinuation.
        EduPrefStore.getInstance().setNewGiftCheckCount(getContext(), count + 1)
        return if (count < 3) {
            //只做三次
            TaskNetwork.checkNewGift()
        } else null
    }

    override fun doTask(result: Any?, coroutineScope: CoroutineScope) {
        if (result is GiftEntranceInfoRes && result.isSuccessful && result.data != null) {
            // A successful response raises the same counter again, so a run that gets data moves
            // it by two, e.g. from 0 to 2.
            val count =
                EduPrefStore.getInstance().getNewGiftCheckCount(getContext())
            EduPrefStore.getInstance().setNewGiftCheckCount(getContext(), count + 1)
            // handleNewGiftData suspends while the JSON downloads, so it runs in a coroutine of
            // the caller's scope.
            coroutineScope.launch {
                handleNewGiftData(this, result.data)
            }
        } else resumeContinuation()
    }

    //拉起新人礼
    private fun browseGift(data: GiftEntranceInfo) {
        // Adds the new-gift source-type parameter to the entry URL. Clicks on both the HTML dialog
        // and the image dialog open the gift through this method.
        val giftUrl = URLUtils.addNewGiftSourceTypeParameter(data!!.getUrl(), true)
        BrowseActivity.start(getContext(), giftUrl)
    }

    //拉起新人礼
    private fun loadGiftImage(data: GiftEntranceInfo) {
        // Glide's get() blocks, so the load runs on Schedulers.io(). The result is delivered on
        // the main thread, where the dialog is built.
        getSubscriptions().add(
            Observable.create<Bitmap?> { subscriber ->
                var bitmap: Bitmap? = null
                try {
                    bitmap = Glide.with(getContext()).load(data.getImgUrl()).asBitmap()
                        .into(
                            Target.SIZE_ORIGINAL,
                            Target.SIZE_ORIGINAL
                        )
                        .get()
                } catch (e: Exception) {
                    // A failed load is swallowed and null is emitted, which onNext turns into
                    // resumeContinuation.
                    e.printStackTrace()
                }
                // Only a single onNext is emitted and onCompleted is never called, so the
                // subscriber acts on that one value.
                subscriber.onNext(bitmap)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Bitmap?>() {
                    override fun onCompleted() {}
                    override fun onError(e: Throwable) {
                        YLog.error(this, e)
                        resumeContinuation()
                    }

                    override fun onNext(bitmap: Bitmap?) {
                        if (bitmap == null) {
                            resumeContinuation()
                            return
                        }
                        // bitmap is non-null here, which the bitmap!! in showGiftDialog relies on.
                        showGiftDialog(bitmap, data)
                    }
                })
        )
    }

    //处理可能存在的html新人礼
    private suspend fun handleNewGiftData(coroutineScope: CoroutineScope, data: GiftEntranceInfo) {
        // TextUtils.isEmpty treats a null and an empty JSON URL alike: both go to the image flow.
        if (TextUtils.isEmpty(data.getJsonUrl())) {
            //走原图
            loadGiftImage(data)
            return
        }
        //先下载这个url的js，然后解析
        val downLoadJson = downloadGiftJson(data.getJsonUrl())
        YLog.info(coroutineScope, "ON_DOWNLOAD_NEW_GIFT_PATH=$downLoadJson")
        if (!TextUtils.isEmpty(downLoadJson)) {
            //开始解析html
            val dialog = NewGiftDialog(getContext(), downLoadJson)
            dialog.setOnNewGiftListener(object : NewGiftDialog.OnNewGiftListener {
                override fun onGiftClick(dialog: Dialog) {
                    browseGift(data)
                }

                // If the HTML content fails to load, the task falls back to the image flow.
                override fun onLoadFailed() {
                    loadGiftImage(data)
                }

            })

            dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    trigger()
                }
            })

            dialog.show()
        } else {
            //下载失败走原图
            loadGiftImage(data)
        }
    }

    private fun showGiftDialog(bitmap: Bitmap?, data: GiftEntranceInfo) {
        // Fixed 310 by 391 dp size, converted to pixels for the current screen density.
        val dialog = HqImageDialog.Builder(getContext())
            .setHeight(DisplayUtils.dip2px(getContext(), 391f))
            .setWidth(DisplayUtils.dip2px(getContext(), 310f))
            .setImage(
                ImageSource.fromBitmap(bitmap!!),
                object : HqImageDialog.OnImageClickListener {
                    override fun onImageClicked(dialog: HqImageDialog) {
                        browseGift(data)
                    }
                }
            )
            .create(true)
        // Dismissal, whether after a click or not, moves on through trigger.
        dialog.setOnDismissListener { //默认进行下一个任务
            trigger()
        }
        dialog.show()
    }

    private suspend fun downloadGiftJson(downloadUrl: String): String? {
        // suspendCoroutine bridges OkHttp's asynchronous enqueue. Each callback resumes once: with
        // the saved file path on success, or with null on any failure.
        return suspendCoroutine { con ->
            var okHttpClient = OkHttpHelper.getClient()
            // Falls back to a plain OkHttpClient when the helper returns none. newBuilder then
            // derives a client with these timeouts and a cache.
            if (okHttpClient == null) {
                okHttpClient = OkHttpClient()
            }
            //设置缓存
            val cacheDir = File(getContext().cacheDir, "newgift")
            if (!cacheDir.exists()) {
                cacheDir.mkdir()
            }
            // The HTTP cache is capped at 1024 * 1024 * 5 = 5,242,880 bytes under
            // cacheDir/newgift. A new Cache object is built on every download.
            val cache = Cache(cacheDir, 1024 * 1024 * 5)
            okHttpClient.newBuilder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(cache)
                .build().newCall(Request.Builder().url(downloadUrl).build())
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        YLog.error(this, "show new gift failed", e)
                        con.resume(null)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // A response that is not successful resumes with null, so the caller falls
                        // back to the image.
                        if (!response.isSuccessful) {
                            con.resume(null)
                            return
                        }
                        var inputStream: InputStream? = null
                        var fos: FileOutputStream? = null
                        var file: File? = null
                        var isError = false
                        try {
                            val responseBody = response.body()
                            inputStream = responseBody!!.byteStream()
                            val path = File(cacheDir, "newgiftJsonDownload")
                            if (!path.exists()) {
                                path.mkdir()
                            }

                            // The file is named by Hash.sha1 of the URL, so repeating the same URL
                            // reuses that file name.
                            file = File(path, Hash.sha1(downloadUrl))
                            val buf = ByteArray(4096)
                            var len = 0
                            //文件已存在、长度一致且有缓存响应时沿用，否则删除后重新写入
                            val responseBodySize = responseBody!!.contentLength()
                            // An existing file is kept only when its length equals contentLength
                            // and OkHttp served a cache response. contentLength is -1 when
                            // unknown, which never equals a file length, so the file is then
                            // rewritten.
                            if (file.exists() && file.length() == responseBodySize && response.cacheResponse() != null) {
                                YLog.info(this, "MyIntentService onResponse file exists:")
                            } else {
                                if (file.exists()) {
                                    file.delete()
                                    YLog.info("TAG", "MyIntentService onResponse delete :")
                                }
                                fos = FileOutputStream(file)
                                // Copies the body in 4096-byte chunks until read returns -1 at the
                                // end of the stream.
                                while (inputStream!!.read(buf).also { len = it } != -1) {
                                    fos.write(buf, 0, len)
                                }
                                fos.flush()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            YLog.error(this, "handleNewGiftByJson 异常 ", e)
                            // Any exception marks the download as failed, so the caller gets null
                            // even when a partly written file exists.
                            isError = true
                        } finally {
                            try {
                                inputStream?.close()
                                fos?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        // file stays null when the exception came before it was assigned, and that
                        // also yields null.
                        val path = file?.absolutePath
                        if (isError || path == null || TextUtils.isEmpty(path)) {
                            con.resume(null)
                        } else con.resume(path)
                    }
                });
        }
    }
}
