/*
 * Keeps one-time guide flags, policy acceptance, a per-user mock exam cache, a category update
 * time and the set of live ids whose dialog was shown. All of these live in the
 * "preference.common" file, which getPreferences opens through the application and which is
 * separate from the "QuestionBank" file that SpUtils uses. Writes use apply, so they return before
 * the disk write finishes. One lazily created instance is shared through getInstance.
 */
package com.lorlanex.android.tiku.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlanex.android.tiku.data.base.JsonMapper;
import com.lorlanex.android.tiku.exception.JsonException;
import com.lorlanex.android.tiku.storage.MockExamCache;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.HashSet;
import java.util.Set;

public class PrefStore extends BasePrefStore {

    private static PrefStore instance;

    public static PrefStore getInstance() {
        if (instance == null) {
            instance = new PrefStore();
        }
        return instance;
    }

    public boolean isAcceptPolicy() {
        return getPreferences().getBoolean("key_accept_policy", false);
    }

    public void setAcceptPolicy(boolean activated) {
        getPreferences().edit().putBoolean("key_accept_policy", activated).apply();
    }

    public boolean isBrushQuestionTipShown() {
        return getPreferences().getBoolean("is_ever_show_brush_question_tip_guide", false);
    }

    public void setBrushQuestionTipShown() {
        getPreferences().edit().putBoolean("is_ever_show_brush_question_tip_guide", true).apply();
    }
    public boolean isVideoGuideShown() {
        return getPreferences().getBoolean("is_ever_show_video_guide", false);
    }
    public void setVideoGuideShown() {
        getPreferences().edit().putBoolean("is_ever_show_video_guide", true).apply();
    }

    public void saveMockExam(Context context, MockExamCache mockExamCache) {
        // The key is the user id followed by done_mock_exam, for example 42done_mock_exam, so each
        // user keeps one cache; getMockExam reads the same key.
        getPreferences().edit().putString(UserHelper.getUserId(context) + "done_mock_exam", JsonMapper.writeValue(mockExamCache)).apply();
    }

    public MockExamCache getMockExam(Context context) {
        // Returns null both when no cache is stored and when loading throws JsonException, so
        // callers can't tell the two apart.
        try {
            return loadJson(UserHelper.getUserId(context) + "done_mock_exam", MockExamCache.class);
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getCategoryUpdateTime() {
        return getPreferences().getLong("key_category_update_time", 0);
    }

    public void setCategoryUpdateTime(long time) {
        getPreferences().edit().putLong("key_category_update_time", time).apply();
    }

    /**
     * Returns null, not an empty set, when the key is absent; otherwise a copy that the caller may
     * change before passing it to setLiveDialogIds.
     */
    public Set<String> getLiveDialogIds() {
        Set<String> ids = getPreferences().getStringSet("key_have_show_dialog_live_ids", null);
        return ids == null ? null : new HashSet<>(ids);
    }

    /**
     * Replaces the old id set; every other key in "preference.common" is kept.
     */
    public void setLiveDialogIds(Set<String> ids) {
        getPreferences().edit().putStringSet("key_have_show_dialog_live_ids", ids).apply();
    }

    @Override
    protected SharedPreferences getPreferences() {
        // MODE_PRIVATE keeps the file readable only by this app.
        return getApplication().getSharedPreferences("preference.common", Context.MODE_PRIVATE);
    }
}
