package com.lorlanex.android.tiku.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velrono.data.DataApiFactory;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterExerciseParams;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.velrono.data.server.msgcenter.UnReadMsgRes;
import com.yy.android.educommon.log.YLog;

/**
 * The home's background work on the message center: it checks the signed-in user's unread
 * messages and tells the screens (a local broadcast, CHECK_UNREAD_MSG, with the counts), and
 * marks a message read on the server, and saves the chapter the user exercised last.
 */
public class MyIntentService extends IntentService {

    public static final String ACTION_CHECK_UNREAD_MSG = "hqwx.service.action.CHECK_UNREAD_MSG";
    public static final String ACTION_MARK_READ = "hqwx.service.action.MARK_MSG_READ";
    public static final String ACTION_SAVE_LAST_CHAPTER = "hqwx.service.action.SAVE_LAST_CHAPTER";
    public static final String EXTRA_UNREAD_DATA = "extra_unread_data";
    private static final String EXTRA_MSG_ID = "extra_msg_id";
    private static final String EXTRA_CHAPTER_PARAMS = "chapter_exercise_params";

    public MyIntentService() {
        super("MyIntentService");
    }

    /** Checks the unread messages, when a user is signed in. */
    public static void start(Context context) {
        context.startService(new Intent(context, MyIntentService.class).setAction(ACTION_CHECK_UNREAD_MSG));
    }

    public static void markMessageRead(Context context, String msgId) {
        context.startService(new Intent(context, MyIntentService.class)
                .setAction(ACTION_MARK_READ).putExtra(EXTRA_MSG_ID, msgId));
    }

    /** Saves on the server the chapter the user exercised last, that the home offers to go on with. */
    public static void start(Context context, ChapterExerciseParams params) {
        context.startService(new Intent(context, MyIntentService.class)
                .setAction(ACTION_SAVE_LAST_CHAPTER).putExtra(EXTRA_CHAPTER_PARAMS, params));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !UserHelper.isLogined(this)) {
            return;
        }
        long uid = UserHelper.getUserId(this);
        String token = UserHelper.getAuthorization();
        try {
            if (ACTION_CHECK_UNREAD_MSG.equals(intent.getAction())) {
                UnReadMsgRes res = DataApiFactory.getInstance().getMsgCenterApi()
                        .checkUserNewMsg(uid, token).toBlocking().first();
                Intent result = new Intent(ACTION_CHECK_UNREAD_MSG);
                result.putExtra(EXTRA_UNREAD_DATA, res == null ? null : res.data);
                LocalBroadcastManager.getInstance(this).sendBroadcast(result);
            } else if (ACTION_MARK_READ.equals(intent.getAction())) {
                DataApiFactory.getInstance().getMsgCenterApi()
                        .updateUserMsgRead(uid, token, intent.getStringExtra(EXTRA_MSG_ID)).toBlocking().first();
            } else if (ACTION_SAVE_LAST_CHAPTER.equals(intent.getAction())) {
                ChapterExerciseParams p = intent.getParcelableExtra(EXTRA_CHAPTER_PARAMS);
                ApiFactory.getInstance().getJApi().saveUserLastChapterExercise(p.getBookId(), p.getBoxId(),
                        p.getChapterId(), p.getChapterName(), p.getObjId(), p.getObjType(), p.getKnowledgeId(),
                        p.getKnowledgeName(), p.getSectionId(), p.getSectionName(), token).toBlocking().first();
            }
        } catch (RuntimeException e) {
            YLog.error(this, "message center request failed", e);
        }
    }
}
