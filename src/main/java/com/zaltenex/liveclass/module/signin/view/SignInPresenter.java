/*
 * Decides when a sign-in activity from GrowthService should be shown, and remembers which ones are
 * finished. The presenter registers a listener with the service on construction and removes it in
 * destroy. Incoming activities are filtered by handleSignInActivity before the view gets a
 * countdown, and sign-in results are forwarded to the view. Ids that were signed in successfully
 * or dismissed are kept in IdStorage, which persists them in shared preferences, so those
 * activities are skipped from then on, even after a restart.
 */
package com.zaltenex.liveclass.module.signin.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zaltenex.edusdk.GrowthListener;
import com.zaltenex.edusdk.GrowthListenerImpl;
import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.edusdk.SignInActivity;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.liveclass.CLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SignInPresenter extends RxPresenter implements SignInContract.Presenter {
    private SignInContract.View view;
    private GrowthListener listener;
    private GrowthService growthService;
    /**
     * Replaced only in handleSignInActivity, once an incoming activity passes all of its checks;
     * signIn and dismissActivity both act on this id.
     */
    private SignInActivity activity = new SignInActivity();
    private IdStorage storage;

    public SignInPresenter(GrowthService growthService) {
        this.growthService = growthService;
        listener = new GrowthListenerImpl() {
            @Override
            public void onSignInActivity(SignInActivity act) {
                handleSignInActivity(act);
            }

            @Override
            public void onSignInResult(long id, boolean success) {
                if (success) {
                    // Only successful sign-ins are stored, so after a failure the same activity
                    // can still be shown again.
                    storage.add(id);
                }
                if (view != null) {
                    view.showSignInResult(success);
                }
            }
        };
        this.growthService.addListener(listener);

        storage = new IdStorage(App.getContext(), "KEY_SIGN_IN");
    }

    @Override
    public void attachView(SignInContract.View view) {
        CLog.info("SignInPresenter", "attachView");
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        this.growthService.removeListener(listener);
    }

    @Override
    public void signIn() {
        // Uses the id of the last activity shown; the outcome arrives later through
        // onSignInResult.
        growthService.signIn(activity.getId());
    }

    @Override
    public void dismissActivity() {
        // Storing the id makes later announcements of the same activity return early in
        // handleSignInActivity.
        storage.add(activity.getId());
    }

    private void handleSignInActivity(SignInActivity act) {
        CLog.info("SignInPresenter", "handleSignInActivity " + act.toString());
        if (storage.contains(act.getId())) {
            return;
        }

        // The activity's times are in seconds.
        long startTime = act.getStartTime() * 1000L;
        long endTime = act.getEndTime() * 1000L;

        long now = System.currentTimeMillis();
        // Rejects empty or inverted windows, activities that have not started or have already
        // ended, and the activity already being shown.
        if (startTime >= endTime) {
            return;
        }
        // Example: a start of 100 s and an end of 160 s become 100000 ms and 160000 ms; at now =
        // 130000 every check passes and the view counts down that window, while at now = 170000
        // the activity is ignored.
        if (now < startTime) {
            return;
        }
        if (now > endTime) {
            return;
        }
        // A repeat delivery of the current activity does not call showCountdown again.
        if (activity.getId() == act.getId()) {
            return;
        }

        activity = act;
        if (view != null) {
            view.showCountdown(startTime, endTime);
        }
    }

    // Keeps handled activity ids as a JSON array in the default shared preferences.
    private static class IdStorage {
        private Context context;
        private String key;
        /**
         * Used as a set: each id maps to itself.
         */
        private Map<Long, Long> ids;

        public IdStorage(Context context, String key) {
            this.context = context;
            this.key = key;
            this.ids = new HashMap<>();

            load();
        }

        public boolean contains(long id) {
            return ids.containsKey(id);
        }

        public void add(long id) {
            // Duplicate ids are ignored without touching preferences; each new id rewrites the
            // whole stored array.
            if (!contains(id)) {
                ids.put(id, id);

                save();
            }
        }

        private void load() {
            try {
                ids.clear();
                String array =
                        PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
                if (!TextUtils.isEmpty(array)) {
                    JSONArray jArray = new JSONArray(array);
                    for (int i = 0; i < jArray.length(); ++i) {
                        long id = jArray.getLong(i);
                        ids.put(id, id);
                    }
                }
            } catch (JSONException e) {
                // A malformed array or a non-numeric entry stops loading at that point, and ids
                // read before it stay in the set.
                e.printStackTrace();
            }
        }

        private void save() {
            JSONArray jArray = new JSONArray();
            for (Long value : ids.keySet()) {
                jArray.put(value.longValue());
            }
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context)
                    .edit();
            edit.putString(key, jArray.toString());
            // commit writes synchronously on the calling thread.
            edit.commit();
        }
    }
}
