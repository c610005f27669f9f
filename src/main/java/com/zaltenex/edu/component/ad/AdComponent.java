package com.zaltenex.edu.component.ad;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.edu.module.ad.message.IgnoreAdEvent;
import com.zaltenex.edu.module.ad.message.OnNotifyAdsChangedEvent;
import com.zaltenex.ghost.app.App;
import com.zaltenex.liveclass.Notice;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the enabled, not-ignored ads of the class and the ids of ads the user closed, which are
 * persisted per class id so closed ads stay hidden after a new login.
 */
public class AdComponent extends BaseComponent {

    private List<Notice> notices = new ArrayList<>();
    // 该课堂已关闭过的广告ids
    private Map<Long, Long> ignoredAds = new HashMap<>();

    private SuiteService suiteService;
    private SuiteListener suiteListener;

    /**
     * Reads the ignored ids stored as a JSON array under "IGNORE_ADS_" plus the class id; a
     * missing or empty value yields an empty map, and a malformed value keeps the ids parsed
     * before the error.
     */
    private Map<Long, Long> loadIgnoredAds() {
        Map<Long, Long> ads = new HashMap<>();
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
            String adJsonString = prefs.getString("IGNORE_ADS_" + getCourseId(), "");
            if (!TextUtils.isEmpty(adJsonString)) {
                JSONArray jsonArray = new JSONArray(adJsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Long id = jsonArray.getLong(i);
                    ads.put(id, id);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return ads;
    }

    @Override
    protected void onUninit() {
        suiteService.removeListener(suiteListener);
        EventBus.getDefault().unregister(this);
    }

    public List<Notice> getNotices() {
        return notices;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Ad;
    }

    @Override
    protected void onInit() {
        suiteService = (SuiteService) getService(ServiceType.Suite);
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onCourseAdUpdate(List<Notice> notices) {
                // 更新课堂广告列表
                updateNotices(notices);
            }

            @Override
            public void onLoginResp(boolean success, int errorType, String errorMessage) {
                if (success) {
                    // Reloaded only after a successful login, so ids closed in an earlier session
                    // are filtered out before the first list is published.
                    ignoredAds = loadIgnoredAds();
                    updateNotices(suiteService.getAdList());
                }
            }
        };
        suiteService.addListener(suiteListener);
        EventBus.getDefault().register(this);
    }

    /**
     * Keeps only enabled ads whose id was not closed, and posts a change event only when the
     * resulting id sequence differs from the current one, so repeated identical updates stay
     * silent.
     */
    private void updateNotices(List<Notice> notices) {
        List<Notice> addedNotices = new ArrayList<Notice>();
        for (Notice notice : notices) {
            if (notice.enable) {
                if (!ignoredAds.containsKey(notice.id)) {
                    addedNotices.add(notice);
                }
            }
        }
        if (!hasSameNotices(this.notices, addedNotices)) {
            this.notices = addedNotices;
            EventBus.getDefault().post(new OnNotifyAdsChangedEvent(this.notices));
        }
    }

    public void onEventMainThread(IgnoreAdEvent event) {
        ignoreNotice(event.getNotice());
    }

    /**
     * A null notice or an id already closed is a no-op, so the ids are saved and the event posted
     * once per ad.
     */
    private void ignoreNotice(Notice notice) {
        if (notice == null) {
            return;
        }

        if (ignoredAds.containsKey(notice.id)) {
            return;
        }
        ignoredAds.put(notice.id, notice.id);
        saveIgnoredAds(ignoredAds);

        // 忽略该广告
        for (Notice thisNotice : notices) {
            // Breaking right after remove avoids a ConcurrentModificationException from continuing
            // the for-each loop over the list being changed.
            if (thisNotice.id == notice.id) {
                notices.remove(thisNotice);
                break;
            }
        }
        // 通知广告列表更新了
        EventBus.getDefault().post(new OnNotifyAdsChangedEvent(notices));
    }

    /**
     * Rewrites the whole stored array from the map keys each time; commit writes synchronously,
     * and any failure is only logged, so the in-memory set may then be ahead of storage.
     */
    private void saveIgnoredAds(Map<Long, Long> ignoredAds) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (Long id : ignoredAds.keySet()) {
                jsonArray.put(id.longValue());
            }
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("IGNORE_ADS_" + getCourseId(), jsonArray.toString());
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Order matters: lists with the same ids in a different order count as different, so a
     * reordering is also published.
     */
    private boolean hasSameNotices(List<Notice> noticesA, List<Notice> noticesB) {
        if (noticesA == null && noticesB == null) {
            return true;
        }
        if (noticesA == null || noticesB == null) {
            return false;
        }
        if (noticesA.size() != noticesB.size()) {
            return false;
        }
        int noticeCount = noticesA.size();
        if (noticeCount == 0) {
            return true;
        }
        for (int i = 0; i < noticeCount; ++i) {
            Notice noticeA = noticesA.get(i);
            Notice noticeB = noticesB.get(i);
            if (noticeA.id != noticeB.id) {
                return false;
            }
        }
        return true;
    }
}
