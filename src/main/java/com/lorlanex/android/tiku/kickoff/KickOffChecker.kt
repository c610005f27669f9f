/*
 * Polls the account API on a background HandlerThread to learn whether this login should be kicked
 * off. When it should, it logs the user out and broadcasts the server's message to
 * KickOffReceiver. One shared instance holds the state, the Context, the thread and the handler.
 * start creates the thread and schedules the first check, and after that each handled message runs
 * a check and posts the next one CHECK_INTERVAL_MS later. stop drops pending messages and quits
 * the thread, so polling resumes only after another start.
 */
package com.lorlanex.android.tiku.kickoff

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock
import com.google.gson.Gson
import com.lorlanex.android.account.repo.AccountRepoFactory
import com.lorlanex.android.did.HqDid
import com.lorlanex.android.tiku.utils.UserHelper
import com.yy.android.educommon.log.YLog
import kotlin.jvm.JvmStatic

/**
 * 三分钟轮询一次
 */
const val CHECK_INTERVAL_MS = 3 * 60 * 1000L
const val SHORT_DELAY_MS = 60 * 1000L

private const val STATE_RUNNING = 1
private const val STATE_STOPPED = 2

class KickOffChecker private constructor() {
    /**
     * This flag makes a second start a no-op, so only one polling thread exists while running.
     */
    private var state = STATE_STOPPED

    private var context: Context? = null
    /**
     * Holds the elapsedRealtime of the last request actually sent, and stays at 0 until then, so
     * the first delay in start is simply the time since boot.
     */
    private  var lastCheckTime = 0L

    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    /**
     * 检查用户是否需要被踢下线
     */
    private fun checkKickOff() {
        YLog.i("KickOffChecker","checkKickOff start")
        val did = HqDid.getInstance().getDid(context!!)
        val secToken = UserHelper.getUserSecToken()
        // Without a device id or sec token the request is skipped and lastCheckTime is left alone,
        // but handleMessage still schedules the next poll.
        if (did.isEmpty() || secToken.isNullOrEmpty()) {
            return
        }
        // The time is stamped before the request, so a stop and restart soon afterwards waits out
        // the rest of the interval instead of checking again at once.
        lastCheckTime = SystemClock.elapsedRealtime()
        AccountRepoFactory.getInstance().userApi.getAuthSecLoginToken(UserHelper.getUserId().toLong(), secToken, did)
                .subscribe({ res ->
                    if (res.isSuccessful) {
                        //需要踢下线
                        if (res.data != null && res.data.doKick == 1) {
                            // A doKick of 1 marks the kick-out, and msginfo is serialized to JSON
                            // so it can travel as a string extra.
                            var msgJson = Gson().toJson(res.data.msginfo);
                            YLog.d(this, "checkKickOff: 多登互踢了, msginfo: $msgJson")
                            // The user is logged out before the broadcast, and return@subscribe
                            // then skips the generic log line below.
                            logout(context!!)
                            val intent = Intent("zaltenex.intent.action_KICK_OUT")
                            // The explicit component restricts delivery to KickOffReceiver inside
                            // this app.
                            intent.component = ComponentName(context!!, KickOffReceiver::class.java)
                            intent.putExtra("kick_out_msg", msgJson)
                            context!!.sendBroadcast(intent)
                            return@subscribe
                        }
                    }
                    YLog.d(this, "checkKickOff: ${res.message}")

                }, {
                    YLog.e(this, it.message)
                })
    }

    private fun logout(context: Context) {
        UserHelper.logout(context);
    }

    /**
     * 开始轮询检查
     */
    fun start(context: Context) {
        if (state == STATE_RUNNING) {
            return
        }
        state = STATE_RUNNING
        YLog.i("KickOffChecker","start")
        this.context = context
        handlerThread = HandlerThread("KickOffChecker")
        handlerThread!!.start()
        handler = object : Handler(handlerThread!!.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                checkKickOff()
                // The next poll is posted after every check whatever its outcome, so only stop
                // ends the loop.
                handler!!.sendMessageDelayed(Message.obtain(), CHECK_INTERVAL_MS)
            }
        }
        handler?.removeCallbacksAndMessages(null)
        val now = SystemClock.elapsedRealtime()
        // If the last check was 100 s ago, delay is 100000 ms and the first check runs in 80000
        // ms. If it was 200 s ago, the check runs immediately.
        val delay = now - lastCheckTime
        if (delay >= CHECK_INTERVAL_MS) {
            handler!!.sendMessage(Message.obtain())
        } else {
            handler!!.sendMessageDelayed(Message.obtain(), CHECK_INTERVAL_MS - delay)
        }
    }

    fun stop() {
        YLog.i("KickOffChecker","cancel")
        state = STATE_STOPPED
        // lastCheckTime is kept, so a later start measures its first delay from the last real
        // check.
        handler?.removeCallbacksAndMessages(null)
        handlerThread?.quitSafely()
    }

    companion object {
        /**
         * The instance is created lazily on the first getInstance call.
         */
        private val instanceLazy = lazy { HOLDER.checker }

        @JvmStatic
        fun getInstance() = getInnerInstance()

        private fun getInnerInstance(): KickOffChecker {
            return instanceLazy.value
        }
    }

    private object HOLDER {
        val checker = KickOffChecker()
    }
}
