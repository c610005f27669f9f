/*
 * Keeps the list of ad notices shown for the current course. Notices from the suite service are
 * filtered down to the enabled ones the user has not dismissed, and OnNotifyAdsChangedEvent is
 * posted on RxBus when the ids of the filtered list change. Dismissals arrive as IgnoreAdEvent on
 * the main thread. They are saved per course id in the default SharedPreferences as a JSON array
 * of ids, and are reloaded whenever the suite stage changes to 0. The suite listener added in
 * onAttached is removed in onDestroy.
 */
package com.zaltenex.liveclass.component.ad;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.module.ad.message.IgnoreAdEvent;
import com.zaltenex.liveclass.module.ad.message.OnNotifyAdsChangedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 广告组件
 */
public class AdComponent extends BaseComponent {
    private SuiteService suiteService;
    private SuiteListener suiteListener;

    private List<Notice> notices = new ArrayList<>();
    /**
     * Keys are ignored notice ids and each value repeats its key, so the map works as a set; it
     * starts empty until a stage 0 reload or a dismissal fills it.
     */
    private Map<Long, Long> ignoredAds = new HashMap<>();

    @Override public ComponentType getType() {
        return ComponentType.Ad;
    }

    @Override protected void onAttached() {
        this.suiteService = (SuiteService) getService(ServiceType.Suite);
        this.suiteListener = new SuiteListenerImpl() {
            @Override public void onStageChanged(int stage) {
                if (stage == 0) {
                    // Reloading before filtering applies the dismissals saved for this course id
                    // to the full ad list fetched from the service.
                    ignoredAds = loadIgnoredAds();
                    updateNotices(suiteService.getAdList());
                }
            }

            @Override public void onNoticesUpdated(List<Notice> notices) {
                updateNotices(notices);
            }
        };
        suiteService.addListener(suiteListener);

        // The subscription lasts until observeEvents() emits, and callbacks are delivered on the
        // Android main thread.
        RxBus.getDefault().toObservable(IgnoreAdEvent.class)
                .takeUntil(observeEvents())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IgnoreAdEvent>() {
                    @Override public void call(IgnoreAdEvent event) {
                        ignoreAd(event.getNotice());
                    }
                });
    }

    @Override protected void onDestroy() {
        suiteService.removeListener(suiteListener);
    }

    /**
     * Returns the field itself, the same list that ignoreAd removes entries from.
     */
    public List<Notice> getNotices() {
        return notices;
    }

    /**
     * Drops disabled notices and those with an ignored id, keeping the input order; for example,
     * ids [1,2,3] with 2 disabled and 3 ignored give [1].
     */
    private void updateNotices(List<Notice> allNotices) {
        List<Notice> newNotices = new ArrayList<>();
        for (Notice notice : allNotices) {
            if (!notice.enable) {
                continue;
            }
            if (ignoredAds.containsKey(notice.id)) {
                continue;
            }
            newNotices.add(notice);
        }

        // 内容未变化时不重复推送
        if (!isSameNotices(this.notices, newNotices)) {
            this.notices = newNotices;
            RxBus.getDefault().post(new OnNotifyAdsChangedEvent(this.notices));
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void ignoreAd(Notice notice) {
        if (notice == null) {
            return;
        }

        // Dismissing an id a second time does nothing: no save and no event.
        if (ignoredAds.containsKey(notice.id)) {
            return;
        }

        ignoredAds.put(notice.id, notice.id);
        // Saving at once lets the dismissal survive the reload on the next stage 0.
        saveIgnoredAds(ignoredAds);

        // Remove the notice from notices
        Notice matchedNotice = null;
        // Matching by id means a different Notice object with the same id still removes the held
        // entry.
        for (Notice item : this.notices) {
            if (item.id == notice.id) {
                matchedNotice = item;
                break;
            }
        }
        if (matchedNotice != null) {
            this.notices.remove(matchedNotice);
        }

        // Posts even when the notice was not in the current list, for example when it was already
        // filtered out as disabled.
        RxBus.getDefault().post(new OnNotifyAdsChangedEvent(this.notices));
    }

    private Map<Long, Long> loadIgnoredAds() {
        // load ignored ads list from sharedPreference
        Map<Long, Long> ignoredAds = new HashMap<>();
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
            // The key is "IGNORE_ADS_" plus the course id, so each course keeps its own ids. A
            // missing key returns an empty string and gives an empty map. Malformed JSON is
            // caught, and ids parsed before the error are kept.
            String value = preferences.getString("IGNORE_ADS_" + getCourseId(), "");
            if(!TextUtils.isEmpty(value)) {
                JSONArray json = new JSONArray(value);
                for (int i = 0; i < json.length(); i++) {
                    long id = json.getLong(i);
                    ignoredAds.put(id, id);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ignoredAds;
    }

    private void saveIgnoredAds(Map<Long, Long> ignoredAds) {
        try {
            JSONArray array = new JSONArray();
            for (Long id : ignoredAds.keySet()) {
                // The cast unboxes to long so that the array stores a numeric id, which
                // loadIgnoredAds reads back with getLong.
                array.put((long) id);
            }

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
            editor.putString("IGNORE_ADS_" + getCourseId(), array.toString());
            // commit writes synchronously on the calling thread; any exception in building or
            // writing is printed and not rethrown.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two null lists count as equal and a single null counts as different. Otherwise the lists are
     * compared by size, then by id at each index, so [1,2] and [2,1] differ.
     */
    private boolean isSameNotices(List<Notice> oldNotices, List<Notice> newNotices) {
        if (oldNotices == null && newNotices == null) {
            return true;
        }

        if (oldNotices == null || newNotices == null) {
            return false;
        }

        if (oldNotices.size() != newNotices.size()) {
            return false;
        }

        int count = oldNotices.size();
        if (count == 0) {
            return true;
        }

        for (int i = 0; i < count; i++) {
            Notice oldNotice = oldNotices.get(i);
            Notice newNotice = newNotices.get(i);
            if (oldNotice.id != newNotice.id) {
                return false;
            }
        }

        return true;
    }
}
