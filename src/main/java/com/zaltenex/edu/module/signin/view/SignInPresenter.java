/*
 * Decides when the live-class sign-in prompt appears and remembers which sign-ins are finished.
 * Sign-in activities pushed by the interactive service pass duplicate and time-window checks
 * before the attached view is asked to show a countdown. The accepted activity becomes
 * pendingActivity, which signIn, disable and the response callback all act on. Ids of activities
 * that were signed in or dismissed go into IdStorage, a set persisted in default shared
 * preferences, so they are skipped on later pushes, even after a restart.
 */
package com.zaltenex.edu.module.signin.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zaltenex.edu.CLog;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.interactive.InteractiveListener;
import com.zaltenex.interactive.InteractiveListenerImpl;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.interactive.SignInActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SignInPresenter extends EventPresenter implements SignInContract.Presenter {
    private InteractiveService interactiveService;
    private InteractiveListener listener;

    private SignInActivity pendingActivity = new SignInActivity();
    private IdStorage idStorage;

    private SignInContract.View view;

    public SignInPresenter(InteractiveService interactiveService) {
        this.interactiveService = interactiveService;

        listener = new InteractiveListenerImpl() {
            @Override
            public void onSignInActivity(SignInActivity activity) {
                handleSignInActivity(activity);
            }

            // The response's activityId is not checked; success marks whichever activity is
            // pending as done.
            @Override
            public void onSignInResp(long activityId, boolean success) {
                if (success) {
                    idStorage.add(pendingActivity.getId());
                }
                if (view != null) {
                    view.onSignInResp(success);
                }
            }
        };

        // Stays registered for the presenter's lifetime and is removed only in destroy.
        interactiveService.addListener(listener);

        idStorage = new IdStorage(App.getContext(), "KEY_SIGN_IN");
    }

    @Override
    public void destroy() {
        super.destroy();
        interactiveService.removeListener(listener);
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * Called when the user closes the prompt; storing the id suppresses later pushes of the same
     * activity.
     */
    @Override
    public void disable() {
        idStorage.add(pendingActivity.getId());
    }

    @Override
    public void signIn() {
        interactiveService.signIn(pendingActivity.getId());
    }

    @Override
    public void attachView(SignInContract.View view) {
        CLog.logInfo("SignInPresenter", "attachView");
        this.view = view;
    }

    private void handleSignInActivity(SignInActivity activity) {
        CLog.logInfo("SignInPresenter", "handleSignInActivity " + activity.toString());

        // Already signed in or dismissed, possibly in an earlier session, since IdStorage reloads
        // its ids from preferences.
        if (idStorage.contains(activity.getId())) {
            return;
        }

        long beginTime = activity.getBeginTime();
        long endTime = activity.getEndTime();
        long currentTime = System.currentTimeMillis();

        // Only a non-empty window containing the current time is accepted, with times compared
        // against System.currentTimeMillis as epoch milliseconds; for begin 1000, end 61000 and
        // now 30000 all three checks pass.
        if (beginTime >= endTime) {
            return;
        }
        if (currentTime < beginTime) {
            return;
        }
        if (currentTime > endTime) {
            return;
        }

        // A repeated push of the activity already pending does not reset the view.
        if (pendingActivity.getId() == activity.getId()) {
            return;
        }

        pendingActivity = activity;

        if (view != null) {
            view.show(beginTime, endTime);
        }
    }

    /**
     * A set of ids, stored as a map from each id to itself and mirrored as a JSON array string
     * under one preference key.
     */
    private static class IdStorage {
        private Context context;
        private String key;

        private Map<Long, Long> ids;

        public IdStorage(Context context, String key) {
            this.context = context;
            this.key = key;

            ids = new HashMap<>();
            load();
        }

        /**
         * Duplicates return without a write; each new id rewrites the whole array synchronously
         * with commit.
         */
        public void add(long id) {
            if (contains(id)) {
                return;
            }
            ids.put(id, id);
            save();
        }

        public boolean contains(long id) {
            return ids.containsKey(id);
        }

        private void save() {
            JSONArray array = new JSONArray();
            for (Long id : ids.keySet()) {
                array.put(id.longValue());
            }
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, array.toString());
            editor.commit();
        }

        private void load() {
            // A missing or empty value leaves the set empty; on a parse error the trace is printed
            // and only ids read before the error remain.
            try {
                ids.clear();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String value = preferences.getString(key, "");
                if (!TextUtils.isEmpty(value)) {
                    JSONArray array = new JSONArray(value);
                    for (int i = 0; i < array.length(); ++i) {
                        long id = array.getLong(i);
                        ids.put(id, id);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
