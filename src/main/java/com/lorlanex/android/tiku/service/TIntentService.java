package com.lorlanex.android.tiku.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

/**
 * Sends the exam the user chose (a second-level category id) to the user's account as the intent
 * exam, off the screen that chose it; without a signed-in user there is nothing to send.
 */
public class TIntentService extends IntentService {

    private static final String EXTRA_CATEGORY_ID = "extra_category_id";

    public TIntentService() {
        super("TIntentService");
    }

    public static void start(Context context, String categoryId) {
        context.startService(new Intent(context, TIntentService.class).putExtra(EXTRA_CATEGORY_ID, categoryId));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !UserHelper.isLogined(this)) {
            return;
        }
        try {
            AccountRepoFactory.getInstance().getUserApi().updateUserIntentCourse(UserHelper.getUserId(this),
                    UserHelper.getAuthorization(), intent.getStringExtra(EXTRA_CATEGORY_ID)).toBlocking().first();
        } catch (RuntimeException e) {
            YLog.error(this, "intent exam update failed", e);
        }
    }
}
