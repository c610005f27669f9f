/*
 * Reads LiveParams from its intent or, failing that, builds them from a shared class bean. It then
 * records the course in LiveEntrance and hands the channel join to ChannelHelper. The static
 * helpers build the intent that starts it.
 */
package com.lorlanex.android.liveplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.tiku.utils.ChannelHelper;
import com.velrono.data.server.entity.ShareInfo;

/**
 * Bare activity that enters the live room of the {@link LiveParams} it is started with: it joins
 * the channel (sub channel courseId of top channel subjectId) for the lesson, and closes once the
 * room is opened or the join fails. The router starts it too ("/liveProxy", behind the sign-in and
 * share-command checks), where a shared class's channel comes with the share command
 * (extra_share_info_bean); without either there is no room to enter and it closes.
 */
public class LiveActivityProxy extends Activity {

    private static final String EXTRA_LIVE_PARAMS = "extra_live_params";

    public static Intent createIntent(Context context, LiveParams params) {
        Intent intent = new Intent(context, LiveActivityProxy.class);
        // The params travel parcelled, and onCreate reads them back under the same key.
        intent.putExtra(EXTRA_LIVE_PARAMS, params);
        // A non-activity context (a push, a redirect) may start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void launch(Context context, LiveParams params) {
        context.startActivity(createIntent(context, params));
    }

    public static void startLiveActivity(Activity activity, LiveParams params) {
        // A null activity starts nothing.
        if (activity == null) {
            return;
        }
        launch(activity, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveParams params = getIntent().getParcelableExtra(EXTRA_LIVE_PARAMS);
        ShareInfo.ListBean shared = getIntent().getParcelableExtra("extra_share_info_bean");
        // Explicit params win. Otherwise the share's courseId becomes the top channel and its
        // clsId the sub channel, the lesson is 0, and the live lesson, product and goods stay 0.
        if (params == null && shared != null) {
            // A share names its class room, not a lesson.
            params = new LiveParams(shared.courseId, shared.clsId, 0, shared.course_name, shared.roomId);
        }
        if (params == null) {
            finish();
            return;
        }
        // The room's share reports name the course being entered.
        LiveEntrance.courseId = params.courseId;
        LiveEntrance.courseName = params.courseName;
        // The statics are set before the join starts, so LiveEntrance already names this course
        // when ChannelHelper runs.
        new ChannelHelper(this, params.subjectId, params.courseId, params.courseName,
                params.lessonId).joinChannel(true);
    }
}
